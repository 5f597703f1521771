/*
 * Lazily created singleton that holds keyboard layout sizes derived from the default display.
 * update recomputes the sizes only when the orientation differs from the last recorded
 * configuration, then copies the new configuration. The orientation getters and isHardKeyboard
 * read that copy. Every size stays 0 until update has run with a changed orientation.
 */
package app.input.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.WindowManager;

public class ScreenMetrics {

    private static ScreenMetrics instance;

    /**
     * Starts as an empty Configuration with an undefined orientation, so the first update in
     * portrait or landscape always recomputes.
     */
    Configuration lastConfig = new Configuration();

    boolean initialized = false;

    private int screenWidth;
    private int screenHeight;

    private int keyHeight;
    private int rowGap;

    private int sideMargin;
    private int topMargin;
    private int horizontalGap;

    private int topOffset;
    private int bottomOffset;

    private int sideInset;

    public static ScreenMetrics getInstance() {
        if (null == instance) {
            instance = new ScreenMetrics();
        }
        return instance;
    }

    public void update(Configuration configuration, Context context) {
        // Other configuration changes are only copied; the sizes are recomputed only when the
        // orientation changes.
        if (lastConfig.orientation != configuration.orientation) {

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();

            // w ends up as the shorter side of the screen
            int w = screenHeight;
            // Portrait with a 1000x2000 screen gives keyHeight 164, rowGap 115 and w 1000.
            // Landscape with 2000x1000 gives keyHeight 100, rowGap 96 and w 1000.
            if (screenHeight > screenWidth) {
                // narrow
                keyHeight = (int) (screenHeight * 0.082);
                rowGap = (int) (screenHeight * 0.0576);
                w = screenWidth;
            } else {
                keyHeight = (int) (screenHeight * 0.1);
                rowGap = (int) (screenHeight * 0.096);
            }

            // All margins are fractions of the shorter side: w=1000 yields sideMargin 60,
            // sideInset 50, horizontalGap 100, topOffset 70 and bottomOffset 60.
            sideMargin = (int) (w * 0.06f);

            sideInset = (int) (w * 0.05);

            horizontalGap = (int) (w * 0.1);

            topOffset = (int) (w * 0.07);

            topMargin = topOffset;

            bottomOffset = (int) (w * 0.06);
        }

        // The copy is what the next update compares against and what the orientation getters read.
        lastConfig.updateFrom(configuration);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getKeyHeight() {
        return keyHeight;
    }

    public float getUnitScale() {
        return 1.0f;
    }

    public float getScaleFactor() {
        return lastConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.7f : 1.0f;
    }

    /**
     * Four key rows in either orientation, so keyHeight 164 gives 656; an undefined orientation
     * gives 0.
     */
    public int getKeyboardHeight() {
        int n = 0;
        if (Configuration.ORIENTATION_PORTRAIT == lastConfig.orientation) {
            n = 4;
        } else if (Configuration.ORIENTATION_LANDSCAPE == lastConfig.orientation) {
            n = 4;
        }
        return n * keyHeight;
    }

    /**
     * A hardware keyboard counts as present unless the configuration reports no keys or a hidden
     * keyboard.
     */
    public boolean isHardKeyboard() {
        return !(lastConfig.keyboard == Configuration.KEYBOARD_NOKEYS
                || lastConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Configuration getConfiguration() {
        return lastConfig;
    }

    public int getSideMargin(boolean turn) {
        return turn ? sideInset : sideMargin;
    }

    /**
     * turn selects topMargin, which equals topOffset; otherwise horizontalGap is returned.
     */
    public int getTopMargin(boolean turn) {
        return turn ? topMargin : horizontalGap;
    }

    public int getRowGap() {
        return rowGap;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }
}
