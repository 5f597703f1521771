package com.vr9.cv62.tvl;

import com.vr9.cv62.tvl.base.BaseFragment;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's fast-click time and ButterKnife's debounce flag are statics that outlive the previous
 * test's clock and looper; a test that taps resets them first.
 */
public class ClickGuards {

    /**
     * Both fields are static, hence the null receiver. A renamed field fails here with
     * NoSuchFieldException.
     */
    public static void reset() throws Exception {
        Field last = BaseFragment.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
