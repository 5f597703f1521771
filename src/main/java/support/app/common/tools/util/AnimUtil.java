/*
 * Holds a page-exit animation that finishes the activity when it ends.
 */
package support.app.common.tools.util;

import android.app.Activity;
import android.view.View;

/**
 * 页面动画
 */
public class AnimUtil {

    /**
     * 底部菜单向下滑出，结束后关闭页面
     */
    public static void hideBottom(Activity activity, View view) {
        // finish runs only when the animation ends normally. A cancelled animation leaves the
        // activity open.
        view.animate().translationY(view.getHeight()).setDuration(300).withEndAction(activity::finish);
    }
}
