/*
 * Binds HomeListActivity's five view fields to the layout by id and sends clicks on iv_back to
 * onViewClicked through a debouncing listener. unbind clears those fields and the listener, and it
 * throws if called a second time.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeListActivity_ViewBinding implements Unbinder {
  public HomeListActivity target;

  /**
   * Kept only so unbind can remove the listener, because the activity has no field for iv_back.
   */
  public View backView;

  @UiThread
  public HomeListActivity_ViewBinding(HomeListActivity target, View view) {
    this.target = target;

    target.iv_screen = Utils.findRequiredViewAsType(view, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_tab = Utils.findRequiredViewAsType(view, R.id.view_tab, "field 'view_tab'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.cl_view_paper = Utils.findRequiredViewAsType(view, R.id.cl_view_paper, "field 'cl_view_paper'", ConstraintLayout.class);
    // Reassigns the parameter, so every field lookup must come before this line; after it, a
    // lookup would search inside iv_back instead of the root view.
    view = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListActivity target = this.target;
    // Because target is cleared right after this check, a second unbind call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.tv_title = null;
    target.view_tab = null;
    target.mViewPager = null;
    target.cl_view_paper = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
