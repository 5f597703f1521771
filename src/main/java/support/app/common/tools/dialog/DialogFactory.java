/*
 * Builds a LoadingDialog holding the given message and returns it without showing it.
 */
package support.app.common.tools.dialog;

import android.content.Context;

public class DialogFactory {

    public static LoadingDialog create(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
