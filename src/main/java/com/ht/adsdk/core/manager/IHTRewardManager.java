/*
 * Shows a reward video, optionally pausing the game, and releases it.
 */
package com.ht.adsdk.core.manager;

public interface IHTRewardManager {
    void showRewardAd(boolean pauseGame);

    void destroy();
}
