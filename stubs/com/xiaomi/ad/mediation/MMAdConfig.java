/*
 * Stand-in for the mediation ad SDK, which no registry serves: the settings of an ad request.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int splashAdTimeOut;
    public int imageHeight;
    public int imageWidth;
    private Activity mSplashActivity;
    private ViewGroup mSplashContainer;
    private ViewGroup mTemplateContainer;

    public void setSplashActivity(Activity activity) {
        mSplashActivity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        mSplashContainer = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        mTemplateContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return mSplashContainer;
    }

    public ViewGroup getTemplateContainer() {
        return mTemplateContainer;
    }
}
