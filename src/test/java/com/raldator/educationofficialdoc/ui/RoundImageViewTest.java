package com.raldator.educationofficialdoc.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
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

    /**
     * A 10x20 picture shown in a 300x300 view: it is scaled to cover the view and its corners are
     * cut by a 21 dp (RoundImageView) or 18 dp (RoundImageView18) radius.
     */
    @Test
    public void coversTheViewWithRoundedCorners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Bitmap round21 = draw(new RoundImageView(activity), picture);
        Bitmap round18 = draw(new RoundImageView18(activity), picture);
        for (Bitmap b : new Bitmap[]{round21, round18}) {
            assertEquals(0, Color.alpha(b.getPixel(0, 0)));
            assertEquals(0, Color.alpha(b.getPixel(299, 299)));
            assertEquals(Color.RED, b.getPixel(150, 150));
            assertEquals(Color.RED, b.getPixel(299, 150));
            assertEquals(Color.RED, b.getPixel(150, 299));
        }
        // On the diagonal 17 px in: outside the 63 px arc, inside the 54 px arc.
        assertEquals(0, Color.alpha(round21.getPixel(17, 17)));
        assertEquals(Color.RED, round18.getPixel(17, 17));
    }

    private static Bitmap draw(ImageView view, Bitmap picture) {
        view.setImageDrawable(new BitmapDrawable(view.getResources(), picture));
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        Bitmap out = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }
}
