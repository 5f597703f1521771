/*
 * Stand-in for the maker's reward-video ad SDK, written for this project: no ad network is
 * reached and no video plays. A shown ad closes at once and answers "not watched to the end",
 * unless a test's own call to setWatchedToEnd says otherwise. Nothing in the app sets it.
 */
package com.app.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardAd {
    private static boolean watchedToEnd;

    public interface Listener {
        void onShown();

        void onClosed(boolean watchedToEnd);
    }

    public static void setWatchedToEnd(boolean watched) {
        watchedToEnd = watched;
    }

    public static void show(Activity activity, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onShown();
            listener.onClosed(watchedToEnd);
        });
    }
}
