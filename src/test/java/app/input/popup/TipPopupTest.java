/*
 * Checks TipPopup's sizing and timing on Robolectric's main looper, which runs posted messages
 * only when idle advances its clock. The expected sizes are content measured with the same text
 * size and bold flag, plus the background's insets, capped at the ScreenMetrics screen width.
 * Shows and dismisses are posted with delays and take effect only once the clock passes them.
 */
package app.input.popup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TipPopupTest {

    @Test
    public void showsTextAndIconUpdatesAndDismissesLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        // Runs pending main-looper work before the screen metrics are read.
        idle(0);
        ScreenMetrics.getInstance().update(activity.getResources().getConfiguration(), activity);
        int screenWidth = ScreenMetrics.getInstance().getScreenWidth();

        TipPopup popup = new TipPopup(activity, anchor, View.MeasureSpec.UNSPECIFIED);
        assertSame(activity, popup.getContext());
        // The 5 px inset on each side adds 10 to every expected width and height below.
        popup.setTipBackground(new InsetDrawable(new ColorDrawable(Color.WHITE), 5));
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setFakeBoldText(true);
        popup.showText("你好", 40, true, Color.RED, 0, 0);
        // The expected width uses text measured at size 40 with fake bold, matching the Paint
        // above.
        assertEquals((int) paint.measureText("你好") + 10, popup.getWidth());
        // A text wider than the screen is capped at the screen width.
        String longText = "很长的提示";
        while (paint.measureText(longText) <= screenWidth) longText += longText;
        popup.showText(longText, 40, true, Color.RED, 0, 0);
        assertEquals(screenWidth + 10, popup.getWidth());
        GradientDrawable icon = new GradientDrawable();
        icon.setSize(40, 30);
        popup.showDrawable(icon, 0, 0);
        // An icon is sized by its intrinsic 40 x 30 plus the insets.
        assertEquals(50, popup.getWidth());
        assertEquals(40, popup.getHeight());

        popup.showAt(100, new int[]{10, 20});
        // The show waits out its 100 ms delay before the popup appears.
        assertFalse(popup.isShowing());
        idle(100);
        assertTrue(popup.isShowing());
        // The given width of 120 replaces the measured 50.
        popup.showOrUpdateAt(0, new int[]{30, 40}, 120, 60);
        assertEquals(120, popup.getWidth());
        popup.dismissDelayed(300);
        assertTrue(popup.isShowing());
        idle(300);
        assertFalse(popup.isShowing());

        // A dismiss asked while a show is pending shows at once, then dismisses after its delay.
        popup.showAt(1000, new int[]{10, 20});
        // Only 200 ms pass below, far short of the 1000 ms show delay.
        popup.dismissDelayed(200);
        assertTrue(popup.isShowing());
        idle(200);
        assertFalse(popup.isShowing());
    }

    /**
     * Advances the main looper's clock and runs every message that falls due within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
