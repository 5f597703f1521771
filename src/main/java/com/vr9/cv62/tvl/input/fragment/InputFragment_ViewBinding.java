/*
 * Connects an InputFragment to its inflated layout with Butterknife: the constructor looks up each
 * view by resource id, stores most of them in the fragment's fields, and attaches click listeners
 * that all forward to the single target.onViewClicked(View) method. Views that carry a listener
 * are also kept in this binder's own fields so unbind() can find them again. unbind() reverses the
 * work by nulling the fragment's view fields and detaching every listener. It must run at most
 * once per binder, after the constructor has finished.
 */
package com.vr9.cv62.tvl.input.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.R;

public class InputFragment_ViewBinding implements Unbinder {
  public InputFragment target;

  /**
   * Holds the clickable views only so unbind() can remove their listeners; the fragment does not
   * need these references.
   */
  public View viewTvMain1;

  public View viewTvMain2;

  public View viewClGoWeChat;

  public View viewClGuide1;

  public View viewClGuide2;

  public View viewTvSettingSign;

  public View viewIvGuide2Close;

  public View viewTvGuide2;

  public View viewIvGuide1Close;

  public View viewTvGuide1;

  public View viewTvIntoSign;

  public View viewIvClose;

  @UiThread
  public InputFragment_ViewBinding(final InputFragment target, View source) {
    this.target = target;

    View view;
    // tv_main_1 needs both a field and a click handler, so it is looked up once as a plain View,
    // then cast for the field and reused for the listener and for viewTvMain1.
    view = Utils.findRequiredView(source, R.id.tv_main_1, "field 'tv_main_1' and method 'onViewClicked'");
    target.tv_main_1 = Utils.castView(view, R.id.tv_main_1, "field 'tv_main_1'", TextView.class);
    viewTvMain1 = view;
    // The debouncing listener drops a second click that arrives before it re-enables on the main
    // thread, so a fast double tap reaches onViewClicked once. The anonymous class captures
    // target, which is why unbind() detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_2, "field 'tv_main_2' and method 'onViewClicked'");
    target.tv_main_2 = Utils.castView(view, R.id.tv_main_2, "field 'tv_main_2'", TextView.class);
    viewTvMain2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cl_select gets only a typed field and no listener, so findRequiredViewAsType does lookup and
    // cast in one call.
    target.cl_select = Utils.findRequiredViewAsType(source, R.id.cl_select, "field 'cl_select'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_go_we_chat, "field 'cl_go_we_chat' and method 'onViewClicked'");
    target.cl_go_we_chat = Utils.castView(view, R.id.cl_go_we_chat, "field 'cl_go_we_chat'", ConstraintLayout.class);
    viewClGoWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide_1, "field 'cl_guide_1' and method 'onViewClicked'");
    target.cl_guide_1 = Utils.castView(view, R.id.cl_guide_1, "field 'cl_guide_1'", ConstraintLayout.class);
    viewClGuide1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide_2, "field 'cl_guide_2' and method 'onViewClicked'");
    target.cl_guide_2 = Utils.castView(view, R.id.cl_guide_2, "field 'cl_guide_2'", ConstraintLayout.class);
    viewClGuide2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_sign, "field 'tv_setting_sign' and method 'onViewClicked'");
    target.tv_setting_sign = Utils.castView(view, R.id.tv_setting_sign, "field 'tv_setting_sign'", TextView.class);
    viewTvSettingSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are bound as fields only. Taps on them never reach onViewClicked through
    // this binder.
    target.cl_sign_n = Utils.findRequiredViewAsType(source, R.id.cl_sign_n, "field 'cl_sign_n'", ConstraintLayout.class);
    target.cl_sign_s = Utils.findRequiredViewAsType(source, R.id.cl_sign_s, "field 'cl_sign_s'", ConstraintLayout.class);
    target.sb_sign = Utils.findRequiredViewAsType(source, R.id.sb_sign, "field 'sb_sign'", FSwitchButton.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    // The guide-close, guide text, into-sign and close views get a listener but no fragment field.
    // Their only stored reference is in this binder, kept for unbind().
    view = Utils.findRequiredView(source, R.id.iv_guide_2_close, "method 'onViewClicked'");
    viewIvGuide2Close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guide_2, "method 'onViewClicked'");
    viewTvGuide2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guide_1_close, "method 'onViewClicked'");
    viewIvGuide1Close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guide_1, "method 'onViewClicked'");
    viewTvGuide1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_into_sign, "method 'onViewClicked'");
    viewTvIntoSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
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
    InputFragment target = this.target;
    // A second call finds target already null and throws instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the per-field work, so a call that fails midway still counts as
    // done.
    this.target = null;

    target.tv_main_1 = null;
    target.tv_main_2 = null;
    target.cl_select = null;
    target.cl_go_we_chat = null;
    target.cl_guide_1 = null;
    target.cl_guide_2 = null;
    target.tv_setting_sign = null;
    target.cl_sign_n = null;
    target.cl_sign_s = null;
    target.sb_sign = null;
    target.iv_screen = null;

    // Removing each listener drops the anonymous class that captured the fragment. Each of the
    // twelve listener views is handled here, including the five that have no fragment field.
    viewTvMain1.setOnClickListener(null);
    viewTvMain1 = null;
    viewTvMain2.setOnClickListener(null);
    viewTvMain2 = null;
    viewClGoWeChat.setOnClickListener(null);
    viewClGoWeChat = null;
    viewClGuide1.setOnClickListener(null);
    viewClGuide1 = null;
    viewClGuide2.setOnClickListener(null);
    viewClGuide2 = null;
    viewTvSettingSign.setOnClickListener(null);
    viewTvSettingSign = null;
    viewIvGuide2Close.setOnClickListener(null);
    viewIvGuide2Close = null;
    viewTvGuide2.setOnClickListener(null);
    viewTvGuide2 = null;
    viewIvGuide1Close.setOnClickListener(null);
    viewIvGuide1Close = null;
    viewTvGuide1.setOnClickListener(null);
    viewTvGuide1 = null;
    viewTvIntoSign.setOnClickListener(null);
    viewTvIntoSign = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
