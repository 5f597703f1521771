/*
 * Static helpers for screen size in pixels, the current orientation, and a centered rectangle.
 * getScreenSize asks the display for its real size through reflection and falls back to the
 * metrics size. getCenterRect uses that size and the orientation to center a span of the given
 * length across the width in portrait or down the height in landscape.
 */
package app.display;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

    public static int getScreenWidth() {
        // Reads the system resources' metrics, with no Context and without the real-size lookup
        // that getScreenSize does.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        Display display = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                // getRealSize is called through reflection. Any failure is swallowed, and the
                // width and height from getMetrics are kept.
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } catch (Throwable e) {
            }
        }
        size[0] = screenWidth;
        size[1] = screenHeight;
        return size;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * In portrait, the rect is centered horizontally, starting at top 0, with a height of depth.
     * Example: width 1080 and length 600 give left 240 and right 840. In landscape, it runs from x
     * 0 to depth and is centered vertically: height 1080 and length 600 give top 240 and bottom
     * 840. A length larger than the screen gives a negative left or top.
     */
    public static Rect getCenterRect(Context context, int length, int depth) {
        int left = 0;
        int top = 0;
        int[] screenSize = getScreenSize(context);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        int right;
        int bottom = depth;

        Boolean isPortrait = false;
        if (isPortrait(context)) {
            isPortrait = true;
        }
        if (isPortrait) { // 竖屏
            left = (screenWidth - length) / 2;
            right = length + left;
        } else { // 横屏
            top = (screenHeight - length) / 2;
            right = depth;
            bottom = length + top;
        }
        Rect rect = new Rect(left, top, right, bottom);
        return rect;
    }

}
