/*
 * Stand-in for the mediation ad SDK, which no registry serves: a reward video ad, loaded and then
 * shown over the activity. Its close control ends the video: the reward is granted, then the ad
 * is dismissed.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.MMAdViews;

public class MMAdRewardVideo extends MMAdLoader {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded();

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdReward();

        void onAdDismissed();
    }

    private View mAdView;

    public MMAdRewardVideo(Activity activity, String unitId) {
        super(activity, unitId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        answer(listener::onRewardVideoAdLoaded, listener::onRewardVideoAdLoadError);
    }

    public void showAd(RewardVideoAdInteractionListener listener) {
        mAdView = MMAdViews.overlay(mActivity, "Test reward video", Color.rgb(106, 27, 154), listener::onAdClicked, () -> {
            listener.onAdReward();
            listener.onAdDismissed();
        });
        listener.onAdShow();
    }

    public void destroy() {
        MMAdViews.remove(mAdView);
    }
}
