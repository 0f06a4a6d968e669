/*
 * Stand-in for the mediation ad SDK, which no registry serves: a loaded template (feed) ad. It
 * renders into the config's template container; its close control dismisses it.
 */
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdViews;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    private final ViewGroup mContainer;
    private View mAdView;
    private boolean mDestroyed;

    MMTemplateAd(ViewGroup container) {
        mContainer = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        mAdView = MMAdViews.ad(mContainer.getContext(), "Test feed ad", Color.rgb(230, 81, 0), listener::onAdClicked, "Close", listener::onAdDismissed);
        mAdView.setMinimumHeight(mContainer.getResources().getDisplayMetrics().heightPixels / 3);
        mContainer.addView(mAdView);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        MMAdViews.remove(mAdView);
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void setDestroyed(boolean destroyed) {
        mDestroyed = destroyed;
    }
}
