/*
 * Wires EditActivity to its layout with ButterKnife. The constructor looks up each required view
 * by id and stores it in the activity's fields. It attaches a debouncing click listener to nine
 * views, and all of them forward to the single EditActivity.onViewClicked. Those nine clickable
 * views are also kept in this object's own fields so unbind can later detach their listeners.
 * Construction must run on the UI thread once the layout exists, and unbind nulls every activity
 * field it set and removes every listener it added.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.text.AddTextView;

/**
 * Holds the references needed to undo the binding, so one instance belongs to one activity for one
 * bind and unbind cycle.
 */
public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, and a second unbind call detects
   * that null.
   */
  public EditActivity target;

  /**
   * Clickable views held here only so unbind can clear their listeners; backView and cancelView
   * have no matching activity field at all.
   */
  public View saveView;
  public View addTextView;
  public View addWaterView;

  public View leftView;
  public View rightView;
  public View bLeftView;

  public View guideView;
  public View backView;
  public View cancelView;

  /**
   * Each lookup fails if the id is missing from the view tree or the view has the wrong type, and
   * the quoted string only names the field or method in that error. The shared local clickable is
   * reassigned for each clickable view, so its listener is attached before the next lookup
   * overwrites it.
   */
  @UiThread
  public EditActivity_ViewBinding(EditActivity target, View view) {
    this.target = target;
    View clickable;

    target.iv_screen = Utils.findRequiredViewAsType(view, R.id.iv_screen, "field 'iv_screen'", ImageView.class);

    // Two-step lookup: findRequiredView gets the raw View for the listener, then castView checks
    // that it is an ImageView before it is stored in the activity.
    clickable = Utils.findRequiredView(view, R.id.iv_save, "field 'iv_save' and method 'onViewClicked'");
    target.iv_save = Utils.castView(clickable, R.id.iv_save, "field 'iv_save'", ImageView.class);
    saveView = clickable;
    // The debouncing listener suppresses rapid repeated clicks, and EditActivity.onViewClicked
    // tells the nine views apart by the View passed in.
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    clickable = Utils.findRequiredView(view, R.id.tv_add_text, "field 'tv_add_text' and method 'onViewClicked'");
    target.tv_add_text = Utils.castView(clickable, R.id.tv_add_text, "field 'tv_add_text'", TextView.class);
    addTextView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });


    clickable = Utils.findRequiredView(view, R.id.tv_add_water, "field 'tv_add_water' and method 'onViewClicked'");
    target.tv_add_water = Utils.castView(clickable, R.id.tv_add_water, "field 'tv_add_water'",
            TextView.class);
    addWaterView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Views from here to cl_edit are display-only: they are stored in the activity with no
    // listener, so unbind only nulls them.
    target.iv_bg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_user_1 = Utils.findRequiredViewAsType(view, R.id.iv_user_1, "field 'iv_user_1'", ImageView.class);
    target.iv_user_2 = Utils.findRequiredViewAsType(view, R.id.iv_user_2, "field 'iv_user_2'", ImageView.class);
    target.iv_user_3 = Utils.findRequiredViewAsType(view, R.id.iv_user_3, "field 'iv_user_3'", ImageView.class);
    target.iv_user_4 = Utils.findRequiredViewAsType(view, R.id.iv_user_4, "field 'iv_user_4'", ImageView.class);
    target.iv_user_5 = Utils.findRequiredViewAsType(view, R.id.iv_user_5, "field 'iv_user_5'", ImageView.class);
    target.iv_user_6 = Utils.findRequiredViewAsType(view, R.id.iv_user_6, "field 'iv_user_6'", ImageView.class);
    target.iv_user_7 = Utils.findRequiredViewAsType(view, R.id.iv_user_7, "field 'iv_user_7'", ImageView.class);

    target.cl_picture = Utils.findRequiredViewAsType(view, R.id.cl_picture, "field 'cl_picture'", ConstraintLayout.class);

    target.ivUserTest = Utils.findRequiredViewAsType(view, R.id.ivUserTest, "field 'ivUserTest'", ImageView.class);
    target.ivUserTest2 = Utils.findRequiredViewAsType(view, R.id.ivUserTest2, "field 'ivUserTest2'", ImageView.class);
    target.flRoot = Utils.findRequiredViewAsType(view, R.id.flRoot, "field 'flRoot'", ConstraintLayout.class);
    target.cl_edit = Utils.findRequiredViewAsType(view, R.id.cl_edit, "field 'cl_edit'", ConstraintLayout.class);

    clickable = Utils.findRequiredView(view, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(clickable, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    leftView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });


    clickable = Utils.findRequiredView(view, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(clickable, R.id.ivRight, "field 'ivRight'", ImageView.class);
    rightView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });


    clickable = Utils.findRequiredView(view, R.id.ivBLeft, "field 'ivBLeft' and method 'onViewClicked'");
    target.ivBLeft = Utils.castView(clickable, R.id.ivBLeft, "field 'ivBLeft'", ImageView.class);
    bLeftView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });


    // Unlike ivBLeft, ivBRight gets no click listener, so taps on it never reach onViewClicked.
    target.ivBRight = Utils.findRequiredViewAsType(view, R.id.ivBRight, "field 'ivBRight'", ImageView.class);
    target.cl_black_left = Utils.findRequiredViewAsType(view, R.id.cl_black_left, "field 'cl_black_left'",
            ConstraintLayout.class);

    // The layout must hold an AddTextView at this id, or the typed lookup fails.
    target.view_add_text = Utils.findRequiredViewAsType(view, R.id.view_add_text, "field 'view_add_text'", AddTextView.class);
    target.cl_bottom = Utils.findRequiredViewAsType(view, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    clickable = Utils.findRequiredView(view, R.id.cl_guide, "field 'cl_guide' and method 'onViewClicked'");
    target.cl_guide = Utils.castView(clickable, R.id.cl_guide, "field 'cl_guide'", ConstraintLayout.class);
    guideView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // iv_back and cl_cancel are bound only for their click handler, so the activity gets no field
    // for them and only this object keeps a reference.
    clickable = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
    backView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    clickable = Utils.findRequiredView(view, R.id.cl_cancel, "method 'onViewClicked'");
    cancelView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target before anything else, so a second call throws IllegalStateException instead
   * of touching the views twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields lets the view tree be released even while the activity object is
    // still referenced.
    target.iv_screen = null;
    target.iv_save = null;
    target.tv_add_text = null;
    target.tv_add_water = null;
    target.iv_bg = null;
    target.iv_user_1 = null;
    target.iv_user_2 = null;
    target.iv_user_3 = null;
    target.iv_user_4 = null;
    target.iv_user_5 = null;
    target.iv_user_6 = null;
    target.iv_user_7 = null;

    target.cl_picture = null;

    target.ivUserTest = null;
    target.ivUserTest2 = null;
    target.flRoot = null;
    target.cl_edit = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivBLeft = null;
    target.ivBRight = null;
    target.cl_black_left = null;

    target.view_add_text = null;
    target.cl_bottom = null;
    target.cl_guide = null;

    // Listeners are removed through the fields kept here, including iv_back and cl_cancel, which
    // the activity never stored; each field is then nulled.
    saveView.setOnClickListener(null);
    saveView = null;

    addTextView.setOnClickListener(null);
    addTextView = null;

    addWaterView.setOnClickListener(null);
    addWaterView = null;

    leftView.setOnClickListener(null);
    leftView = null;

    rightView.setOnClickListener(null);
    rightView = null;

    bLeftView.setOnClickListener(null);
    bLeftView = null;

    guideView.setOnClickListener(null);
    guideView = null;

    backView.setOnClickListener(null);
    backView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
