/*
 * Shows a category screen whose layout depends on the integer extra "intoType". A value of 4 hides
 * the pager area and places OnePaperFragment alone in the R.id.tb container. Every other value
 * gets a two-tab indicator over a ViewPager that holds OnePaperFragment and TwoPaperFragment. The
 * type also picks the title and is saved to preferences under "chooseType". Fragments can ask for
 * a new head picture through showSetHeadDialog: its button requests storage permission and opens
 * AllPhotoActivity with request code 552, and when a result with code 552 comes back, the stored
 * SuccessListener is called.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.OnePaperFragment;
import com.vr9.cv62.tvl.fragment.TwoPaperFragment;

import common.util.DensityUtil;
import app.adapter.TabPagerAdapter;
import com.app.core.common.util.PermissionUtil;
import com.app.core.common.util.ToastUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

@SuppressLint("NonConstantResourceId")
public class HomeListActivity extends BaseActivity {


    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.view_tab)
    public MagicIndicator view_tab;
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;
    @BindView(R.id.cl_view_paper)
    public ConstraintLayout cl_view_paper;
    /**
     * Page list for the pager adapter, filled by setupViewPager; calling that method twice would
     * add both fragments again.
     */
    public ArrayList<Fragment> fragments =new ArrayList<>();
    /**
     * The same instance serves either as page 0 or as the lone fragment in R.id.tb, depending on
     * chooseType.
     */
    public OnePaperFragment onePaperFragment =new OnePaperFragment();
    public TwoPaperFragment twoPaperFragment =new TwoPaperFragment();

    public FragmentManager fragmentManager;

    /**
     * Storage permissions requested before the photo picker is opened.
     */
    public String[] permissions =new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Callback a caller passes to showSetHeadDialog; it runs once the photo picker returns result
     * code 552.
     */
    public interface SuccessListener{
        void success();
    }

    public SuccessListener successListener;


    /**
     * Value of the "intoType" extra, default 0; values 0 to 4 pick a title, and only 4 switches to
     * the single-fragment layout.
     */
    public int chooseType;

    @Override
    public int getLayout() {
        return R.layout.activity_home_list;
    }


    /**
     * Used only for type 4: replace swaps whatever is in R.id.tb for OnePaperFragment, and commit
     * schedules the change instead of running it at once.
     */
    public final void setupFragment(){
        fragmentManager =getSupportFragmentManager();
        FragmentTransaction transaction =fragmentManager.beginTransaction();
        transaction.replace(R.id.tb,onePaperFragment);
        transaction.commit();
    }

    public final void setupViewPager(){
        fragments.add(onePaperFragment);
        fragments.add(twoPaperFragment);
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),fragments));
        // With two pages, a limit of 1 also keeps the page not shown alive, so neither fragment is
        // destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);
        // Page changes are only logged here; tab highlighting follows the pager through
        // ViewPagerHelper.bind in setupTabIndicator.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("hhc","当前页面"+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the tab strip for the pager; the count of 2 and the index-based titles must match the
     * two fragments added in setupViewPager.
     */
    public final void setupTabIndicator(){
        ViewPagerHelper.bind(view_tab,mViewPager);
        CommonNavigator commonNavigator =new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full width of the indicator.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView =new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.color_666666));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.color_f0593a));
                // Index 0 labels the first page and any other index labels the second.
                colorTransitionPagerTitleView.setText(index==0?"下单":"好评");
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                // Tapping a title moves the pager, and the bound indicator then follows the
                // selected page.
                colorTransitionPagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator =new LinePagerIndicator(context);
                // With MODE_EXACTLY the line is drawn at this fixed 24dp width rather than at the
                // title's width.
                linePagerIndicator.setLineWidth(DensityUtil.dpToPx(24.0F));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(context,R.color.color_f0593a));
                return linePagerIndicator;
            }
        });
        view_tab.setNavigator(commonNavigator);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // Without the extra, chooseType stays at 0, so the screen shows the first title and the
        // tab layout.
        if(getIntent()!=null){
            chooseType =getIntent().getIntExtra("intoType",0);
        }
        updateTitle();
        // Only type 4 skips the tabs; every other value, including values outside 0 to 4, gets the
        // two-page layout.
        if(chooseType!=4){
            setupTabIndicator();
            setupViewPager();
        }else {
            cl_view_paper.setVisibility(View.GONE);
            setupFragment();
        }
    }

    public final void updateTitle(){
        // Values outside 0 to 4 match no case and leave the title as the layout set it, but they
        // are still saved below.
        switch (chooseType){
            case 0:
                tv_title.setText("彩妆香水");
                break;
            case 1:
                tv_title.setText("美容护肤");
                break;
            case 2:
                tv_title.setText("馋嘴零食");
                break;
            case 3:
                tv_title.setText("生鲜特产");
                break;
            case 4:
                tv_title.setText("加盟代理");
                break;
        }
        // Saved under "chooseType" on every call, even when no case matched.
        PreferenceUtil.put("chooseType",chooseType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finishing activity ignores results, so the listener is never called for a screen that
        // is closing.
        if(isFinishing()){
            return;
        }
        // Only the return from pickHeadImage's picker with result code 552 counts; any other code
        // pair, or a null listener, does nothing.
        if (requestCode == 552 && resultCode == 552) {//选择相册头像
            if(successListener!=null){
                successListener.success();
            }
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // When BaseActivity's isFastClick returns true the click is dropped, on top of the
        // debouncing listener set by the binding.
        if (isFastClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        }
    }


    /**
     * Stores the listener in a field, replacing any earlier one, so onActivityResult can reach it
     * after the picker returns. Outside taps and Back are disabled, so the dialog closes only
     * through its close button or the set-head button.
     */
    public void showSetHeadDialog(SuccessListener listener) {
        successListener =listener;
        AnyLayer.with(this)
                .contentView(R.layout.dialog_set_head)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClickToDismiss(R.id.tv_set_head, new LayerManager.OnLayerClickListener() {
                    // Clicking tv_set_head both dismisses the dialog and starts the permission and
                    // picker chain.
                    @Override
                    public void onClick(AnyLayer layer, View view) {
                        //选择系统相册
                        requestPermission(HomeListActivity.this);
                    }
                })
                .bindData( layer -> {
                    // Runs when the dialog binds its views, giving the button the touch scaling
                    // from addScaleTouch.
                    TextView tvSetHead = layer.getView(R.id.tv_set_head);
                    addScaleTouch(tvSetHead);
                }).show();
    }


    /**
     * Static entry point that only forwards to the activity's pickHeadImage.
     */
    public static void requestPermission(HomeListActivity activity){
        activity.pickHeadImage();
    }

    /**
     * Asks for both storage permissions through PermissionUtil with request code 1153 and a reason
     * string. On grant it opens AllPhotoActivity in "changeHead" mode for result 552; on denial it
     * shows a toast pointing to the system settings.
     */
    public final void pickHeadImage(){
        PermissionUtil.request(this,
                "storageList",
                1153,
                "存储权限:用于打开系统相册更换头像",
                permissions,
                new PermissionUtil.PermissionResultCallback() {
                    @Override
                    public void onResult(boolean isGranted) {
                        if(isGranted){
                            Intent intent =new Intent(HomeListActivity.this,AllPhotoActivity.class);
                            intent.putExtra("type", "changeHead");
                            startActivityForResult(intent, 552);
                        }else{
                            ToastUtil.show(HomeListActivity.this,"请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                });
    }


}
