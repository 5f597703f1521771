/*
 * Crop view for a square given in screen coordinates. setImage, or a size change, calls fitImage,
 * which converts the square into view coordinates and sets the matrix. Drags and pinches post onto
 * the same matrix, and keepCovering then pulls it back so the picture covers the square. imageRect
 * is re-synced with update(matrix) after each change, and getCropRect and crop read it to map the
 * square back into bitmap pixels.
 */
package com.vr9.cv62.tvl.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.cut.bitmap.MappedRect;

/**
 * Shows a picture under a fixed square (given in screen coordinates). The picture can be dragged
 * and pinched but always covers the square; the part under the square is what gets cropped.
 */
public class CropImageView extends View {
    /**
     * Null until setImage is called. onDraw draws nothing while it is null.
     */
    public Bitmap bitmap;
    /**
     * Holds screen coordinates exactly as the caller gave them. Only fitImage reads it.
     */
    public RectF screenSquare;
    // the square in this view's coordinates
    public RectF square = new RectF();
    public Matrix matrix = new Matrix();
    public MappedRect imageRect = new MappedRect();
    public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ScaleGestureDetector scaleDetector;
    /**
     * Last pointer position for single-finger drags, in view coordinates.
     */
    public float lastX;
    public float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point. keepCovering then undoes any shrink below
                // the square's size and closes any gap.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepCovering();
                return true;
            }
        });
    }

    public void setImage(Bitmap bitmap, RectF screenSquare) {
        this.bitmap = bitmap;
        this.screenSquare = screenSquare;
        // Before the first layout the width is 0, so fitting waits for onSizeChanged.
        if (getWidth() > 0) fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) fitImage();
    }

    /**
     * The whole picture fits the view if it then still covers the square, else it is scaled up to
     * cover it; its centre goes on the square's centre.
     */
    public void fitImage() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        square.set(screenSquare);
        // Converts screen coordinates to view coordinates. Example: a square at (100, 400, 700,
        // 1000) on screen, with this view at (0, 200), becomes (100, 200, 700, 800).
        square.offset(-location[0], -location[1]);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Uses the fit-in-view scale unless it is too small to cover the square. Example: a
        // 2000×1000 bitmap in a 1080×1500 view with a 600×600 square gives fit = min(0.54, 1.5) =
        // 0.54 and cover = max(0.3, 0.6) = 0.6, so the scale is 0.6.
        float scale = Math.max(Math.min((float) getWidth() / bw, (float) getHeight() / bh),
                Math.max(square.width() / bw, square.height() / bh));
        matrix.setScale(scale, scale);
        // Centres the scaled picture on the square. With the numbers above the picture is
        // 1200×600, so it shifts by (square centreX − 600, square centreY − 300).
        matrix.postTranslate(square.centerX() - bw * scale / 2, square.centerY() - bh * scale / 2);
        imageRect.init(matrix, bw, bh);
        invalidate();
    }

    // scales up and moves back so that the picture covers the whole square
    public void keepCovering() {
        imageRect.update(matrix);
        // This is the factor the mapped picture needs to reach the square's size on both axes.
        // Above 1 means it is too small. Example: a picture 500 wide under a 600 square gives 1.2.
        float scale = Math.max(square.width() / imageRect.getMappedWidth(), square.height() / imageRect.getMappedHeight());
        if (scale > 1) {
            // Scales about the square's centre. Edges may still leave gaps inside the square, and
            // the shifts below close them.
            matrix.postScale(scale, scale, square.centerX(), square.centerY());
            imageRect.update(matrix);
        }
        float dx = 0;
        float dy = 0;
        // After the scale step the picture is at least as large as the square, so only one edge
        // per axis can fall inside it. The shift moves that edge onto the square's edge.
        if (imageRect.getMappedLeft() > square.left) dx = square.left - imageRect.getMappedLeft();
        if (imageRect.getMappedRight() < square.right) dx = square.right - imageRect.getMappedRight();
        if (imageRect.getMappedTop() > square.top) dy = square.top - imageRect.getMappedTop();
        if (imageRect.getMappedBottom() < square.bottom) dy = square.bottom - imageRect.getMappedBottom();
        matrix.postTranslate(dx, dy);
        imageRect.update(matrix);
        invalidate();
    }

    /**
     * The square mapped back into the bitmap's pixels.
     */
    public Rect getCropRect() {
        imageRect.update(matrix);
        // Dividing the source extent by the mapped extent turns view distances into bitmap pixels.
        // Example: a 2000 px wide bitmap drawn 1200 wide gives sx ≈ 1.667, so a square starting
        // 300 px right of the picture's left edge starts at pixel 500.
        float sx = imageRect.getSourceRight() / imageRect.getMappedWidth();
        float sy = imageRect.getSourceBottom() / imageRect.getMappedHeight();
        // Each side is clamped to the bitmap's bounds so rounding cannot push the rectangle
        // outside it, which Bitmap.createBitmap would reject.
        int left = Math.max(0, Math.round((square.left - imageRect.getMappedLeft()) * sx));
        int top = Math.max(0, Math.round((square.top - imageRect.getMappedTop()) * sy));
        int right = Math.min((int) imageRect.getSourceRight(), Math.round((square.right - imageRect.getMappedLeft()) * sx));
        int bottom = Math.min((int) imageRect.getSourceBottom(), Math.round((square.bottom - imageRect.getMappedTop()) * sy));
        return new Rect(left, top, right, bottom);
    }

    public Bitmap crop() {
        Rect rect = getCropRect();
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so pinches update the matrix before the drag logic
        // below runs.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // a drag goes on from the finger that stays
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                // The picture moves only with one finger and no pinch in progress. The last
                // position is still updated on every move, so the next drag step does not jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCovering();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, null);
        // dim everything but the square, and outline the square and the round avatar inside it
        Path mask = new Path();
        // EVEN_ODD makes the square a hole in the full-view rectangle, so only the area outside
        // the square is dimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(square, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(square, linePaint);
        canvas.drawCircle(square.centerX(), square.centerY(), square.width() / 2, linePaint);
    }
}
