/*
 * Fills EduFragment's two view fields from the inflated layout and clears them again in unbind.
 * The constructor must run after the layout is inflated, and unbind may be called only once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.vr9.cv62.tvl.R;

public class EduFragment_ViewBinding implements Unbinder {
  public EduFragment fragment;

  @UiThread
  public EduFragment_ViewBinding(EduFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time instead of leaving a null field.
    fragment.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    fragment.educationOfficialDocView = Utils.findRequiredViewAsType(source, R.id.educationOfficialDocView, "field 'educationOfficialDocView'", EducationOfficialDocView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    // This is cleared before the fields, so a repeated unbind fails at the check above.
    this.fragment = null;

    fragment.iv_screen = null;
    fragment.educationOfficialDocView = null;
  }
}
