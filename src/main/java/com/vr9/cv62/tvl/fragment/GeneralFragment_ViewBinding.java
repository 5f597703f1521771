/*
 * ButterKnife binding for GeneralFragment. The constructor finds iv_screen and btn_reward_ad in
 * the given view and assigns them to the fragment's fields, throwing if either is missing or has
 * another type. unbind clears those fields and the stored fragment reference.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class GeneralFragment_ViewBinding implements Unbinder {
  public GeneralFragment fragment;

  @UiThread
  public GeneralFragment_ViewBinding(GeneralFragment fragment, View source) {
    this.fragment = fragment;

    fragment.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    fragment.btn_reward_ad = Utils.findRequiredViewAsType(source, R.id.btn_reward_ad, "field 'btn_reward_ad'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralFragment fragment = this.fragment;
    // A second unbind throws, because the first one nulled the reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.iv_screen = null;
    fragment.btn_reward_ad = null;
  }
}
