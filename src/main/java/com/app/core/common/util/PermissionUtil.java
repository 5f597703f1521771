package com.app.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: answers at once when all are granted, else asks the system and answers
 * from the activity's permission result (BFYBaseActivity hands it on).
 */
public class PermissionUtil {
    /**
     * Callbacks that are waiting for the system, keyed by request code. A second request with the
     * same code replaces the first.
     */
    private static final SparseArray<PermissionResultCallback> pending = new SparseArray<>();

    public interface PermissionResultCallback {
        void onResult(boolean isGranted);
    }

    /**
     * The tag and the description name the request for the user; the context is the asking activity.
     */
    public static void request(Context context, String tag, int requestCode, String desc, String[] permissions, PermissionResultCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // The system is asked only when at least one permission is missing. An empty array counts
        // as granted.
        if (granted) {
            callback.onResult(true);
            return;
        }
        pending.put(requestCode, callback);
        // The context must be an Activity that passes its result on to onRequestPermissionsResult.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionResultCallback callback = pending.get(requestCode);
        // Unknown or already answered codes are ignored.
        if (callback == null) return;
        pending.remove(requestCode);
        // An empty result, as from an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        callback.onResult(granted);
    }
}
