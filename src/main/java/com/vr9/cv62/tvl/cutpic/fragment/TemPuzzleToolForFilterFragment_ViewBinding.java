/*
 * Binds the four views a TemPuzzleToolForFilterFragment uses by id from the given root: the filter
 * list, the seekbar, the number label and the seekbar row. unbind releases them together with its
 * own target, so they are not held after the view is gone.
 */
package com.vr9.cv62.tvl.cutpic.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.cutpic.range.RangeSeekBar;

public class TemPuzzleToolForFilterFragment_ViewBinding implements Unbinder {
  public TemPuzzleToolForFilterFragment target;

  @UiThread
  public TemPuzzleToolForFilterFragment_ViewBinding(TemPuzzleToolForFilterFragment target,
      View source) {
    this.target = target;

    target.rl_filter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'rl_filter'", RecyclerView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", RangeSeekBar.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // ll_seekbar must be bound here because the fragment's refreshView sets its visibility on
    // every update.
    target.ll_seekbar = Utils.findRequiredViewAsType(source, R.id.ll_seekbar, "field 'll_seekbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemPuzzleToolForFilterFragment target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_filter = null;
    target.seekbar = null;
    target.tv_num = null;
    target.ll_seekbar = null;
  }
}
