/*
 * Paints each cell of a month grid for the haibin CalendarView library: a day number above a lunar
 * label. Almost all drawing happens in onDrawText. It marks dates in LunarCalendar.holidays2022
 * and puts the selected cell on the selection bitmap with white text. Scheme cells get dark text;
 * other cells get white text when their date equals the stored "choose_day" value (today if none)
 * and dark text otherwise. onDrawSelected draws only a white day number, and onDrawScheme draws
 * nothing. The paints are shared by all cells, so each branch sets every colour it uses before
 * drawing.
 */
package com.raldator.perpetual_calendar.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.haibin.calendarview.MonthView;

import calendar.lunar.LunarCalendar;
import common.util.DensityUtil;
import com.haibin.calendarview.Calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PerpetualCalendarMonthView extends MonthView {
    public Paint outlinePaint = new Paint();
    public Paint solidPaint = new Paint();
    public Paint boldStrokePaint = new Paint();

    public Paint lunarTextPaint = new Paint();
    /**
     * Yields the same unpadded "2022.8.8" form as the date built in onDrawText and stored under
     * "choose_day", so plain string equality finds the day.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.M.d");
    /**
     * Decoded once here and reused for every cell.
     */
    public Bitmap selectBitmap;
    public Bitmap festivalBitmap;
    public Paint darkLinePaint;

    public PerpetualCalendarMonthView(Context context) {
        super(context);
        selectBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_perpetual_calendqar_select);
        festivalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_perpetual_calendqar_festival);
        // Both calls put the view on a software layer; the layer keeps the paint from the second
        // call.
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedMarkPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemeMarkPaint);
        //抗锯齿
        outlinePaint.setAntiAlias(true);
        //设置画笔颜色
        outlinePaint.setColor(schemeMarkPaint.getColor());
        // createFromAsset throws when the font asset is missing, so construction fails with it.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/perpetualcalendar1.ttf");

        outlinePaint.setTypeface(Typeface.DEFAULT_BOLD);

        //设置样式为描边
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dpToPx(context, 2));

        boldStrokePaint.setAntiAlias(true);
        boldStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        boldStrokePaint.setStyle(Paint.Style.STROKE);
        boldStrokePaint.setStrokeWidth(dpToPx(context, 4));

        solidPaint.setAntiAlias(true);
        solidPaint.setStyle(Paint.Style.FILL);
        solidPaint.setStrokeWidth(1f);
        solidPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Current-month day numbers and all lunar labels use the asset font; other-month and
        // selected numbers use the default bold face.
        curMonthTextPaint.setTypeface(font);
        otherMonthTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        selectTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        darkLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkLinePaint.setColor(Color.parseColor("#4D4D4D"));
        darkLinePaint.setStrokeWidth(DensityUtil.dpToPx(3));
        lunarTextPaint.setColor(0xFF489DFF);
        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setTextAlign(Paint.Align.CENTER);
        lunarTextPaint.setTextSize(DensityUtil.spToPx(11));
        lunarTextPaint.setTypeface(font);
        curMonthLunarTextPaint.setTypeface(font);
        otherMonthLunarTextPaint.setTypeface(font);
        curDayLunarTextPaint.setTypeface(font);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 2dp gives 5.5 +
     * 0.5 = 6px and 15dp gives 41.25 + 0.5 = 41.75, truncated to 41px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
        // Sized with density rather than the font scale, so the user's text size setting does not
        // change scheme text.
        schemeTextPaint.setTextSize(dpToPx(getContext(), 17));
    }


    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // Draws nothing; scheme cells get their look from the hasScheme branch of onDrawText.
        String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        int cx = itemWidth / 2;
        int cy = itemHeight / 2;

    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        int cx = x + itemWidth / 2;
        int cy = itemHeight / 2;
        // Sets the shared day paint to white, and it stays white until onDrawText recolours it.
        curMonthTextPaint.setColor(0xffffffff);
        // Places the number 1dp above the library's text baseline for this cell.
        float baselineY = textBaseLine + y - dpToPx(getContext(), 1);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
        return true;
    }


    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The day number is raised 15dp above the library baseline. The lunar label sits
        // itemHeight/16 below that baseline, which is 10px for a 160px cell.
        float baselineY = textBaseLine + y - dpToPx(getContext(), 15);
        int cx = x + itemWidth / 2;
        int cy = itemHeight / 2;

        // Built in "y.M.d" form so it can match holidays2022 entries and the choose_day
        // preference.
        String date = calendar.getYear() + "." + calendar.getMonth() + "." + calendar.getDay();
        // 节日当天在日期上方画标记
        for (int i = 0; i < LunarCalendar.holidays2022.length; i++) {
            if (date.equals(LunarCalendar.holidays2022[i])) {
                // The marker is centred across the cell. With integer division, a 30px-high bitmap
                // is placed 20px above baselineY + itemHeight/2.
                canvas.drawBitmap(festivalBitmap, cx - festivalBitmap.getWidth() / 2, baselineY + itemHeight / 2 - festivalBitmap.getHeight() * 2 / 3, new Paint());
                break;
            }
        }
        if (isSelected) {
            selectedLunarTextPaint.setColor(0xffffffff);
            curMonthTextPaint.setColor(0xffffffff);
            // The selection bitmap is centred on the day-number baseline and then drawn over by
            // the white text.
            canvas.drawBitmap(selectBitmap, cx - selectBitmap.getWidth() / 2, baselineY - selectBitmap.getHeight() / 2, new Paint());
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, this.textBaseLine + y + itemHeight / 16, selectedLunarTextPaint);
        } else if (hasScheme) {
            // A scheme cell, chosen or not, is drawn in the dark colours.
            curMonthTextPaint.setColor(0xff4D4D4D);
            lunarTextPaint.setColor(0xff4D4D4D);
            schemeLunarTextPaint.setColor(0xff4D4D4D);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
            // Both candidate paints were just set to #4D4D4D, so festival days look the same as
            // other scheme days.
            canvas.drawText(calendar.getLunar(), cx, this.textBaseLine + y + itemHeight / 16, TextUtils.isEmpty(calendar.getFestival()) ? schemeLunarTextPaint : lunarTextPaint);
        } else {

            // With nothing saved, today counts as the chosen day and gets
            // white text.
            if (date.equals(PreferenceUtil.getString("choose_day", simpleDateFormat.format(new Date())))) {
                curMonthTextPaint.setColor(0xffffffff);
                lunarTextPaint.setColor(0xffffffff);
                curMonthLunarTextPaint.setColor(0xffffffff);
                otherMonthLunarTextPaint.setColor(0xffffffff);
                curDayLunarTextPaint.setColor(0xffffffff);
            } else {
                curMonthTextPaint.setColor(Color.parseColor("#4D4D4D"));
                lunarTextPaint.setColor(0xff4D4D4D);
                curMonthLunarTextPaint.setColor(0xff4D4D4D);
                otherMonthLunarTextPaint.setColor(0xff4D4D4D);
                curDayLunarTextPaint.setColor(0xff4D4D4D);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
            // Today uses curDayLunarTextPaint. Other current-month days use
            // curMonthLunarTextPaint, or lunarTextPaint when they have a festival. Days outside
            // the month use otherMonthLunarTextPaint.
            canvas.drawText(calendar.getLunar(), cx, this.textBaseLine + y + itemHeight / 16, calendar.isCurrentDay() ? curDayLunarTextPaint : calendar.isCurrentMonth() ? TextUtils.isEmpty(calendar.getFestival()) ? curMonthLunarTextPaint : lunarTextPaint : otherMonthLunarTextPaint);

        }

        // When calendar.isCurrentDay() is true and the cell is not selected, the day number is drawn again in
        // #4D4D4D over the color the branch used.
        if (calendar.isCurrentDay() && !isSelected) {
            curMonthTextPaint.setColor(Color.parseColor("#4D4D4D"));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
        }
    }
}
