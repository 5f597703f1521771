/*
 * Draws the image inside a rounded rectangle with 18dp corners. On each draw, onDraw gets a bitmap
 * from the drawable and wraps it in a clamped BitmapShader. It sizes the shader with one uniform
 * scale so no part of the view is left uncovered, then paints a round rect the size of the view
 * with the reused paint.
 */
package com.raldator.educationofficialdoc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import common.util.DensityUtil;

public class RoundImageView18  extends AppCompatImageView {
    public RoundImageView18(Context context) {
        this(context, null);
    }

    public RoundImageView18(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //圆角大小
    public int cornerRadius = 32;

    public RoundImageView18(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Field initializers run first, so this 18dp pixel value always wins over the declared 32.
        cornerRadius =  DensityUtil.dpToPx(18);
    }

    /**
     * ImageView's own drawing is skipped, so scaleType settings change nothing here.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        Drawable drawable = getDrawable();
        //BitmapDrawable:封装了的Bitmap的Drawable对象,可以通过BitmapFactory创建Bitmap
        Bitmap bitmap;
        // The drawable's bitmap is used directly; anything else is drawn into a new ARGB_8888
        // bitmap.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            //获取drawable长宽
            int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
            //ARGB_8888:每个像素占四位，即A=8，R=8，G=8，B=8，共32位.提供最高质量的位图
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            // The bounds must be set so the drawable fills the whole new bitmap when drawn into
            // it.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(bitmapCanvas);
        }
        //创建位图着色器
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // For example, a 300x200 bitmap in a 150x150 view gets max(0.5, 0.75) = 0.75 and becomes
        // 225x150. It stays anchored at the top-left, so the right 75px are not shown.
        float scale = 1.0f;
        //判断bitmap尺寸是否与控件一致
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            //缩放比例
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }

        matrix.setScale(scale, scale);//长宽不一致的话,会填充左右或者上下
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
        //绘制圆角矩形,左上右下
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // The rect starts at 0,0 and ignores padding; the same radius on both axes gives round
        // corners.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    public BitmapShader shader;
    public Matrix matrix = new Matrix();
    public Paint paint;
}
