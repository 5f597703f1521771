// A stand-in for the common base of haibin CalendarView's MonthView and WeekView, written for this
// project from the calls of PerpetualCalendarMonthView, SingleMonthView and SingleWeekView: the
// paints and cell sizes those subclasses draw with, the day cells, the scheme marks, the selected
// day and the tapped-day callback.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseView extends View {
    public Paint curMonthTextPaint = textPaint(16, 0xFF333333);
    public Paint otherMonthTextPaint = textPaint(16, 0xFFE1E1E1);
    public Paint schemeTextPaint = textPaint(16, 0xFF333333);
    public Paint selectTextPaint = textPaint(16, Color.WHITE);
    public Paint curMonthLunarTextPaint = textPaint(10, 0xFF999999);
    public Paint otherMonthLunarTextPaint = textPaint(10, 0xFFE1E1E1);
    public Paint selectedLunarTextPaint = textPaint(10, Color.WHITE);
    public Paint schemeLunarTextPaint = textPaint(10, 0xFF999999);
    public Paint curDayLunarTextPaint = textPaint(10, 0xFF489DFF);
    public Paint schemeMarkPaint = textPaint(0, 0xFF489DFF);
    public Paint selectedMarkPaint = textPaint(0, 0x80CFCFCF);
    /** Cell height, cell width and the baseline that centres the day number in a cell. */
    public int itemHeight, itemWidth;
    public float textBaseLine;

    protected final List<Calendar> items = new ArrayList<>();
    protected Calendar selected;
    private Map<String, String> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private int downIndex = -1;

    public BaseView(Context context) {
        super(context);
        itemHeight = (int) dp(56);
    }

    private Paint textPaint(float sp, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        paint.setColor(color);
        return paint;
    }

    protected float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Marks the given days ("yyyy.M.d" → scheme text) on the cells. */
    public void setSchemeDate(Map<String, String> schemes) {
        this.schemes = schemes;
        for (Calendar calendar : items) {
            calendar.setScheme(schemes.get(calendar.toString()));
        }
        invalidate();
    }

    public void setSelectedCalendar(Calendar calendar) {
        selected = calendar;
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    protected void setItems(List<Calendar> calendars) {
        items.clear();
        items.addAll(calendars);
        setSchemeDate(schemes);
        requestLayout();
    }

    protected abstract int rows();

    protected abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    protected abstract void onPreviewHook();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows() * itemHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        itemWidth = (w - getPaddingLeft() - getPaddingRight()) / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = curMonthTextPaint.getFontMetrics();
        textBaseLine = itemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            drawCell(canvas, calendar, getPaddingLeft() + i % 7 * itemWidth, getPaddingTop() + i / 7 * itemHeight,
                    calendar.hasScheme(), calendar.equals(selected));
        }
    }

    private int indexAt(MotionEvent event) {
        if (itemWidth == 0) {
            return -1;
        }
        int col = (int) (event.getX() - getPaddingLeft()) / itemWidth;
        int index = (int) (event.getY() - getPaddingTop()) / itemHeight * 7 + col;
        return col >= 0 && col < 7 && event.getY() >= getPaddingTop() && index < items.size() ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downIndex = indexAt(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP && downIndex >= 0 && downIndex == indexAt(event)) {
            setSelectedCalendar(items.get(downIndex));
            if (listener != null) {
                listener.onCalendarSelect(selected);
            }
        }
        return true;
    }

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar);
    }
}
