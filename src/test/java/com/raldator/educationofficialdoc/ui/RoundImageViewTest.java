/*
 * Draws the same solid red 10x20 picture through two round-cornered image views at xxhdpi, where 1
 * dp is 3 px. It then reads pixels of the result to check that the picture fills the whole 300x300
 * square while the top-left and bottom-right corners are cut away. A single diagonal pixel tells
 * the larger corner radius from the smaller one.
 */
package com.raldator.educationofficialdoc.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class RoundImageViewTest {

    /** A 10x20 picture covers a 300x300 view, corners cut by 21 dp (63 px) or 18 dp (54 px). */
    @Test
    public void coversTheViewWithRoundedCorners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap round21 = draw(new RoundImageView(activity));
        Bitmap round18 = draw(new RoundImageView18(activity));
        for (Bitmap b : new Bitmap[]{round21, round18}) {
            assertEquals(0, b.getPixel(0, 0));
            assertEquals(0, b.getPixel(299, 299));
            assertEquals(Color.RED, b.getPixel(150, 150));
            // Red at the right and bottom edges shows that the narrow portrait picture is
            // stretched or cropped to cover the view, not fitted with empty bands beside it.
            assertEquals(Color.RED, b.getPixel(299, 150));
            assertEquals(Color.RED, b.getPixel(150, 299));
        }
        // 17 px in on the diagonal: outside the 63 px arc, inside the 54 px arc.
        assertEquals(0, round21.getPixel(17, 17));
        // On the diagonal, a corner arc of radius r lies r·(1 − 1/√2) px in from each edge. That
        // is about 18.5 px for 63 and 15.8 px for 54, so the pixel at 17 is cut by the first arc
        // and kept by the second.
        assertEquals(Color.RED, round18.getPixel(17, 17));
    }

    /**
     * Lays the view out by hand at 300x300, with no parent and no measure pass, and draws it into
     * a fresh transparent bitmap, so any pixel the view leaves untouched reads 0.
     */
    private static Bitmap draw(ImageView view) {
        Bitmap picture = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        view.setImageDrawable(new BitmapDrawable(view.getResources(), picture));
        view.layout(0, 0, 300, 300);
        Bitmap out = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }
}
