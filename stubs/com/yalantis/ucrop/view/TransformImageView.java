// A stand-in for uCrop's TransformImageView (com.yalantis.ucrop.view), written for this project
// from CutPicActivity's calls: an image view that loads its picture from a Uri, keeps the output
// Uri for the crop, and places the picture with a scale and a translation, telling its listener
// when the picture is loaded (or could not be) and when the scale changes.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        /**
         * This stub never calls onRotate, where uCrop calls it when the picture turns.
         */
        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected TransformImageListener transformImageListener;
    protected Bitmap viewBitmap;
    protected Uri outputUri;
    /** Picture to view: view = picture * scale + (transX, transY). */
    protected float scale = 1f, transX, transY;

    public TransformImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /** Decodes the picture now; the listener hears onLoadComplete or onLoadFailure. */
    public void setImageUri(@NonNull Uri imageUri, Uri outputUri) {
        // The listener is told before this returns, where uCrop decodes in a background task and
        // reports later.
        this.outputUri = outputUri;
        Bitmap bitmap = null;
        Exception error = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            error = e;
        }
        if (bitmap == null) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(error != null ? error : new IOException("Cannot decode " + imageUri));
            }
            return;
        }
        viewBitmap = null;
        setImageBitmap(bitmap);
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    /** A picture of the same size (e.g. a filtered copy) keeps the current placement. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        boolean sameSize = viewBitmap != null && bitmap != null
                && viewBitmap.getWidth() == bitmap.getWidth() && viewBitmap.getHeight() == bitmap.getHeight();
        viewBitmap = bitmap;
        super.setImageBitmap(bitmap);
        if (!sameSize) {
            onNewBitmap();
        }
        applyMatrix();
    }

    protected void onNewBitmap() {
    }

    protected void postScaleTo(float newScale, float px, float py) {
        transX = px - (px - transX) * newScale / scale;
        transY = py - (py - transY) * newScale / scale;
        boolean changed = newScale != scale;
        scale = newScale;
        if (changed && transformImageListener != null) {
            transformImageListener.onScale(scale);
        }
    }

    protected void applyMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
    }
}
