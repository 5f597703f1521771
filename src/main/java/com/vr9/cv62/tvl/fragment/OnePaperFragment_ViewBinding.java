/*
 * Binds OnePaperFragment's single RecyclerView from the inflated layout and clears it again on
 * unbind, which throws if called a second time.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class OnePaperFragment_ViewBinding implements Unbinder {
    public OnePaperFragment target;

    @UiThread
    public OnePaperFragment_ViewBinding(OnePaperFragment target, View source) {
        this.target = target;

        // Throws if the layout has no RecyclerView with this id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OnePaperFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
