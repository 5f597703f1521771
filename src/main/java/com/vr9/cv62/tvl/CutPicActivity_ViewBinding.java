/*
 * Connects the views in CutPicActivity's layout to its fields. The constructor finds each required
 * view by id under the given root and casts it, failing with the quoted field name if one is
 * absent. unbind clears the fields again, and the activity's fields are usable only between the
 * two.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.cutpic.view.CropFrameView;
import com.vr9.cv62.tvl.cutpic.view.CutPicToolView;
import com.yalantis.ucrop.view.UCropView;

public class CutPicActivity_ViewBinding implements Unbinder {
  public CutPicActivity target;

  @UiThread
  public CutPicActivity_ViewBinding(CutPicActivity target, View source) {
    this.target = target;

    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.mUCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'mUCropView'", UCropView.class);
    target.cropFrameView = Utils.findRequiredViewAsType(source, R.id.view_crop_frame, "field 'cropFrameView'", CropFrameView.class);
    target.tool_view = Utils.findRequiredViewAsType(source, R.id.tool_view, "field 'tool_view'", CutPicToolView.class);
    target.iv_make = Utils.findRequiredViewAsType(source, R.id.iv_make, "field 'iv_make'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPicActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_bottom = null;
    target.mUCropView = null;
    target.cropFrameView = null;
    target.tool_view = null;
    target.iv_make = null;
  }
}
