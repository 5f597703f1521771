/*
 * Converts dp and sp to whole pixels using the system display metrics and rounds to the nearest
 * pixel. For example, 3 dp at density 1.5 gives 5.
 */
package common.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
