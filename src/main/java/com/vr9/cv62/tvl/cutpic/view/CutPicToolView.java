/*
 * Tab bar that finds the hosting FragmentActivity by unwrapping the context, then owns four tool
 * fragments in fl_tool_content and shows one of them at a time. Each fragment is looked up by tag
 * first and only created when absent, so after recreation the restored ones are reused rather than
 * added twice. selectTab hides all but the chosen fragment and dims the other tabs.
 */
package com.vr9.cv62.tvl.cutpic.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseConstraintLayout;
import com.vr9.cv62.tvl.cutpic.fragment.CutPicToolForBorderColorFragment;
import com.vr9.cv62.tvl.cutpic.fragment.CutPicToolForBorderWidthFragment;
import com.vr9.cv62.tvl.cutpic.fragment.CutPicToolForStyleFragment;
import com.vr9.cv62.tvl.cutpic.fragment.TemPuzzleToolForFilterFragment;

/**
 * 切图工具框：样式、边框宽度、边框颜色、滤镜 四个标签，各对应一个工具 Fragment
 */
public class CutPicToolView extends BaseConstraintLayout {

    public int[] tabIds = {R.id.tv_tool_style, R.id.tv_tool_border_width, R.id.tv_tool_border_color, R.id.tv_tool_filter};
    public Fragment[] fragments = new Fragment[4];
    public FragmentManager fragmentManager;
    public int selectedTab;

    public CutPicToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context base = context;
        // Throws if the context chain has no FragmentActivity, because a context that is not a
        // ContextWrapper fails the cast.
        while (!(base instanceof FragmentActivity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        fragmentManager = ((FragmentActivity) base).getSupportFragmentManager();

        // 页面重建时沿用已恢复的 Fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fragmentManager.findFragmentByTag("cut_pic_tool_" + i);
            if (fragments[i] == null) {
                fragments[i] = i == 0 ? new CutPicToolForStyleFragment() : i == 1 ? new CutPicToolForBorderWidthFragment()
                        : i == 2 ? new CutPicToolForBorderColorFragment() : new TemPuzzleToolForFilterFragment();
                // The tag index matches the array index, which is what lets the lookup above find
                // the same fragment on recreation.
                transaction.add(R.id.fl_tool_content, fragments[i], "cut_pic_tool_" + i);
            }
        }
        // commit is asynchronous. The show/hide transaction from selectTab below is queued after
        // this one.
        transaction.commit();

        for (int i = 0; i < tabIds.length; i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int tab = i;
            findViewById(tabIds[i]).setOnClickListener(v -> selectTab(tab));
        }
        selectTab(0);
    }

    @Override
    public int getLayout() {
        return R.layout.view_cut_pic_tool;
    }

    //切换标签，只显示对应的工具
    public void selectTab(int tab) {
        selectedTab = tab;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == tab) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            // The selected tab is fully opaque; the others are drawn at 40%.
            findViewById(tabIds[i]).setAlpha(i == tab ? 1f : 0.4f);
        }
        transaction.commit();
    }
}
