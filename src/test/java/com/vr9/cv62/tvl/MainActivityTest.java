/*
 * Checks the main screen's tab switching. At start, page 0 is shown and the home tab is selected.
 * Every tab click must leave exactly its own page added and visible, only its tab selected, and
 * the page laid out. A second test recreates the activity after switching to page 1 and checks the
 * restored fragments and the tab switching after that.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndOpensEachPageFromItsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.pages[0].isVisible());
        assertTrue(activity.findViewById(R.id.tv_tab_home).isSelected());

        // Goes from the last tab down to the first, so every click changes the page: it starts
        // away from home and ends by returning to page 0, which was shown at start.
        for (int page = activity.tabIds.length - 1; page >= 0; page--) {
            activity.findViewById(activity.tabIds[page]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, activity.currentPage);
            for (int other = 0; other < activity.pages.length; other++) {
                Fragment fragment = activity.pages[other];
                // A page counts as shown only when it is both added and visible; every other page
                // must fail one of the two, and its tab must not be selected.
                assertEquals(other == page, fragment.isAdded() && fragment.isVisible());
                assertEquals(other == page, activity.findViewById(activity.tabIds[other]).isSelected());
            }
            // A non-zero height shows that the page's view was laid out, not merely added.
            assertFalse(activity.pages[page].requireView().getHeight() == 0);
        }
    }

    @Test
    public void aRecreatedScreenKeepsItsPagesAndShowsOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().showPage(1);
        // recreate takes the activity through destroy and create with saved state, as on a
        // configuration change.
        MainActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of two means the restored pages were reused and not joined by new copies.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        // After recreation page 0 is shown, though page 1 was showing before.
        assertTrue(activity.pages[0].isVisible());
        assertFalse(activity.pages[1].isVisible());
        // There is no idle before these checks, so the switch has to take effect by the time the
        // click returns.
        activity.findViewById(R.id.tv_tab_hot_official).performClick();
        assertTrue(activity.pages[1].isVisible());
        assertFalse(activity.pages[0].isVisible());
    }
}
