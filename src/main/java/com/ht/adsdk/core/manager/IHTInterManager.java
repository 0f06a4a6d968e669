/*
 * Shows a full-screen video or interstitial ad on request; destroy releases it.
 */
package com.ht.adsdk.core.manager;

public interface IHTInterManager {
    void showInterAd();

    void destroy();
}
