/*
 * Fills a TabAdapter.ViewHolder's tab TextView and RelativeLayout from its item view, failing if
 * either id is absent or of another type. unbind nulls both fields and the target, and throws when
 * called again.
 */
package com.vr9.cv62.tvl.hotofficial.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class TabAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TabAdapter.ViewHolder target;

  @UiThread
  public TabAdapter$ViewHolder_ViewBinding(TabAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    target.rtl_main = Utils.findRequiredViewAsType(source, R.id.rtl_main, "field 'rtl_main'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab = null;
    target.rtl_main = null;
  }
}
