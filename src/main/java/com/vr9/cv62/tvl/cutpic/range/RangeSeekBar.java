/*
 * Single-thumb slider over minValue to maxValue (0 to 100). updateProgress is the only place the
 * value changes: it clamps the value, redraws and tells the RangeChangeListener, with an
 * isFromUser flag. Touches map the x position onto the track, which is inset by 1.5 thumb radii on
 * each side so the thumb stays inside the view. onDraw uses the same inset, so the thumb sits
 * under the finger.
 */
package com.vr9.cv62.tvl.cutpic.range;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.pic.edit.tool.cut.listener.RangeChangeListener;

/**
 * 单滑块拖动条，取值 0~100（左滑块的值）
 */
public class RangeSeekBar extends View {

    public float minValue = 0f;
    public float maxValue = 100f;
    /**
     * Starts at 0, so calling setProgress(0) before any other value does not reach the listener.
     */
    public float progress;
    public RangeChangeListener listener;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float thumbRadius;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 9 * density;
        trackPaint.setColor(0xFFDDDDDD);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.set(trackPaint);
        progressPaint.setColor(0xFF3888FF);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setShadowLayer(2 * density, 0, density, 0x40000000);
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    //设置进度，值有变化时回调（非用户拖动）
    public void setProgress(float value) {
        updateProgress(value, false);
    }

    public final void updateProgress(float value, boolean isFromUser) {
        value = Math.max(minValue, Math.min(maxValue, value));
        // Unchanged values return before the callback, so listeners only hear actual changes.
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) {
            // Passes progress and maxValue; minValue is not sent.
            listener.onRangeChanged(this, progress, maxValue, isFromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the height is given exactly, the bar is three thumb radii tall. With a 9 dp
        // radius at density 3, the radius is 27 px and the height 81 px.
        int height = (int) (thumbRadius * 3);
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = thumbRadius * 1.5f;
        float right = getWidth() - left;
        float y = getHeight() / 2f;
        // Example: width 1000 px and radius 27 put the track from 40.5 to 959.5, so progress 50
        // puts the thumb at 500.
        float x = left + (right - left) * (progress - minValue) / (maxValue - minValue);
        canvas.drawLine(left, y, right, y, trackPaint);
        canvas.drawLine(left, y, x, y, progressPaint);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = thumbRadius * 1.5f;
        // This is the inverse of the x used in onDraw. Touches off the track give out-of-range
        // values, which updateProgress clamps: x 40.5 maps to 0, and x 1100 maps above 100 and
        // becomes 100.
        float value = minValue + (event.getX() - left) / (getWidth() - 2 * left) * (maxValue - minValue);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over once a drag starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, true);
                updateProgress(value, true);
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgress(value, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updateProgress(value, true);
                if (listener != null) listener.onStopTrackingTouch(this, true);
                break;
        }
        // Consuming every event keeps move and up events coming to this view.
        return true;
    }
}
