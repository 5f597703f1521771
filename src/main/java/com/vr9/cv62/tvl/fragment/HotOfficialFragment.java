/*
 * Shows a horizontal tab strip above a ViewPager, with one OfficialTemplateItemFragment for each
 * entry in TemplateManager.categoryNames. Tab titles and pages are built together, so index i in
 * tabTitles, pageFragments and the pager refers to the same category. A tab click moves the pager
 * and calls scrollToTop on that page, and a page swipe selects and scrolls to the matching tab.
 * Tapping the avatar changes it after a storage permission grant, and message events with code 4
 * reload it.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.hotofficial.OfficialTemplateItemFragment;
import com.vr9.cv62.tvl.hotofficial.adapter.TabAdapter;
import com.vr9.cv62.tvl.utils.CenterLayoutManager;

import app.template.TemplateManager;
import com.app.core.common.util.PermissionUtil;
import com.app.core.common.util.ToastUtil;
import app.main.core.shared.util.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class HotOfficialFragment extends BaseFragment {


    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_head)
    public ImageView iv_head;

    @BindView(R.id.recyclerview_tab)
    public RecyclerView recyclerview_tab;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * initTabData replaces this list rather than clearing it, and TabAdapter receives it in
     * setupTabs, so it must be rebuilt before that call.
     */
    public List<String> tabTitles = new ArrayList<>();
    public TabAdapter tabAdapter;
    /**
     * Indexes match tabTitles, and OfficialPagerAdapter can replace an entry with a page the
     * FragmentManager restored.
     */
    public List<Fragment> pageFragments = new ArrayList<>();
    public CenterLayoutManager layoutManager;
    /**
     * Read only during setup, and nothing in this class updates it on page changes.
     */
    public int currentTab = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_official;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // The order is required because setupTabs reads tabTitles, and setupViewPager calls
        // tabAdapter.selectPosition, which would hit a null adapter if the tabs were not set up
        // first.
        initTabData();
        setupTabs();
        setupViewPager();
        addScaleTouch(iv_head);

        loadHeadImage();

        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent event) {
                if (event.getCode() == 4) {
                    loadHeadImage();
                }
            }
        });

    }

    @OnClick({
            R.id.iv_head
    })
    public void onViewClicked(View view) {
        // Drops rapid repeat taps before a second permission request starts.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_head:
                String[] storagePermissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // Tag "storage8" and request code 1038 identify this request, and on grant the
                // picker opens with type "changeHead".
                PermissionUtil.request(requireContext(), "storage8", 1038, "存储权限:用于打开系统相册更换头像", storagePermissions, new PermissionUtil.PermissionResultCallback() {
                    @Override
                    public void onResult(boolean isGranted) {
                        if (isGranted) {
                            Intent intent = new Intent(requireContext(), AllPhotoActivity.class);
                            intent.putExtra("type", "changeHead");
                            startActivity(intent);
                        } else {
                            ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                });
                break;
        }
    }

    public final void setupTabs() {
        layoutManager = new CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        recyclerview_tab.setLayoutManager(layoutManager);

        tabAdapter = new TabAdapter(requireContext(), tabTitles, position -> {
            // When position differs from the current page, setCurrentItem also triggers
            // onPageSelected below.
            viewPager.setCurrentItem(position);
            layoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
            // Passing payload 101 makes the adapter receive a partial rebind for that one row.
            tabAdapter.notifyItemChanged(position, 101);
            // The bounds and null checks guard the cast, which relies on initTabData creating
            // every page as an OfficialTemplateItemFragment.
            if (pageFragments.size() > position && pageFragments.get(position) != null) {
                ((OfficialTemplateItemFragment) pageFragments.get(position)).scrollToTop();
            }
        });
        recyclerview_tab.setAdapter(tabAdapter);
    }

    public final void setupViewPager() {
        viewPager.setAdapter(new OfficialPagerAdapter(getChildFragmentManager()));
        // currentTab is 0 unless changed before this call, so the first category shows first.
        viewPager.setCurrentItem(currentTab);
        // A limit equal to the category count keeps every page alive once created, so switching
        // tabs does not recreate pages.
        viewPager.setOffscreenPageLimit(TemplateManager.categoryNames.length);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Returns if the callback arrives after the bound views have been cleared.
                if (recyclerview_tab == null) return;
                tabAdapter.selectPosition(position);
                layoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
                tabAdapter.notifyItemChanged(position, 101);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Marks the starting tab, which needs the tabAdapter created by setupTabs.
        tabAdapter.selectPosition(currentTab);
    }

    //初始化标签数据
    public final void initTabData() {
        tabTitles = new ArrayList<>();
        // Cleared so a repeated call does not append a second set of pages.
        pageFragments.clear();
        for (int i = 0; i < TemplateManager.categoryNames.length; i++) {
            tabTitles.add(TemplateManager.categoryNames[i]);
            Fragment fragment = new OfficialTemplateItemFragment();
            Bundle bundle = new Bundle();
            // Each page learns its category only through the "name" argument.
            bundle.putString("name", TemplateManager.categoryNames[i]);
            fragment.setArguments(bundle);
            pageFragments.add(fragment);
        }
    }


    /**
     * 加载头像
     */
    public void loadHeadImage() {
        if (!isAdded()) return;
        String headPath = PreferenceUtil.getString("headPath", "");
        if (!headPath.equals("")) {
            Glide.with(requireContext()).load(headPath).into(iv_head);
        }

    }


    /**
     * As an inner class it reads pageFragments directly, so the page count and the pages follow
     * that list.
     */
    public class OfficialPagerAdapter extends FragmentPagerAdapter {
        public OfficialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            return pageFragments.get(position);
        }

        // A page the FragmentManager restored replaces the one built for it, so a tab click
        // reaches the page on screen.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            pageFragments.set(position, fragment);
            return fragment;
        }
    }

}
