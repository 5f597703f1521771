/*
 * Connects the fragment's RecyclerView field to the inflated view for ButterKnife, failing at once
 * if the id is missing or not a RecyclerView. unbind clears the field and the target.
 */
package com.vr9.cv62.tvl.hotofficial;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class OfficialTemplateItemFragment_ViewBinding implements Unbinder {
  public OfficialTemplateItemFragment target;

  @UiThread
  public OfficialTemplateItemFragment_ViewBinding(OfficialTemplateItemFragment target, View source) {
    this.target = target;

    target.image_recyclerview = Utils.findRequiredViewAsType(source, R.id.image_recyclerview, "field 'image_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialTemplateItemFragment target = this.target;
    // The target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_recyclerview = null;
  }
}
