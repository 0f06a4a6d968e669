/*
 * Wraps one MMAdFullScreenInterstitial per unit: the constructor creates it and calls onCreate.
 * showInterAd starts a fresh load, and a successful load shows the ad with a shared listener that
 * reports show and click stats tagged with this instance's AdType. destroy releases the ad object
 * and drops the activity.
 */
package com.ht.adsdk.manager;

import android.app.Activity;

import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.manager.IHTInterManager;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.HTLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;

/**
 * Loads a full-screen interstitial ad on each request and shows it once loaded; one instance
 * serves the full-screen video unit, another the interstitial unit.
 */
public class HTInterManager implements IHTInterManager {
    private static final String TAG = "HT_AD_" + "HTInterManager";
    private Activity activity;
    /**
     * FULL_VIDEO or INSERT as passed by AdManager; it keys the stats so that the two units stay
     * apart.
     */
    private AdEnums.AdType mAdType;
    private String mAdUnitId;
    private MMAdFullScreenInterstitial mInterstitial;

    public HTInterManager(Activity activity, AdEnums.AdType adType, String unitId) {
        this.activity = activity;
        this.mAdType = adType;
        this.mAdUnitId = unitId;
        mInterstitial = new MMAdFullScreenInterstitial(activity, unitId);
        mInterstitial.onCreate();
    }

    @Override
    public void showInterAd() {
        // Nothing is cached: every call loads again, and the ad shows only once that load
        // succeeds.
        mInterstitial.load(new MMAdConfig(), new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded() {
                mInterstitial.showAd(mInteractionListener);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                // A failed load, for example one with an empty unit id, only logs; nothing is
                // shown and no callback reaches the game.
                HTLog.e(TAG, mAdType + " load failed. code=" + error.errorCode + ", msg=" + error.errorMessage);
            }
        });
    }

    /**
     * A field initializer runs before the constructor body, so this listener exists before any
     * load can call showAd.
     */
    private final MMAdFullScreenInterstitial.FullScreenInterstitialAdInteractionListener mInteractionListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdInteractionListener() {
        @Override
        public void onAdShow() {
            HTStat.getInstance().adShow(activity, mAdType, mAdUnitId, null);
        }

        @Override
        public void onAdClicked() {
            HTStat.getInstance().adClick(activity, mAdType, mAdUnitId, null);
        }

        @Override
        public void onAdDismissed() {
            HTLog.d(TAG, mAdType + " dismiss");
        }
    };

    @Override
    public void destroy() {
        mInterstitial.destroy();
        activity = null;
    }
}
