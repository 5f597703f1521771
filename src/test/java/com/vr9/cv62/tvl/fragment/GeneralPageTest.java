package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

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

    private static MainActivity openGeneralPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_general).performClick();
        idle(600);
        return activity;
    }

    @Test
    public void rewardAdShowsLoadingThenTheAdToasts() {
        MainActivity activity = openGeneralPage();
        activity.findViewById(R.id.btn_reward_ad).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle(0);
        assertFalse(loading.isShowing());
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("激励视频展示"));
        assertEquals("未看完，不能获得奖励！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionButtonAnswersGrantAndDenial() {
        MainActivity activity = openGeneralPage();
        activity.findViewById(R.id.btn_request_permission).performClick();
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals("当前拥有存储权限 执行你要做的事", ShadowToast.getTextOfLatestToast());

        idle(600);
        activity.findViewById(R.id.btn_request_permission).performClick();
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
    }

    private static void answer(MainActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
