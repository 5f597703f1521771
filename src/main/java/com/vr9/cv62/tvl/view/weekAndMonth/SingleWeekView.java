/*
 * Draws each day cell of a haibin CalendarView week row with the same dot, number and ring layout
 * as the month view. Week callbacks get only x, so positions are measured from the top of the row.
 * The filled highlight circle follows the date stored under choose_day (today by default) rather
 * than the library's isSelected flag. The paints are set up in the constructor and
 * curMonthTextPaint is shared across cells; onDrawSelected only logs and returns true, and
 * onDrawScheme draws nothing.
 */
package com.vr9.cv62.tvl.view.weekAndMonth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.haibin.calendarview.WeekView;

import common.util.DensityUtil;
import com.haibin.calendarview.Calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述:周视图,绘制日期文字及标记小圆点
 */

public class SingleWeekView extends WeekView {

    public Paint ringPaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint thickRingPaint = new Paint();

    public SingleWeekView(Context context) {
        super(context);
        // Drawing goes through a software layer. The second call keeps the same layer type and
        // sets the layer paint to schemeMarkPaint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedMarkPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemeMarkPaint);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(schemeMarkPaint.getColor());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dpToPx(context, 2));

        thickRingPaint.setAntiAlias(true);
        thickRingPaint.setStyle(Paint.Style.STROKE);
        thickRingPaint.setStrokeWidth(dpToPx(context, 4));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);


        // onDrawText overwrites this color for each scheme dot, so the value set here does not
        // last past the first dot.
        schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        schemePaint.setColor(Color.parseColor("#369ed2"));
        schemePaint.setStrokeWidth(DensityUtil.dpToPx(3));

        // Fills the highlight circle of the cell that matches choose_day.
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(Color.parseColor("#13D3A8"));


        curMonthTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

    }

    public Paint selectedPaint;
    public Paint schemePaint;


    @Override
    public void onPreviewHook() {
        // Scheme text is drawn at 17dp, which dpToPx turns into pixels using the device density.
        schemeTextPaint.setTextSize(dpToPx(getContext(), 17));
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        Log.e("1904", "onDrawSelected: ");
        String dateStr = calendar.getYear() + "." + calendar.getMonth() + "." + calendar.getDay();
        int cx = itemWidth / 2;
        int cy = itemHeight / 2;


        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        String dateStr = calendar.getYear() + "." + calendar.getMonth() + "." + calendar.getDay();
        int cx = itemWidth / 2;
        int cy = itemHeight / 2;
    }

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d");

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // With no y offset, the number sits 1dp above textBaseLine and cy is half the item height,
        // both measured from the row's top edge.
        float baselineY = textBaseLine - dpToPx(getContext(), 1);
        int cx = x + itemWidth / 2;
        int cy = itemHeight / 2;
        String dateStr = calendar.getYear() + "." + calendar.getMonth() + "." + calendar.getDay();

        //按标记等级在日期下方绘制不同透明度的小圆点
        if ("0".equals(calendar.getScheme())) {
            // Unlike the month view, level 0 also sets the faint text color here. All three levels
            // share one dot color that differs only in its alpha byte.
            this.schemePaint.setColor(Color.parseColor("#0013D3A8"));
            curMonthTextPaint.setColor(Color.parseColor("#4d17504D"));
            canvas.drawCircle(cx, cy + curMonthTextPaint.getTextSize() * 10f / 9, DensityUtil.dpToPx(2), this.schemePaint);
        } else if ("1".equals(calendar.getScheme())) {
            this.schemePaint.setColor(Color.parseColor("#4d13D3A8"));
            curMonthTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + curMonthTextPaint.getTextSize() * 10f / 9, DensityUtil.dpToPx(2), this.schemePaint);
        } else if ("2".equals(calendar.getScheme())) {
            this.schemePaint.setColor(Color.parseColor("#13D3A8"));
            curMonthTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + curMonthTextPaint.getTextSize() * 10f / 9, DensityUtil.dpToPx(2), this.schemePaint);
        }


        // A cell whose dot-joined date equals choose_day gets the filled circle and white number
        // whatever isSelected says; with nothing stored, the default is today's date from
        // dateFormat.
        if (dateStr.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))) {
            curMonthTextPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, baselineY - curMonthTextPaint.getTextSize() / 2, curMonthTextPaint.getTextSize(), selectedPaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
        } else if (hasScheme) {
            if (dateStr.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))) {
                curMonthTextPaint.setColor(Color.WHITE);
            }else {
                // A scheme cell that is not the chosen day gets the solid dark number color.
                curMonthTextPaint.setColor(Color.parseColor("#17504D"));
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
        } else {
            if (dateStr.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))) {
                curMonthTextPaint.setColor(Color.WHITE);

            } else {
                // A cell without a scheme that is not the chosen day gets the faint dark color.
                curMonthTextPaint.setColor(Color.parseColor("#4d17504D"));
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, curMonthTextPaint);
        }


        // For non-selected days where isCurrentDay() is true, a 5px ring is drawn and the number is drawn
        // again over it. This branch checks isSelected even though the fill above does not.
        if (calendar.isCurrentDay() && !isSelected) {
            // The ring has the same center and radius as the highlight circle. So on a day that is
            // both today and choose_day but not selected, the ring is drawn over the fill and the
            // number is redrawn in dark text.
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
     * Uses the same rounding as the month view: 4dp at density 1.5 gives 6.0 + 0.5 = 6.5, which
     * casts to 6px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
