package common.app.doc.callback;

import android.app.Activity;

/**
 * The host's permission hook: the document view asks for permissions through it and goes on
 * only when the host calls onSuccess.
 */
public interface OfficialDocCallback {
    void onPermission(Activity activity, String tag, String desc, String[] permissions, PermissionCallback callback);

    /**
     * The only hook is for success, so the host has to handle a refusal itself.
     */
    interface PermissionCallback {
        void onSuccess();
    }
}
