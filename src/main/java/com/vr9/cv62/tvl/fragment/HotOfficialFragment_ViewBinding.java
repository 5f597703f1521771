/*
 * Connects a HotOfficialFragment to its inflated layout. The constructor looks up four required
 * views by id and stores them in the fragment's fields. It also sends taps on the head image
 * through a debouncing listener to the fragment's onViewClicked. unbind undoes all of this, and a
 * binding can be unbound only once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HotOfficialFragment_ViewBinding implements Unbinder {
    public HotOfficialFragment target;

    /**
     * Kept so unbind can still detach the click listener after the fragment's iv_head field has
     * been nulled.
     */
    public View headView;

    @UiThread
    public HotOfficialFragment_ViewBinding(final HotOfficialFragment target, View source) {
        this.target = target;

        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.recyclerview_tab = Utils.findRequiredViewAsType(source, R.id.recyclerview_tab, "field 'recyclerview_tab'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The view is fetched untyped first because the same instance both fills iv_head and
        // receives the listener.
        View view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HotOfficialFragment target = this.target;
        // A second unbind fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.recyclerview_tab = null;
        target.viewPager = null;
        target.iv_head = null;

        headView.setOnClickListener(null);
        headView = null;
    }
}
