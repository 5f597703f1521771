/*
 * Drives the perpetual calendar end to end under Robolectric against a local almanac page server,
 * whose base URL goes into the preference key huangli_url before a screen loads. The first test
 * goes from the home button to the month grid, checks the drawn marks pixel by pixel and moves
 * between months. It then taps a day and follows the started lunar screen until its almanac texts
 * arrive and its back result closes the calendar too. The other two cover a page that cannot be
 * read and the lunar view used on its own. Loading completes asynchronously, so waitFor polls
 * while draining the main looper.
 */
package com.raldator.perpetual_calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.zgjm.huangli.HuangliPageServer;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerpetualCalendarTest {
    /**
     * Started before and stopped after every test; the tests read its base URL to point the
     * almanac loader at it.
     */
    private HuangliPageServer server;

    @Before
    public void startPageServer() throws Exception {
        server = HuangliPageServer.start();
    }

    @After
    public void stopPageServer() throws Exception {
        server.stop();
    }

    @Test
    public void homeButtonOpensTheMonthAndATappedDayShowsItsAlmanac() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activities below are built after these writes, so they pick up the server and the
        // stored day. choose_day uses the year.month.day form without zero padding.
        PreferenceUtil.put("huangli_url", server.baseUrl());
        PreferenceUtil.put("choose_day", "2022.10.1");
        main.findViewById(com.vr9.cv62.tvl.R.id.tv_top_one).performClick();
        // Robolectric only records the intent from the click, so the calendar is built from that
        // recorded intent.
        PerpetualCalendarActivity calendar = Robolectric.buildActivity(PerpetualCalendarActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        PerpetualCalendarView view = calendar.calendarView;
        assertEquals("2022年10月", view.monthTitleView.getText().toString());

        // October 2022 starts on a Saturday: row 0 ends with the 1st, row 1 holds the 2nd to 8th.
        PerpetualCalendarMonthView monthView = view.monthView;
        Bitmap month = draw(monthView);
        Bitmap select = monthView.selectBitmap;
        Bitmap mark = monthView.festivalBitmap;
        int dp15 = PerpetualCalendarMonthView.dpToPx(calendar, 15);
        // The select mark is expected centred 15 dp above row 0's text baseline; the pixel 3 px
        // below that centre is compared with the same point of the mark bitmap.
        int selectedBaseline = (int) monthView.textBaseLine - dp15;
        // Column 6 of row 0 is Saturday 1 October, the day stored in choose_day.
        assertEquals("the stored day carries the select mark", select.getPixel(select.getWidth() / 2, select.getHeight() / 2 + 3),
                month.getPixel(6 * monthView.itemWidth + monthView.itemWidth / 2, selectedBaseline + 3));
        int markColor = mark.getPixel(mark.getWidth() / 2, mark.getHeight() / 2);
        // Row 1 starts with Sunday the 2nd in column 0, so column 1 is the 3rd; one row further
        // down, column 1 is the 10th.
        assertEquals("holiday 10.3 is marked", markColor, markPixel(month, monthView, 1, 1, dp15));
        assertNotEquals("10.10 is no holiday", markColor, markPixel(month, monthView, 2, 1, dp15));
        // a marked day drawn after the stored one (white text) is drawn dark again
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Both calls share the month view's text paint. Drawing the stored 10.1 turns it white,
        // and drawing 10.2 with the first flag set must set it back to 0xff4D4D4D, or the white
        // would carry into the next cell.
        monthView.onDrawText(canvas, new com.haibin.calendarview.Calendar(2022, 10, 1), 0, 0, false, false);
        assertEquals(Color.WHITE, monthView.curMonthTextPaint.getColor());
        monthView.onDrawText(canvas, new com.haibin.calendarview.Calendar(2022, 10, 2), 0, 0, true, false);
        assertEquals(0xff4D4D4D, monthView.curMonthTextPaint.getColor());

        // One month forward, two back and one forward again ends on October, so the tap below
        // lands in October's grid.
        view.findViewById(R.id.tv_next_month).performClick();
        assertEquals("2022年11月", view.monthTitleView.getText().toString());
        view.findViewById(R.id.tv_last_month).performClick();
        view.findViewById(R.id.tv_last_month).performClick();
        assertEquals("2022年9月", view.monthTitleView.getText().toString());
        view.findViewById(R.id.tv_next_month).performClick();

        // Row 1, column 2 is Tuesday 4 October. The tap stores it in choose_day and passes it to
        // the lunar screen, which is started for a result.
        tap(monthView, 1, 2);
        assertEquals("2022.10.4", PreferenceUtil.getString("choose_day", ""));
        ShadowActivity.IntentForResult forResult = shadowOf(calendar).getNextStartedActivityForResult();
        assertEquals(PerpetualCalendarLunarActivity.class.getName(), forResult.intent.getComponent().getClassName());
        PerpetualCalendarLunarActivity lunar = Robolectric.buildActivity(PerpetualCalendarLunarActivity.class, forResult.intent).setup().get();
        // The almanac arrives asynchronously from the server; a non-empty yiView marks the load as
        // done.
        waitFor(() -> lunar.yiView.getText().length() > 0);

        // 4 October 2022 is the ninth day of the ninth lunar month, so the title, the lunar date
        // and the 重阳节 festival all follow from the date.
        assertEquals("二零二二年 九月", lunar.titleView.getText().toString());
        assertEquals("壬寅年九月初九 星期二", lunar.lunarTimeView.getText().toString());
        assertEquals("初九", lunar.lunarDayView.getText().toString());
        assertEquals("重阳节", lunar.festivalView.getText().toString());
        assertEquals(View.VISIBLE, lunar.festivalView.getVisibility());
        // 2022-10-04 is a 庚寅 day, 执 officer, 青龙 (yellow road) in the 酉 month.
        assertEquals("捕捉 / 造屋 / 立券", lunar.yiView.getText().toString());
        assertEquals("开市 / 移徙 / 出行", lunar.jiView.getText().toString());
        assertEquals("喜神西北 青龙", lunar.jishenView.getText().toString());
        assertEquals("财神正东", lunar.caishenView.getText().toString());
        assertEquals("无", lunar.xiongshaView.getText().toString());
        assertEquals("冲猴(甲申)煞北", lunar.chongchaView.getText().toString());
        assertEquals("松柏木", lunar.wuxingView.getText().toString());
        assertEquals("占碓磨炉", lunar.taishenView.getText().toString());

        lunar.findViewById(R.id.iv_back).performClick();
        assertTrue(lunar.isFinishing());
        // Back finishes the lunar screen with result code 104, and handing that code to the
        // calendar finishes the calendar as well.
        assertEquals(104, shadowOf(lunar).getResultCode());
        shadowOf(calendar).receiveResult(forResult.intent, 104, null);
        assertTrue(calendar.isFinishing());
    }

    @Test
    public void unreadablePageShowsTheErrorAndKeepsTheDate_nextPageClosesOnlyTheLunarScreen() {
        // Points the loader at a path the server does not serve, so the almanac load fails.
        PreferenceUtil.put("huangli_url", server.baseUrl() + "missing/");
        PreferenceUtil.put("choose_day", "2022.8.8");
        // Built without an intent, so the day comes only from choose_day.
        PerpetualCalendarLunarActivity lunar = Robolectric.buildActivity(PerpetualCalendarLunarActivity.class).setup().get();
        // The error shows as a toast after the failed load, so the wait polls until a toast
        // exists.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // blankj ToastUtils shows the text in its own toast view.
        assertEquals("获取数据出错！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());

        // The lunar date and day for 8 August 2022 still show though the page failed, so they come
        // from the date itself. With no festival that row is hidden, and the yiView text stays
        // empty.
        assertEquals("壬寅年七月十一 星期一", lunar.lunarTimeView.getText().toString());
        assertEquals("十一", lunar.lunarDayView.getText().toString());
        assertEquals(View.GONE, lunar.festivalView.getVisibility());
        assertEquals("", lunar.yiView.getText().toString());

        // Next page finishes the lunar screen with RESULT_CANCELED rather than 104, so a calendar
        // under it would stay open.
        lunar.findViewById(R.id.iv_next_page).performClick();
        assertTrue(lunar.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lunar).getResultCode());
    }

    @Test
    public void lunarViewLoadsTheDayItIsGiven() {
        PreferenceUtil.put("huangli_url", server.baseUrl());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Created in code with no attributes. It gets its day through the year, month and day
        // fields before startLoadingData, and the loader still takes the server address from
        // huangli_url.
        PerpetualCalendarLunarView view = new PerpetualCalendarLunarView(host, null);
        host.setContentView(view);
        view.year = 2022;
        view.month = 10;
        view.day = 4;
        view.startLoadingData();
        waitFor(() -> view.yiView.getText().length() > 0);
        assertEquals("捕捉 / 造屋 / 立券", view.yiView.getText().toString());
        assertEquals("冲猴(甲申)煞北", view.chongchaView.getText().toString());
        assertEquals("占碓磨炉", view.taishenView.getText().toString());

        // A one-element array lets the lambda record the call.
        boolean[] next = {false};
        view.setNextPageListener(() -> next[0] = true);
        view.findViewById(R.id.iv_next_page).performClick();
        assertTrue(next[0]);
        // With a listener set, next page only calls the listener and the host keeps running, while
        // the view's back button finishes the host activity.
        assertFalse(host.isFinishing());
        view.backButton.performClick();
        assertTrue(host.isFinishing());
    }

    /**
     * Draws at the view's laid-out size; a view not yet laid out has width 0, which
     * Bitmap.createBitmap rejects.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The pixel at the centre of where the holiday mark of the cell goes. */
    private static int markPixel(Bitmap month, PerpetualCalendarMonthView view, int row, int col, int dp15) {
        // The row baseline is textBaseLine moved down by whole rows and up by 15 dp. The mark's
        // top is expected half a cell lower, minus two thirds of the mark height, and adding half
        // the mark height gives its centre; row 1 adds one itemHeight to the row-0 value.
        int baseline = (int) view.textBaseLine + row * view.itemHeight - dp15;
        int markHeight = view.festivalBitmap.getHeight();
        return month.getPixel(col * view.itemWidth + view.itemWidth / 2, baseline + view.itemHeight / 2 - markHeight * 2 / 3 + markHeight / 2);
    }

    private static void tap(View view, int row, int col) {
        // Only a PerpetualCalendarMonthView can be tapped this way; any other view makes the cast
        // throw.
        PerpetualCalendarMonthView monthView = (PerpetualCalendarMonthView) view;
        // Aims at the cell centre: for column 2, x is two and a half item widths.
        float x = col * monthView.itemWidth + monthView.itemWidth / 2f;
        float y = row * monthView.itemHeight + monthView.itemHeight / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, count as a tap on that day.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Checks the condition first, then sleeps 20 ms at a time for up to 10 s. Each round lets
     * background work progress, and idle then runs whatever it posted to the main looper. An
     * interrupt ends the wait as a failure.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
