// A stand-in for uCrop's GestureCropImageView (com.yalantis.ucrop.view), written for this project
// from CutPicActivity's calls: a crop rectangle of the target aspect ratio centred in the view,
// the picture kept covering it (drag to move, pinch to zoom), and cropAndSaveImage writing the
// picture's part under the rectangle to the output Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.io.IOException;
import java.io.OutputStream;

import com.yalantis.ucrop.callback.BitmapCropCallback;

public class GestureCropImageView extends TransformImageView {

    private static final float MAX_ZOOM = 10f;

    OverlayView overlayView;
    private final RectF cropRect = new RectF();
    private float targetAspectRatio = 1f;
    private boolean placed;
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;

    public GestureCropImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (viewBitmap == null) return false;
                postScaleTo(Math.min(scale * detector.getScaleFactor(), minScale() * MAX_ZOOM), detector.getFocusX(), detector.getFocusY());
                setImageToWrapCropBounds();
                return true;
            }
        });
    }

    /** This stand-in has no rotate gesture, so the picture never turns (its one caller turns rotation off). */
    public void setRotateEnabled(boolean enabled) {
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateCropRect();
    }

    /** Scales and moves the picture, as little as needed, so that it covers the crop rectangle. */
    public void setImageToWrapCropBounds() {
        // This moves the picture in one step, where uCrop by default animates the move.
        if (viewBitmap == null || cropRect.isEmpty()) return;
        if (scale < minScale()) {
            postScaleTo(minScale(), cropRect.centerX(), cropRect.centerY());
        }
        transX = Math.min(cropRect.left, Math.max(cropRect.right - viewBitmap.getWidth() * scale, transX));
        transY = Math.min(cropRect.top, Math.max(cropRect.bottom - viewBitmap.getHeight() * scale, transY));
        applyMatrix();
    }

    /** Writes the part of the shown picture under the crop rectangle, at the picture's own resolution. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        // The crop, compression and write run on the calling thread, and the callback is heard
        // before this returns. uCrop runs them in a background task and calls back later.
        if (viewBitmap == null || cropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("No picture under the crop rectangle"));
            return;
        }
        int left = Math.max(0, Math.round((cropRect.left - transX) / scale));
        int top = Math.max(0, Math.round((cropRect.top - transY) / scale));
        int width = Math.min(viewBitmap.getWidth() - left, Math.round(cropRect.width() / scale));
        int height = Math.min(viewBitmap.getHeight() - top, Math.round(cropRect.height() / scale));
        try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
            Bitmap.createBitmap(viewBitmap, left, top, width, height).compress(format, quality, out);
        } catch (IOException | RuntimeException e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, left, top, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            transX += event.getX() - lastX;
            transY += event.getY() - lastY;
            setImageToWrapCropBounds();
        }
        // After a finger lifts, follow one that stays down.
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
    }

    @Override
    protected void onNewBitmap() {
        placed = false;
        placeBitmap();
    }

    private void updateCropRect() {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float cropWidth = w, cropHeight = w / targetAspectRatio;
        if (cropHeight > h) {
            cropHeight = h;
            cropWidth = h * targetAspectRatio;
        }
        cropRect.set((w - cropWidth) / 2f, (h - cropHeight) / 2f, (w + cropWidth) / 2f, (h + cropHeight) / 2f);
        if (overlayView != null) overlayView.setCropRect(cropRect);
        placeBitmap();
        setImageToWrapCropBounds();
    }

    /** A new picture starts at the smallest scale that covers the crop rectangle, centred on it. */
    private void placeBitmap() {
        if (placed || viewBitmap == null || cropRect.isEmpty()) return;
        scale = minScale();
        transX = cropRect.centerX() - viewBitmap.getWidth() * scale / 2f;
        transY = cropRect.centerY() - viewBitmap.getHeight() * scale / 2f;
        placed = true;
        applyMatrix();
    }

    private float minScale() {
        return Math.max(cropRect.width() / viewBitmap.getWidth(), cropRect.height() / viewBitmap.getHeight());
    }
}
