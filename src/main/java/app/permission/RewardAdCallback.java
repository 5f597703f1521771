/*
 * Shows a toast for each rewarded-video event on behalf of a fragment, choosing the close message
 * by whether the video was watched through. requireContext throws if the fragment is no longer
 * attached.
 */
package app.permission;

import com.vr9.cv62.tvl.fragment.GeneralFragment;

import app.util.RewardCallback;
import com.app.core.common.util.ToastUtil;

public class RewardAdCallback implements RewardCallback {
    public final GeneralFragment fragment;

    public RewardAdCallback(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardVideoShown() {
        ToastUtil.show(fragment.requireContext(), "激励视频展示");
    }

    @Override
    public void onAdClosed(boolean isWatched) {
        if (isWatched) {
            ToastUtil.show(fragment.requireContext(), "广告关闭，获得奖励");
        } else {
            ToastUtil.show(fragment.requireContext(), "未看完，不能获得奖励！");
        }
    }
}
