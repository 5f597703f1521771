package com.vr9.cv62.tvl.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;

import com.vr9.cv62.tvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The screen square mapped into the picture's pixels: at the start, after a drag that would
 * uncover the square, and in the file written on confirm.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class AvatarCropTest {

    @Test
    public void squareMapsIntoPictureAndStaysCovered() throws Exception {
        // 400x200: left half red, right half blue
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(200, 0, 400, 200, blue);
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "img_cache2123").getPath();
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class,
                ImageCropActivity.newIntent(RuntimeEnvironment.getApplication(), src.getPath(), out, "80, 155, 240, 315")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CropImageView view = activity.findViewById(R.id.civ_crop);
        // the whole picture fits the 320 px width (scale 0.8), covers the 160 px square, centred on it
        assertEquals(new Rect(100, 0, 300, 200), view.getCropRect());

        // a drag far left stops where the picture's right edge meets the square's; a drag up cannot
        // move a picture just as tall as the square
        long t = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, -300, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, -300, 0, 0));
        // The picture's left edge stops at 240 - 320 = -80, so the square's left edge at 80 maps
        // to (80 + 80) / 0.8 = 200.
        assertEquals(new Rect(200, 0, 400, 200), view.getCropRect());

        activity.findViewById(R.id.tv_crop_sure).performClick();
        assertEquals(111, shadowOf(activity).getResultCode());
        Bitmap avatar = ImageCropActivity.decodeStream(out, null);
        // The file keeps the picture's 200 pixels, not the square's 160 screen pixels.
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());
        assertEquals(Color.BLUE, avatar.getPixel(100, 100));
        // cut round: the corners are transparent
        assertEquals(0, Color.alpha(avatar.getPixel(2, 2)));
    }
}
