/*
 * Connects HomeFragment to its inflated layout. It fills seven view fields and installs a
 * debouncing click listener on ten views, each forwarding to onViewClicked. It keeps those ten
 * views in fields so unbind can detach their listeners. The constructor must run after inflation
 * because every lookup is required, and unbind undoes all of this and may be called only once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  public HomeFragment target;

  /**
   * Each of these ten view references holds its click listener until unbind clears it.
   */
  public View headView;

  public View topOneView;

  public View topTwoView;

  public View topThreeView;

  public View topFourView;

  /**
   * The five entry images have no field in the fragment, so these references are the only way
   * unbind can reach them.
   */
  public View homeOneView;

  public View homeTwoView;

  public View homeThreeView;

  public View homeFourView;

  public View homeFiveView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found once, cast into the fragment field where one
    // exists, stored, and then given a listener.
    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    // The description names both the field and the method, so the error for a missing id reports
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    headView = view;
    // DebouncingOnClickListener suppresses taps that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_head_tips has no click method, so it is only looked up and cast.
    target.iv_head_tips = Utils.findRequiredViewAsType(source, R.id.iv_head_tips, "field 'iv_head_tips'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_one, "field 'tv_top_one' and method 'onViewClicked'");
    target.tv_top_one = Utils.castView(view, R.id.tv_top_one, "field 'tv_top_one'", TextView.class);
    topOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_two, "field 'tv_top_two' and method 'onViewClicked'");
    target.tv_top_two = Utils.castView(view, R.id.tv_top_two, "field 'tv_top_two'", TextView.class);
    topTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_three, "field 'tv_top_three' and method 'onViewClicked'");
    target.tv_top_three = Utils.castView(view, R.id.tv_top_three, "field 'tv_top_three'", TextView.class);
    topThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_four, "field 'tv_top_four' and method 'onViewClicked'");
    target.tv_top_four = Utils.castView(view, R.id.tv_top_four, "field 'tv_top_four'", TextView.class);
    topFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found without a cast because only the listener needs this view.
    view = Utils.findRequiredView(source, R.id.iv_home_one, "method 'onViewClicked'");
    homeOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_two, "method 'onViewClicked'");
    homeTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_three, "method 'onViewClicked'");
    homeThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_four, "method 'onViewClicked'");
    homeFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_five, "method 'onViewClicked'");
    homeFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared first, so a repeated unbind fails at the check above instead of touching released
    // views.
    this.target = null;

    // Nulling the fragment's fields drops its references to views from the destroyed layout.
    target.iv_screen = null;
    target.iv_head = null;
    target.iv_head_tips = null;
    target.tv_top_one = null;
    target.tv_top_two = null;
    target.tv_top_three = null;
    target.tv_top_four = null;

    // Removing the listeners releases the anonymous listener objects, each of which holds the
    // fragment.
    headView.setOnClickListener(null);
    headView = null;
    topOneView.setOnClickListener(null);
    topOneView = null;
    topTwoView.setOnClickListener(null);
    topTwoView = null;
    topThreeView.setOnClickListener(null);
    topThreeView = null;
    topFourView.setOnClickListener(null);
    topFourView = null;
    homeOneView.setOnClickListener(null);
    homeOneView = null;
    homeTwoView.setOnClickListener(null);
    homeTwoView = null;
    homeThreeView.setOnClickListener(null);
    homeThreeView = null;
    homeFourView.setOnClickListener(null);
    homeFourView = null;
    homeFiveView.setOnClickListener(null);
    homeFiveView = null;
  }
}
