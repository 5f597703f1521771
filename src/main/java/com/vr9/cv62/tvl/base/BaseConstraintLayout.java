package com.vr9.cv62.tvl.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

/**
 * A view that inflates getLayout() into itself and binds it before the subclass constructor goes on.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout {
    public Context context;

    public BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attach true, the layout's views become children of this view. getLayout() runs from
        // the constructor, before subclass fields are set, so it must not depend on them.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        ButterKnife.bind(this);
    }

    public abstract int getLayout();

    public static boolean isFastClick() {
        return BaseFragment.isFastClick();
    }
}
