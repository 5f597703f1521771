/*
 * Draws SingleMonthView and SingleWeekView into bitmaps with native graphics, then samples single
 * pixels to check the selected day's filled circle and the scheme dots under day numbers. Both
 * views take their data through setup and setSchemeDate, whose keys are "year.month.day" strings.
 * The month view gets its selected day from setSelectedCalendar, while the week view reads the
 * stored choose_day. fillPixel and dotPixel turn a row and column into coordinates from the view's
 * itemWidth, itemHeight and text size.
 */
package com.vr9.cv62.tvl.view.weekAndMonth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.haibin.calendarview.BaseView;
import com.haibin.calendarview.Calendar;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeekAndMonthViewTest {
    /**
     * The colour both the day fill and the scheme dots are expected to be drawn in.
     */
    private static final int GREEN = Color.parseColor("#13D3A8");

    @Test
    public void monthViewFillsTheSelectedDayAndDotsTheSchemeDays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleMonthView view = new SingleMonthView(activity);
        view.setup(2022, 8);
        Map<String, String> schemes = new HashMap<>();
        // Scheme values decide the dot: 2 on the 10th is expected fully green, 0 on the 11th draws
        // nothing.
        schemes.put("2022.8.10", "2");
        schemes.put("2022.8.11", "0");
        view.setSchemeDate(schemes);
        view.setSelectedCalendar(new Calendar(2022, 8, 20));
        Bitmap bitmap = draw(view);

        // August 2022 starts on a Monday: the 10th and 11th sit in row 1, the 20th ends row 2.
        int baseline = (int) view.textBaseLine - SingleMonthView.dpToPx(activity, 1);
        // Columns start on Sunday, so the 20th is column 6 of row 2; the sample baseline sits 1 dp
        // above textBaseLine.
        assertEquals(GREEN, fillPixel(bitmap, view, 2, 6, baseline));
        assertEquals(0, Color.alpha(fillPixel(bitmap, view, 2, 5, baseline)));
        // The 10th is a Wednesday, column 3 of row 1; the 11th (value 0) and the unschemed 12th
        // show no dot.
        assertEquals(GREEN, dotPixel(bitmap, view, 1, 3));
        assertEquals(0, Color.alpha(dotPixel(bitmap, view, 1, 4)));
        assertEquals(0, Color.alpha(dotPixel(bitmap, view, 1, 5)));
    }

    @Test
    public void weekViewFillsTheStoredDayAndDotsTheSchemeDays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // choose_day is stored before the view is built, and it alone selects the 9th here.
        PreferenceUtil.put("choose_day", "2022.8.9");
        SingleWeekView view = new SingleWeekView(activity);
        view.setup(2022, 8, 10);
        Map<String, String> schemes = new HashMap<>();
        // Value 1 is expected to draw a faint dot rather than a full one.
        schemes.put("2022.8.12", "1");
        view.setSchemeDate(schemes);
        Bitmap bitmap = draw(view);

        // The week runs from Sunday the 7th to Saturday the 13th.
        int baseline = (int) view.textBaseLine - SingleWeekView.dpToPx(activity, 1);
        // The 9th is a Tuesday, column 2; the 10th beside it is not filled.
        assertEquals(GREEN, fillPixel(bitmap, view, 0, 2, baseline));
        assertEquals(0, Color.alpha(fillPixel(bitmap, view, 0, 3, baseline)));
        // The 12th is a Friday, column 5; its value-1 dot has alpha 0x4d, while the unschemed 11th
        // has none.
        assertEquals(0x4d, Color.alpha(dotPixel(bitmap, view, 0, 5)));
        assertEquals(0, Color.alpha(dotPixel(bitmap, view, 0, 4)));
    }

    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 keeps alpha, so pixels nothing painted read as alpha 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A pixel inside the filled circle behind the day number, left of the number. */
    private static int fillPixel(Bitmap bitmap, BaseView view, int row, int col, int baseline) {
        float textSize = view.curMonthTextPaint.getTextSize();
        // The sample sits 0.8 text sizes left of the cell centre and half a text size above the
        // baseline; with itemWidth 100 and text size 40, column 2 gives x = 200 + 50 - 32 = 218.
        return bitmap.getPixel((int) (col * view.itemWidth + view.itemWidth / 2 - textSize * 0.8f), (int) (row * view.itemHeight + baseline - textSize / 2));
    }

    /** The centre of the scheme dot under the day number. */
    private static int dotPixel(Bitmap bitmap, BaseView view, int row, int col) {
        float textSize = view.curMonthTextPaint.getTextSize();
        // The dot centre lies 10/9 of the text size below the cell's vertical middle; a text size
        // of 36 puts it 40 px down.
        return bitmap.getPixel(col * view.itemWidth + view.itemWidth / 2, (int) (row * view.itemHeight + view.itemHeight / 2 + textSize * 10f / 9));
    }
}
