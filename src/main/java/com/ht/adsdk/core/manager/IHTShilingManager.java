/*
 * Shows, hides and releases the floating privacy icon, and opens the more-games and privacy
 * dialogs.
 */
package com.ht.adsdk.core.manager;

public interface IHTShilingManager {
    void show();

    void hide();

    void showShilingIcon();

    void destroy();

    void showMoreGames();

    void showPrivacyPolicy();
}
