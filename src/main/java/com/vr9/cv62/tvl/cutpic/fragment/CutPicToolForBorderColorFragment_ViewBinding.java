/*
 * Connects the rv_color field of a CutPicToolForBorderColorFragment to the RecyclerView found by
 * id in the given root view. unbind later clears that field and its own target.
 */
package com.vr9.cv62.tvl.cutpic.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class CutPicToolForBorderColorFragment_ViewBinding implements Unbinder {
  public CutPicToolForBorderColorFragment target;

  @UiThread
  public CutPicToolForBorderColorFragment_ViewBinding(CutPicToolForBorderColorFragment target,
      View source) {
    this.target = target;

    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPicToolForBorderColorFragment target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_color = null;
  }
}
