/*
 * Binds TwoPaperFragment's single RecyclerView from the inflated layout and nulls it on unbind,
 * which throws if called more than once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class TwoPaperFragment_ViewBinding implements Unbinder {
    public TwoPaperFragment target;

    @UiThread
    public TwoPaperFragment_ViewBinding(TwoPaperFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TwoPaperFragment target = this.target;
        // Fails on a second call, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
