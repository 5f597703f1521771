package app.input.popup;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads which input method the system uses by default.
 */
public class InputMethodHelper {

    /**
     * The package of the default input method, whose id is "package/service"; "" while none is set.
     */
    public static String getDefaultInputMethod(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Null when no default input method is set.
        if (id == null) {
            return "";
        }
        // Only the part before the first "/" is kept, e.g. "a.b/.Ime" gives "a.b".
        return id.split("/")[0];
    }
}
