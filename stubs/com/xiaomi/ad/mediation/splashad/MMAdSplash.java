/*
 * Stand-in for the mediation ad SDK, which no registry serves: the splash ad. It shows in the
 * config's splash container with a skip control and is dismissed by itself after a few seconds.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.MMAdViews;

public class MMAdSplash extends MMAdLoader {
    public static final int SHOW_MILLIS = 3000;

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String unitId) {
        super(activity, unitId);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        answer(() -> {
            View[] ad = new View[1];
            Runnable dismiss = () -> {
                MMAdViews.remove(ad[0]);
                listener.onAdDismissed();
            };
            ad[0] = MMAdViews.ad(mActivity, "Test splash ad", Color.rgb(21, 101, 192), listener::onAdClicked, "Skip", () -> {
                ad[0].removeCallbacks(dismiss);
                MMAdViews.remove(ad[0]);
                listener.onAdSkip();
            });
            config.getSplashContainer().addView(ad[0]);
            listener.onAdShow();
            ad[0].postDelayed(dismiss, SHOW_MILLIS);
        }, listener::onError);
    }
}
