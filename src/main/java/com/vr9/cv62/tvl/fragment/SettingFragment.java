/*
 * Shows the settings page. Once settingView has been bound, finishCreateView passes it an app id
 * string, the round launcher icon, a white color resource, a tagline and the Gradle dependency
 * list through its method a.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.raldator.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.gradle.GradleDependencies;

/**
 * Description :设置页
 */
@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {
    @BindView(R.id.settingView)
    public SettingsView settingView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        settingView.a("YOUR_SETTINGS_APP_ID",
                R.mipmap.ic_launcher_round, R.color.color_ffffff_100, "海量截图，营销神器", GradleDependencies.dependencies);
    }
}
