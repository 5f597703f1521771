/*
 * Draws each day cell of a haibin CalendarView month page, almost all of it in onDrawText. For
 * each cell it draws a small dot under the number by scheme level, then the day number, a filled
 * circle for a selected cell and a ring around the current day. The text color depends on
 * selection, on whether the cell has a scheme, and on whether its year.month.day string equals the
 * preference choose_day, which defaults to today. curMonthTextPaint is shared by all cells, so its
 * color is set again while drawing; onDrawSelected draws only a white day number and onDrawScheme
 * draws nothing.
 */
package com.vr9.cv62.tvl.view.weekAndMonth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.haibin.calendarview.MonthView;

import common.util.DensityUtil;
import com.haibin.calendarview.Calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述:月视图,绘制日期文字及标记小圆点
 */

public class SingleMonthView extends MonthView {

    public Paint ringPaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint thickRingPaint = new Paint();

    public SingleMonthView(Context context) {
        super(context);
        // Drawing goes through a software layer. The second call keeps the same layer type and
        // sets the layer paint to schemeMarkPaint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedMarkPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemeMarkPaint);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(schemeMarkPaint.getColor());
        ringPaint.setTypeface(Typeface.DEFAULT_BOLD);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dpToPx(context, 2));

        thickRingPaint.setAntiAlias(true);
        thickRingPaint.setTypeface(Typeface.DEFAULT_BOLD);
        thickRingPaint.setStyle(Paint.Style.STROKE);
        thickRingPaint.setStrokeWidth(dpToPx(context, 4));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // The bold typeface on the library's text paints applies to every day number drawn through
        // them.
        curMonthTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        otherMonthTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        selectTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Fills the circle drawn behind a selected day in onDrawText.
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(Color.parseColor("#13D3A8"));


        // onDrawText replaces this color for each scheme dot, so the color set here lasts only
        // until the first dot is drawn.
        schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        schemePaint.setColor(Color.parseColor("#369ed2"));
        schemePaint.setStrokeWidth(DensityUtil.dpToPx(3));
    }

    public Paint selectedPaint;
    public Paint schemePaint;


    @Override
    public void onPreviewHook() {
        // Scheme text is drawn at 17dp, which dpToPx turns into pixels using the device density.
        schemeTextPaint.setTextSize(dpToPx(getContext(), 17));
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        String dateStr = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // Horizontal center of the cell is x plus half of itemWidth.
        int cx = x + itemWidth / 2;
        int cy = itemHeight / 2;
        // This white stays on the shared paint until a later draw sets another color.
        curMonthTextPaint.setColor(Color.WHITE);

        // The baseline sits 1dp above y + textBaseLine.
        float baselineY = y + textBaseLine  - dpToPx(getContext(), 1);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        String dateStr = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        int cx = itemWidth / 2;
        int cy = itemHeight / 2;
    }

    /**
     * Month and day are not zero-padded, so this format matches the dot-joined dateStr built from
     * getYear(), getMonth() and getDay().
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d");

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = y + textBaseLine - dpToPx(getContext(), 1);
        int cx = x + itemWidth / 2;
        // cy is the cell's vertical center. Scheme dots are drawn textSize*10/9 below it with a
        // 2dp radius, so 36px text puts a dot 40px down.
        int cy = y + itemHeight / 2;
        String dateStr = calendar.getYear() + "." + calendar.getMonth() + "." + calendar.getDay();

        //按标记等级在日期下方绘制不同透明度的小圆点
        if ("0".equals(calendar.getScheme())) {
            // The three levels use one color and differ only in the alpha byte. With 00 the dot is
            // drawn but fully transparent, 4d gives a faint dot, and the six-digit form is opaque.
            schemePaint.setColor(Color.parseColor("#0013D3A8"));
            curMonthTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + curMonthTextPaint.getTextSize() * 10f / 9, DensityUtil.dpToPx(2), schemePaint);
        } else if ("1".equals(calendar.getScheme())) {
            schemePaint.setColor(Color.parseColor("#4d13D3A8"));
            curMonthTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + curMonthTextPaint.getTextSize() * 10f / 9  , DensityUtil.dpToPx(2), schemePaint);
        } else if ("2".equals(calendar.getScheme())) {
            schemePaint.setColor(Color.parseColor("#13D3A8"));
            curMonthTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + curMonthTextPaint.getTextSize() * 10f / 9 , DensityUtil.dpToPx(2), schemePaint);
        }
        // The selection circle is centered half a text height above the baseline, with a radius
        // equal to the text size. With 30px text and a baseline at 100, it is centered at y 85
        // with radius 30, and the white number is drawn on top.
        if (isSelected) {
            curMonthTextPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, baselineY - curMonthTextPaint.getTextSize() / 2, curMonthTextPaint.getTextSize(), selectedPaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
        } else if (hasScheme) {
            // A scheme cell keeps the dark color set by its level unless its date matches
            // choose_day; when no choose_day was stored, today's date formatted by dateFormat is
            // used, so today counts as chosen.
            if (dateStr.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))) {
                curMonthTextPaint.setColor(Color.WHITE);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
        } else {
            // A cell without a scheme is white when it matches choose_day and otherwise gets the
            // faint dark color.
            if (dateStr.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))) {
                curMonthTextPaint.setColor(Color.WHITE);

            } else {
                if (!hasScheme) {
                    curMonthTextPaint.setColor(Color.parseColor("#4d17504D"));
                }
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
        }


        // For non-selected days where isCurrentDay() is true, a 5px stroke ring is drawn and the number is
        // drawn again over it in the dark text color.
        if (calendar.isCurrentDay() && !isSelected) {
            // The ring uses a Paint built on each call, with the same center and radius as the
            // selection circle.
            curMonthTextPaint.setColor(Color.parseColor("#17504D"));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            paint.setColor(Color.parseColor("#13D3A8"));
            canvas.drawCircle(cx, baselineY - curMonthTextPaint.getTextSize() / 2, curMonthTextPaint.getTextSize(), paint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
        }
    }

    /**
     * Rounds to the nearest pixel: 2dp at density 2.75 is 5.5 + 0.5 = 6.0, which casts to 6px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
