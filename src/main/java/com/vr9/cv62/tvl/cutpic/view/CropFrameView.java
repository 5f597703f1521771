/*
 * Overlay drawn from plain fields set by the setters; nothing redraws until update is called. Each
 * onDraw recomputes the largest centred rectangle of the given ratio, splits it into rows × cols
 * cells, and strokes each cell inset by half the stroke width.
 */
package com.vr9.cv62.tvl.cutpic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪边框：在居中的裁剪框（宽高比 ratio）上画出 rows × cols 的宫格，带边框颜色、宽度和圆角
 */
public class CropFrameView extends View {

    public float ratio = 1f;   //裁剪框宽高比
    public int rows = 3;       //宫格 行
    public int cols = 3;       //宫格 列
    public int borderColor = Color.WHITE;   //边框颜色
    public int borderWidth;    //边框宽度（切片宽度的百分比，与 ImageSplitter.addBorder 相同）
    public boolean round;      //圆角
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF frameRect = new RectF();

    public CropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRatio(float ratio) { this.ratio = ratio; }

    public void setGrid(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }

    public void setBorderWidth(int borderWidth) { this.borderWidth = borderWidth; }

    public void setRound(boolean round) { this.round = round; }

    //按当前设置重画
    public void update() { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        // 与裁剪框相同：视图内居中、最大的 ratio 矩形
        float width = getWidth(), height = getWidth() / ratio;
        // The width limits first. If the resulting height overflows the view, the height limits
        // instead. Example: a 1080×1200 view with ratio 0.75 gives 1440 high, which is too tall,
        // so the frame is 900×1200.
        if (height > getHeight()) {
            height = getHeight();
            width = height * ratio;
        }
        frameRect.set((getWidth() - width) / 2f, (getHeight() - height) / 2f, (getWidth() + width) / 2f, (getHeight() + height) / 2f);

        float cellWidth = width / cols;
        float cellHeight = height / rows;
        // 圆角时边框减半，同 addBorder
        float size = round ? borderWidth / 2 : borderWidth;
        // The halving above is integer division, so 5 becomes 2. The stroke is borderWidth percent
        // of half a cell's width, with a minimum of 1 dp. Example: 10 with 300 px cells gives 15
        // px.
        float stroke = Math.max(getResources().getDisplayMetrics().density, size / 100f * cellWidth / 2f);
        // The corner radius is a thirtieth of the frame width, the same for every cell.
        float radius = width / 30f;
        paint.setColor(borderColor);
        paint.setStrokeWidth(stroke);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // The half-stroke insets keep each stroke inside its own cell, so neighbouring
                // cells show two strokes side by side at each inner line.
                float left = frameRect.left + col * cellWidth + stroke / 2f;
                float top = frameRect.top + row * cellHeight + stroke / 2f;
                float right = frameRect.left + (col + 1) * cellWidth - stroke / 2f;
                float bottom = frameRect.top + (row + 1) * cellHeight - stroke / 2f;
                if (round) {
                    canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
                } else {
                    canvas.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }
}
