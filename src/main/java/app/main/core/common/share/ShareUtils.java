/*
 * Builds a plain-text ACTION_SEND intent and starts it through a chooser titled 分享到, so the user
 * picks the target app on every share.
 */
package app.main.core.common.share;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the system share sheet with a text.
 */
public class ShareUtils {

    public static void open(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
