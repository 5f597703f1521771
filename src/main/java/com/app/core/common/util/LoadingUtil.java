/*
 * Keeps at most one loading dialog in a static field, because show first dismisses any earlier
 * dialog before it creates and shows a new one. The activity form of show leaves that dialog up
 * until the reward video reports that it is shown. It then closes the dialog and passes both the
 * shown event and the closed event on to the caller. showRewardDialog first asks the user with an
 * AlertDialog and starts the video only from the positive button.
 */
package com.app.core.common.util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.app.ad.RewardAd;

import support.app.common.tools.dialog.DialogFactory;
import support.app.common.tools.dialog.LoadingDialog;

/**
 * The loading dialog, and the reward videos that go through it.
 */
public class LoadingUtil {
    /**
     * Shared by all callers and set to null by dismiss, so dismiss may be called any number of
     * times.
     */
    private static LoadingDialog loadingDialog;

    public static void show(Context context, String msg) {
        dismiss();
        loadingDialog = DialogFactory.create(context, msg);
        loadingDialog.show();
    }

    public static void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Shows the loading message while the reward video loads, then plays it.
     */
    public static void show(Activity activity, String msg, boolean cancelable, app.util.RewardCallback callback) {
        show(activity, msg);
        // Relies on show having just set loadingDialog. The cancelable flag decides whether the
        // back key can close the wait.
        loadingDialog.setCancelable(cancelable);
        RewardAd.show(activity, new RewardAd.Listener() {
            @Override
            public void onShown() {
                dismiss();
                callback.onRewardVideoShown();
            }

            @Override
            public void onClosed(boolean watchedToEnd) {
                callback.onAdClosed(watchedToEnd);
            }
        });
    }

    /**
     * Asks the user to watch a reward video; the answer says whether it was watched to the end.
     */
    public static void showRewardDialog(Activity activity, String msg, boolean cancelable, RewardCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("观看视频", (dialog, which) -> RewardAd.show(activity, new RewardAd.Listener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onClosed(boolean watchedToEnd) {
                        // Only the close event reaches this caller, because the shown event is
                        // ignored above.
                        callback.onResult(watchedToEnd);
                    }
                }))
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                .show();
    }
}
