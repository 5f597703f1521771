/*
 * Shows the page reached after a split is saved; its only action, the home text, closes the page.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 功能：切图成功保存展示 功能页
 */
public class CutPicDoneActivity extends BaseActivity {

    @BindView(R.id.iv_screen) public ImageView iv_screen;
    @BindView(R.id.tv_home) public TextView tv_home;

    @Override
    public int getLayout() { return R.layout.activity_cut_pic_done; }   //布局注册

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setStatusHeight(iv_screen);
        addScaleTouch(tv_home);
    }

    //完成
    @OnClick({R.id.tv_home})
    public void onViewClicked(View view) {
        // Taps that isFastClick reports as too quick are ignored, on top of the binding's
        // debouncing.
        if(isFastClick()) return;

        switch (view.getId())
        {

            case R.id.tv_home:
                // Only finishes this page; CutPicActivity already finished itself before opening
                // it.
                finish();
                break;
        }
    }

}
