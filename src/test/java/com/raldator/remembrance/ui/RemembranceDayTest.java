/*
 * Walks the remembrance-day screen, reached from the home screen's second top button. A blank name
 * is refused with a toast. Then three named dates are added, 400 days back, 5 days ahead and
 * today, and each row's name, date and day count are checked. A new screen built after the first
 * is finished must list the same rows in the same order, so the entries outlive the activity.
 */
package com.raldator.remembrance.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RemembranceDayTest {

    @Test
    public void addsNamedDatesWithDayCountsKeptAcrossRestart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_top_two).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RemembranceDayActivity.class.getName(), intent.getComponent().getClassName());
        RemembranceDayActivity activity = Robolectric.buildActivity(RemembranceDayActivity.class, intent).setup().get();

        // A name of only two spaces is refused like an empty one and adds no row.
        add(activity, "  ", 0);
        assertEquals("请输入纪念日名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.ll_list.getChildCount());

        // 400 days back crosses a year end and a February.
        String[] expected = {add(activity, "相识", -400) + "\n已经 400 天",
                add(activity, "生日", 5) + "\n还有 5 天",
                add(activity, "今天", 0) + "\n就是今天"};
        // Rows are expected in the order they were added.
        assertRows(activity, expected);

        activity.finish();
        // Built without an intent, after the first screen has finished.
        assertRows(Robolectric.buildActivity(RemembranceDayActivity.class).setup().get(), expected);
    }

    /** Adds a day that many days from today; answers the row's first line. */
    private static String add(RemembranceDayActivity activity, String name, int days) {
        // Calendar moves today by the given days and rolls over month and year ends. The
        // DatePicker takes the same zero-based month, so the values pass straight through.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, days);
        activity.et_name.setText(name);
        activity.dp_date.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        activity.findViewById(R.id.btn_remembrance_add).performClick();
        // Drains the looper so the new row is in the list before the next entry or check.
        shadowOf(Looper.getMainLooper()).idle();
        // The name, two spaces and the date as yyyy-MM-dd.
        return String.format("%s  %tF", name, date);
    }

    private static void assertRows(RemembranceDayActivity activity, String[] expected) {
        // Compares the count first, so a missing row fails here rather than as a null or cast
        // error.
        assertEquals(expected.length, activity.ll_list.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) activity.ll_list.getChildAt(i)).getText().toString());
        }
    }
}
