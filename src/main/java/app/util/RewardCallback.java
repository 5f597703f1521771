package app.util;

/**
 * Answers of a reward video started by LoadingUtil.show.
 */
public interface RewardCallback {
    /**
     * Called once the video is on screen, after the loading dialog closes.
     */
    void onRewardVideoShown();

    /**
     * isWatched is RewardAd's watchedToEnd, passed on unchanged.
     */
    void onAdClosed(boolean isWatched);
}
