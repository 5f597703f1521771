/*
 * Keeps six page fragments and adds each to the container the first time its tab is chosen. After
 * that it only hides and shows them, so a page keeps its state while it is hidden. The tags page0
 * to page5 let a recreated activity reuse the fragments that the FragmentManager brought back.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.EduFragment;
import com.vr9.cv62.tvl.fragment.GeneralFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.HotOfficialFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.TestFragment;

/**
 * The launcher: the six top-level pages under a bottom tab bar.
 */
public class MainActivity extends BaseActivity {
    public final Fragment[] pages = {new HomeFragment(), new HotOfficialFragment(), new EduFragment(),
            new GeneralFragment(), new TestFragment(), new SettingFragment()};
    public final int[] tabIds = {R.id.tv_tab_home, R.id.tv_tab_hot_official, R.id.tv_tab_edu,
            R.id.tv_tab_general, R.id.tv_tab_test, R.id.tv_tab_setting};
    /**
     * -1 means no page is shown yet, so the first showPage(0) is not skipped.
     */
    public int currentPage = -1;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // On a recreated screen the pages the FragmentManager restored take the new ones' place.
        for (int i = 0; i < pages.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("page" + i);
            if (restored != null) pages[i] = restored;
        }
        for (int i = 0; i < tabIds.length; i++) {
            final int page = i;
            findViewById(tabIds[i]).setOnClickListener(v -> showPage(page));
        }
        showPage(0);
    }

    public void showPage(int page) {
        // Tapping the tab that is already current does nothing.
        if (page == currentPage) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment other : pages) {
            // Only added fragments can be hidden, so pages that were never opened are left out.
            if (other != pages[page] && other.isAdded()) transaction.hide(other);
        }
        if (pages[page].isAdded()) {
            transaction.show(pages[page]);
        } else {
            transaction.add(R.id.fl_container, pages[page], "page" + page);
        }
        // commitNow applies the transaction at once, so isAdded is already current on the next
        // tap.
        transaction.commitNow();
        for (int i = 0; i < tabIds.length; i++) {
            // Marks only the chosen tab as selected. For example, page 2 selects tv_tab_edu and
            // clears the other five.
            findViewById(tabIds[i]).setSelected(i == page);
        }
        currentPage = page;
    }
}
