/*
 * Binds the seekbar and tv_num fields of a CutPicToolForBorderWidthFragment to views found by id
 * under the given root. unbind drops those references and its own target.
 */
package com.vr9.cv62.tvl.cutpic.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.cutpic.range.RangeSeekBar;

public class CutPicToolForBorderWidthFragment_ViewBinding implements Unbinder {
  public CutPicToolForBorderWidthFragment target;

  @UiThread
  public CutPicToolForBorderWidthFragment_ViewBinding(CutPicToolForBorderWidthFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks this id or holds a different
    // view type, rather than leaving the field null.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", RangeSeekBar.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPicToolForBorderWidthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbar = null;
    target.tv_num = null;
  }
}
