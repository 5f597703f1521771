/*
 * Attaches the RecyclerView with id rl_style to a CutPicToolForStyleFragment. On unbind it clears
 * that field and its own target reference.
 */
package com.vr9.cv62.tvl.cutpic.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class CutPicToolForStyleFragment_ViewBinding implements Unbinder {
  public CutPicToolForStyleFragment target;

  @UiThread
  public CutPicToolForStyleFragment_ViewBinding(CutPicToolForStyleFragment target, View source) {
    this.target = target;

    target.rl_style = Utils.findRequiredViewAsType(source, R.id.rl_style, "field 'rl_style'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPicToolForStyleFragment target = this.target;
    // Because target is set to null before the fields are cleared, any later unbind throws instead
    // of touching a fragment it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_style = null;
  }
}
