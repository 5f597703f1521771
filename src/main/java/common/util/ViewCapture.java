/*
 * Turns what a view or ImageView shows into a Bitmap and writes a Bitmap to a file path. capture
 * draws the whole view at its laid-out size. getBitmap gives an ImageView's picture at the
 * picture's size. saveBitmap compresses into the file and reports success as a boolean.
 */
package common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

public class ViewCapture {

    /**
     * The view as it is drawn now, at its laid-out size.
     */
    public static Bitmap capture(View view) {
        // Bitmap.createBitmap throws when the width or height is zero, so the view must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The picture an ImageView shows, at the picture's own size; null when it shows none.
     */
    public static Bitmap getBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return null;
        // A bitmap drawable hands over its own Bitmap directly, with no drawing step.
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // Any other drawable is drawn into a new bitmap. A drawable with no intrinsic size reports
        // -1, and Math.max turns that into 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return saveBitmap(bitmap, path, format, 100);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        // try-with-resources closes the stream either way. Any IOException, including a path that
        // cannot be opened, is printed and returns false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
