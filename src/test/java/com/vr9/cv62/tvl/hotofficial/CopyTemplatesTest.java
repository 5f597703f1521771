/*
 * Walks the hot-official tab end to end. The tab strip of HotOfficialFragment drives its view
 * pager, and each page is an OfficialTemplateItemFragment whose adapter fills from templateBeans
 * for its own category. A row's two buttons share the template text through a chooser and copy it
 * to the clipboard. Later steps move the pager directly to check that the tab selection follows.
 * They then detach and reattach the fragment to check that the rebuilt view still pairs one page
 * with each tab, and that clicking the shown tab scrolls its list back to the top.
 */
package com.vr9.cv62.tvl.hotofficial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.fragment.HotOfficialFragment;
import com.vr9.cv62.tvl.hotofficial.bean.TemplateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// A narrow screen, so the tab strip is wider than the screen and a tab can be centred.
@Config(qualifiers = "w200dp")
public class CopyTemplatesTest {

    @Test
    public void tabsListTheirCategoryAndRowsShareAndCopy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_hot_official).performClick();
        idle(0);
        HotOfficialFragment page = (HotOfficialFragment) activity.pages[1];
        // 全部 lists all 17 + 8 + 8 + 10 + 11 + 10 templates; the other pages wait until shown.
        assertEquals(64, page(page, 0).adapter.getItemCount());
        // Page 3 exists but has not been shown yet, so its adapter is still empty.
        assertEquals(0, page(page, 3).adapter.getItemCount());

        page.recyclerview_tab.findViewHolderForAdapterPosition(3).itemView.performClick();
        // A second of looper time lets the pager switch and the strip's scroll finish before any
        // positions are read.
        idle(1000);
        assertEquals(3, page.viewPager.getCurrentItem());
        View tab = page.recyclerview_tab.findViewHolderForAdapterPosition(3).itemView;
        // The tab's centre must lie within 1 px of the strip's centre; the 200dp screen leaves the
        // strip room to scroll that far.
        assertEquals(page.recyclerview_tab.getWidth() / 2f, (tab.getLeft() + tab.getRight()) / 2f, 1f);
        OfficialTemplateItemFragment positive = page(page, 3);
        assertEquals(11, positive.adapter.getItemCount());
        View row = positive.image_recyclerview.findViewHolderForAdapterPosition(0).itemView;
        TemplateBean template = positive.templateBeans.get(0);
        assertEquals("励志正能量", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The shown count is the stored addPeopleNum plus 111; with nothing stored, 0 + 111 gives
        // "··· 111人转发".
        assertEquals("··· " + (PreferenceUtil.getInt("addPeopleNum", 0) + 111) + "人转发",
                ((TextView) row.findViewById(R.id.tv_people_num)).getText().toString());

        // As in click() elsewhere: consult the fast-click guard, then move the clock 600 ms so the
        // share click is not dropped.
        BaseFragment.isFastClick();
        idle(600);
        row.findViewById(R.id.cl_friend).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser; the text intent it wraps sits in EXTRA_INTENT and must
        // carry the template's content as EXTRA_TEXT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(template.getContent(), share.getStringExtra(Intent.EXTRA_TEXT));

        // Another 600 ms so the copy button's click also clears the guard.
        idle(600);
        row.findViewById(R.id.cl_friend_circle).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(template.getContent(), clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Swiping the pager moves the tab selection; the page lists its own category.
        page.viewPager.setCurrentItem(5);
        idle(1000);
        // Only the pager moved here, yet selectedPositions must now report tab 5 as selected.
        assertTrue(page.tabAdapter.selectedPositions.get(5));
        assertEquals(8, page(page, 5).adapter.getItemCount());
        // Its last entry, index 7 of 8, carries the category 生财, tying the page's list to its tab.
        assertEquals("生财", page(page, 5).templateBeans.get(7).getClasses());

        // The page's view built again: one page a tab, and a tab click takes the page on screen
        // back to its top.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        idle(1000);
        // The rebuilt pager must hold exactly one page for each tab.
        assertEquals(page.tabAdapter.getItemCount(), page.viewPager.getAdapter().getCount());
        OfficialTemplateItemFragment all = page(page, 0);
        assertTrue(all.isAdded());
        // Row 30 is far enough down that a return to the top shows in the first visible position.
        all.image_recyclerview.scrollToPosition(30);
        idle(100);
        page.recyclerview_tab.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(1000);
        assertEquals(0, ((LinearLayoutManager) all.image_recyclerview.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private static OfficialTemplateItemFragment page(HotOfficialFragment page, int position) {
        return (OfficialTemplateItemFragment) page.pageFragments.get(position);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
