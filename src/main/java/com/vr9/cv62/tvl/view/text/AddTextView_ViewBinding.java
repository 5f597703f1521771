/*
 * Connects AddTextView to its layout. The constructor finds five views by id, stores them in the
 * target's fields, and gives cl_bg, tv_text and iv_view_over debounced click listeners that all
 * call onViewClicked. unbind reverses this by clearing the fields and listeners, and it can
 * succeed only once.
 */
package com.vr9.cv62.tvl.view.text;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class AddTextView_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the target's fields; unbind sets it to null, which marks the binding
   * as cleared.
   */
  public AddTextView target;

  public View viewClBg;

  public View viewTvText;

  /**
   * Kept only so unbind can remove its listener; iv_view_over is a click target with no field on
   * AddTextView.
   */
  public View viewIvViewOver;

  @UiThread
  public AddTextView_ViewBinding(final AddTextView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing. The same view is
    // then cast into the field and also used as a click target.
    view = Utils.findRequiredView(source, R.id.cl_bg, "field 'cl_bg' and method 'onViewClicked'");
    target.cl_bg = Utils.castView(view, R.id.cl_bg, "field 'cl_bg'", ConstraintLayout.class);
    viewClBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'tv_text' and method 'onViewClicked'");
    target.tv_text = Utils.castView(view, R.id.tv_text, "field 'tv_text'", TextView.class);
    viewTvText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_view_over, "method 'onViewClicked'");
    viewIvViewOver = view;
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
    AddTextView target = this.target;
    // A second unbind throws IllegalStateException, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, AddTextView's null checks turn its late callbacks and showEditor
    // into no-ops.
    target.cl_bg = null;
    target.et_text = null;
    target.tv_text = null;
    target.tv_tips = null;
    target.rv_color = null;

    // The listeners are removed so the held views no longer call back into the released target.
    viewClBg.setOnClickListener(null);
    viewClBg = null;
    viewTvText.setOnClickListener(null);
    viewTvText = null;
    viewIvViewOver.setOnClickListener(null);
    viewIvViewOver = null;
  }
}
