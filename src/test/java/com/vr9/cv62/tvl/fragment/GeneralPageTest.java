/*
 * Drives MainActivity's general tab, which setUp opens by clicking tv_tab_general before each
 * test. Every button press goes through click(), which first passes the page's fast-click guard by
 * consulting it and moving the looper clock 600 ms on. The reward-ad test checks that a loading
 * dialog shows, closes once already-due looper work runs, and is followed by two toasts. The
 * permission test takes the activity's last permission request and feeds it back, granted first
 * and then denied.
 */
package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GeneralPageTest {
    MainActivity activity;

    @Before
    public void openGeneralPage() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_general).performClick();
    }

    @Test
    public void rewardAdShowsLoadingThenTheAdToasts() {
        click(R.id.btn_reward_ad);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // idle(0) runs only tasks already due, so the dialog closes and both toasts appear without
        // advancing the clock.
        idle(0);
        assertFalse(loading.isShowing());
        assertTrue(ShadowToast.showedToast("激励视频展示"));
        assertEquals("未看完，不能获得奖励！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionButtonAnswersGrantAndDenial() {
        click(R.id.btn_request_permission);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("当前拥有存储权限 执行你要做的事", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_request_permission);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks once the page's fast-click guard has passed. */
    private void click(int id) {
        // The guard is consulted once and the paused looper clock moved 600 ms on, so the real
        // click below falls outside the guard's window whatever clicked before it.
        BaseFragment.isFastClick();
        idle(600);
        activity.findViewById(id).performClick();
    }

    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both result entries carry the same value, so the page reads the answer as all granted or
        // all denied; request code and permissions are echoed from the recorded request so the
        // page matches it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
