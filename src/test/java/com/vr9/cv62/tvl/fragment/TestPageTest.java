/*
 * Renders the test tab with native graphics, so the page can scan its template bitmap for
 * marker-grey bands. The test then checks the band tops the page found, and that iv_user is placed
 * at the third band after scaling from the 720-pixel template height to iv_test's height.
 */
package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestPageTest {

    @Test
    public void userIconSitsAtTheThirdGreyBand() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // pages[4] is the fragment behind tv_tab_test; the cast fails if the page order changes.
        TestFragment page = (TestFragment) activity.pages[4];

        // template_0_order_1 (360 x 720) has marker-grey bands starting at rows 90, 230, 370, 510.
        assertEquals(4, page.grayRowTops.size());
        assertEquals(370, (int) page.grayRowTops.get(2));
        int top = ((ConstraintLayout.LayoutParams) page.iv_user.getLayoutParams()).topMargin;
        // Integer math multiplies before dividing: if iv_test is 1440 px high, 370 * 1440 / 720 -
        // 2 = 738 px of top margin.
        assertEquals(370 * page.iv_test.getHeight() / 720 - 2, top);
        assertNotNull(page.iv_user.getDrawable());
    }
}
