/*
 * Stand-in for the mediation ad SDK, which no registry serves: a full-screen interstitial ad
 * (video or picture), loaded and then shown over the activity until its close control dismisses it.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.MMAdViews;

public class MMAdFullScreenInterstitial extends MMAdLoader {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded();

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    private View mAdView;

    public MMAdFullScreenInterstitial(Activity activity, String unitId) {
        super(activity, unitId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        answer(listener::onFullScreenInterstitialAdLoaded, listener::onFullScreenInterstitialAdLoadError);
    }

    public void showAd(FullScreenInterstitialAdInteractionListener listener) {
        mAdView = MMAdViews.overlay(mActivity, "Test interstitial", Color.rgb(0, 105, 92), listener::onAdClicked, listener::onAdDismissed);
        listener.onAdShow();
    }

    public void destroy() {
        MMAdViews.remove(mAdView);
    }
}
