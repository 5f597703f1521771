package app.cut.bitmap;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Pairs a bitmap-sized rectangle with its matrix-mapped bounds. init must run before any getter,
 * because both fields start out null.
 */
public class MappedRect {
    public RectF sourceRect;
    public RectF mappedRect;

    // creates a source rectangle of the given size and maps it with the given matrix
    public void init (Matrix matrix, int bitmapWidth, int bitmapHeight) {
        sourceRect = new RectF(0.0f,0.0f, bitmapWidth, bitmapHeight);
        mappedRect = new RectF();
        update(matrix);
    }

    public float getMappedHeight() {
        return mappedRect.height();
    }

    public float getSourceBottom() {
        return sourceRect.bottom;
    }

    public float getSourceRight() {
        return sourceRect.right;
    }

    public float getMappedLeft() {
        return mappedRect.left;
    }

    public float getMappedRight() {
        return mappedRect.right;
    }

    public float getMappedTop() {
        return mappedRect.top;
    }

    public float getMappedWidth() {
        return mappedRect.width();
    }

    // maps the source rectangle with the given matrix into the mapped rectangle
    public void update(Matrix matrix) {
        // mapRect stores the bounding box of the transformed rectangle, so a rotation gives its
        // enclosing bounds. sourceRect is never changed, so this must be called again after the
        // matrix changes.
        matrix.mapRect(mappedRect,sourceRect);
    }

    public float getMappedBottom() {
        return mappedRect.bottom;
    }

}
