/*
 * Wraps one MMAdRewardVideo: the constructor creates it and calls onCreate. showRewardAd records
 * whether to pause the game and starts a fresh load, and a successful load shows the ad with a
 * shared listener. When asked, that listener pauses the game through Ads on show and resumes it on
 * dismiss; it also counts REWARD show and click stats, while the reward itself is only logged.
 */
package com.ht.adsdk.manager;

import android.app.Activity;

import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.manager.IHTRewardManager;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.ya.Ads;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;

/**
 * Loads a reward video ad on each request and shows it once loaded. With pauseGame the game is
 * paused while the video plays and resumed when it closes.
 */
public class HTRewardManager implements IHTRewardManager {
    private static final String TAG = "HT_AD_" + "HTRewardManager";
    private Activity activity;
    private String mAdUnitId;
    private MMAdRewardVideo mRewardVideo;
    /**
     * Set by each request and read again at show and at dismiss, so the latest request decides
     * both the pause and the resume.
     */
    private boolean mPauseGame;

    public HTRewardManager(Activity activity, String unitId) {
        this.activity = activity;
        this.mAdUnitId = unitId;
        mRewardVideo = new MMAdRewardVideo(activity, unitId);
        mRewardVideo.onCreate();
    }

    @Override
    public void showRewardAd(boolean pauseGame) {
        mPauseGame = pauseGame;
        mRewardVideo.load(new MMAdConfig(), new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded() {
                // Shown as soon as it loads; a failed load below only logs, so the game is never
                // paused for it.
                mRewardVideo.showAd(mInteractionListener);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                HTLog.e(TAG, "reward load failed. code=" + error.errorCode + ", msg=" + error.errorMessage);
            }
        });
    }

    private final MMAdRewardVideo.RewardVideoAdInteractionListener mInteractionListener = new MMAdRewardVideo.RewardVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            HTStat.getInstance().adShow(activity, AdEnums.AdType.REWARD, mAdUnitId, null);
            // The game is paused on show rather than at request time, so a load failure leaves it
            // running.
            if (mPauseGame) {
                Ads.gamePause();
            }
        }

        @Override
        public void onAdClicked() {
            HTStat.getInstance().adClick(activity, AdEnums.AdType.REWARD, mAdUnitId, null);
        }

        @Override
        public void onAdReward() {
            HTLog.d(TAG, "reward granted");
        }

        @Override
        public void onAdDismissed() {
            HTLog.d(TAG, "reward dismiss");
            if (mPauseGame) {
                Ads.gameResume();
            }
        }
    };

    @Override
    public void destroy() {
        mRewardVideo.destroy();
        activity = null;
    }
}
