/*
 * ButterKnife binding that assigns the required SettingsView with id settingView to
 * SettingFragment's field when constructed. On unbind it nulls that field and its own fragment
 * reference.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment fragment;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment fragment, View source) {
    this.fragment = fragment;

    fragment.settingView = Utils.findRequiredViewAsType(source, R.id.settingView, "field 'settingView'", SettingsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment fragment = this.fragment;
    // Calling unbind twice throws, since the first call nulls the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.settingView = null;
  }
}
