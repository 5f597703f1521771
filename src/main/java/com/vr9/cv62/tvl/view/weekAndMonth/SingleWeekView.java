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
import g.g.a.b;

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
        // sets the layer paint to h.
        setLayerType(View.LAYER_TYPE_SOFTWARE, i);
        setLayerType(View.LAYER_TYPE_SOFTWARE, h);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(h.getColor());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dpToPx(context, 2));

        thickRingPaint.setAntiAlias(true);
        thickRingPaint.setStyle(Paint.Style.STROKE);
        thickRingPaint.setStrokeWidth(dpToPx(context, 4));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);


        schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        schemePaint.setColor(Color.parseColor("#369ed2"));
        schemePaint.setStrokeWidth(DensityUtil.dpToPx(3));

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(Color.parseColor("#13D3A8"));


        j.setTypeface(Typeface.DEFAULT_BOLD);

    }

    public Paint selectedPaint;
    public Paint schemePaint;


    @Override
    public void g() {
        Math.min(q, p);
        Math.min(q, p);
        Math.min(q, p);
        k.setTextSize(dpToPx(getContext(), 17));
    }

    @Override
    public boolean a(Canvas canvas, b calendar, int x, boolean isSelected) {
        Log.e("1904", "onDrawSelected: ");
        String dateStr = calendar.n() + "." + calendar.f() + "." + calendar.c();
        int cx = q / 2;
        int cy = p / 2;


        return true;
    }

    @Override
    public void a(Canvas canvas, b calendar, int x) {
        String dateStr = calendar.n() + "." + calendar.f() + "." + calendar.c();
        int cx = q / 2;
        int cy = p / 2;
    }

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d");

    @Override
    public void a(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected) {
        // Unlike the month view, neither the baseline nor cy depends on a row offset. Only x moves
        // per cell.
        float baselineY = r - dpToPx(getContext(), 1);
        int cx = x + q / 2;
        // The dots are placed relative to this cy, 10/9 of the text size below it.
        int cy = p / 2;
        String dateStr = calendar.n() + "." + calendar.f() + "." + calendar.c();

        //按标记等级在日期下方绘制不同透明度的小圆点
        if ("0".equals(calendar.g())) {
            this.schemePaint.setColor(Color.parseColor("#0013D3A8"));
            // Here level "0" also dims the day number, which the month view does not do.
            j.setColor(Color.parseColor("#4d17504D"));
            canvas.drawCircle(cx, cy + j.getTextSize() * 10f / 9, DensityUtil.dpToPx(2), this.schemePaint);
        } else if ("1".equals(calendar.g())) {
            this.schemePaint.setColor(Color.parseColor("#4d13D3A8"));
            j.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + j.getTextSize() * 10f / 9, DensityUtil.dpToPx(2), this.schemePaint);
        } else if ("2".equals(calendar.g())) {
            this.schemePaint.setColor(Color.parseColor("#13D3A8"));
            j.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + j.getTextSize() * 10f / 9, DensityUtil.dpToPx(2), this.schemePaint);
        }


        // In the week view the filled highlight follows the stored "choose_day" value, not
        // isSelected. If nothing is stored, today is highlighted.
        if (dateStr.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))) {
            j.setColor(Color.WHITE);
            canvas.drawCircle(cx, baselineY - j.getTextSize() / 2, j.getTextSize(), selectedPaint);
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, j);
        } else if (hasScheme) {
            if (dateStr.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))) {
                j.setColor(Color.WHITE);
            }else {
                j.setColor(Color.parseColor("#17504D"));
            }
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, j);
        } else {
            calendar.f();
            calendar.r();
            if (dateStr.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))) {
                j.setColor(Color.WHITE);

            } else {
                // Alpha 0x4d dims days that have no scheme and are not the chosen day.
                j.setColor(Color.parseColor("#4d17504D"));
            }
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, j);
        }


        // For non-selected days where q() is true, a 5px ring is drawn and the number is drawn
        // again over it. This branch checks isSelected even though the fill above does not.
        if (calendar.q() && !isSelected) {
            j.setColor(Color.parseColor("#17504D"));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            paint.setColor(Color.parseColor("#13D3A8"));
            canvas.drawCircle(cx, baselineY - j.getTextSize() / 2, j.getTextSize(), paint);
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, j);
        }
    }

    /**
     * Rounds to the nearest pixel: 4dp at density 2.5 gives (int)(10 + 0.5) = 10px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
