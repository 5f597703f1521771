/*
 * Connects SignActivity's views to its fields, sends clicks on the close, save and preview views
 * to onViewClicked, and undoes all of this in unbind. The constructor looks up each id in the
 * source view, and Utils fails when a required view is absent or has the wrong type. The three
 * clickable views are also kept in this object's own fields, so unbind can still clear their
 * listeners after the target's fields are nulled. unbind may run only once per binding.
 */
package com.vr9.cv62.tvl.input.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class SignActivity_ViewBinding implements Unbinder {
    public SignActivity target;

    /**
     * Held separately from the target's fields because unbind nulls those fields before it removes
     * the click listeners.
     */
    public View viewSignClose;
    public View viewSignSave;
    public View viewWatchS;

    @UiThread
    public SignActivity_ViewBinding(final SignActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_sign_close, "field 'iv_sign_close' and method 'onViewClicked'");
        target.iv_sign_close = Utils.castView(view, R.id.iv_sign_close, "field 'iv_sign_close'", ImageView.class);
        viewSignClose = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap on close or save reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_sign_number = Utils.findRequiredViewAsType(source, R.id.tv_sign_number, "field 'tv_sign_number'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sign_save, "field 'tv_sign_save' and method 'onViewClicked'");
        target.tv_sign_save = Utils.castView(view, R.id.tv_sign_save, "field 'tv_sign_save'", TextView.class);
        viewSignSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_sign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'et_sign'", EditText.class);
        target.cl_sign = Utils.findRequiredViewAsType(source, R.id.cl_sign, "field 'cl_sign'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_watch_s, "field 'tv_watch_s' and method 'onViewClicked'");
        target.tv_watch_s = Utils.castView(view, R.id.tv_watch_s, "field 'tv_watch_s'", TextView.class);
        viewWatchS = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_watch_n = Utils.findRequiredViewAsType(source, R.id.tv_watch_n, "field 'tv_watch_n'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.cl_info = Utils.findRequiredViewAsType(source, R.id.cl_info, "field 'cl_info'", ConstraintLayout.class);
        target.tv_friend_context = Utils.findRequiredViewAsType(source, R.id.tv_friend_context, "field 'tv_friend_context'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignActivity target = this.target;
        // A second call finds target already null and throws, so the owner must call unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_sign_close = null;
        target.tv_sign_number = null;
        target.tv_sign_save = null;
        target.et_sign = null;
        target.cl_sign = null;
        target.tv_watch_s = null;
        target.tv_watch_n = null;
        target.tv_tips = null;
        target.cl_info = null;
        target.tv_friend_context = null;

        // Removing the listeners breaks the link from each view back to the activity, because
        // every anonymous listener holds the target.
        viewSignClose.setOnClickListener(null);
        viewSignClose = null;
        viewSignSave.setOnClickListener(null);
        viewSignSave = null;
        viewWatchS.setOnClickListener(null);
        viewWatchS = null;
    }
}
