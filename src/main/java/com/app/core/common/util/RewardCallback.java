package com.app.core.common.util;

/**
 * Answers of the reward dialog started by LoadingUtil.showRewardDialog.
 */
public interface RewardCallback {
    /**
     * isComplete is true only when the video was watched to the end.
     */
    void onResult(boolean isComplete);

    /**
     * Called from the dialog's 取消 button.
     */
    void onCancel();
}
