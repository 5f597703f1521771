/*
 * Connects AllPhotoActivity's annotated fields and click handler to the views of a given root
 * view, and undoes that again. The constructor looks up each required view by id, casts it into
 * the target's field, and attaches debouncing listeners that call onViewClicked for the confirm,
 * title and close views. The views that have listeners are kept here so that unbind can clear them
 * after it has nulled the target's fields.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllPhotoActivity_ViewBinding implements Unbinder {
    public AllPhotoActivity target;

    /**
     * Held only so that unbind can remove the click listeners; the close view has no field on the
     * activity.
     */
    public View viewIvSure;
    public View viewTvGetTitle;
    public View viewIvClose;

    @UiThread
    public AllPhotoActivity_ViewBinding(final AllPhotoActivity target, View source) {
        this.target = target;

        View view;
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        // One lookup serves both the field and the click listener, so the description names both
        // for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_sure, "field 'iv_sure' and method 'onViewClicked'");
        target.iv_sure = Utils.castView(view, R.id.iv_sure, "field 'iv_sure'", ImageView.class);
        viewIvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rc_all_photo = Utils.findRequiredViewAsType(source, R.id.rc_all_photo, "field 'rc_all_photo'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_title, "field 'tv_get_title' and method 'onViewClicked'");
        target.tv_get_title = Utils.castView(view, R.id.tv_get_title, "field 'tv_get_title'", TextView.class);
        viewTvGetTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_loading_tips = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips, "field 'tv_loading_tips'", TextView.class);
        // The close view is looked up only to attach a listener, since the activity binds no field
        // for it.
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
        AllPhotoActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_screen = null;
        target.iv_sure = null;
        target.rc_all_photo = null;
        target.tv_get_title = null;
        target.tv_loading_tips = null;

        // Listeners are cleared so that the views no longer call into the released activity.
        viewIvSure.setOnClickListener(null);
        viewIvSure = null;
        viewTvGetTitle.setOnClickListener(null);
        viewTvGetTitle = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
