/*
 * Events of a shown feed ad; AdManager's implementation only logs them.
 */
package com.ht.adsdk.core.manager.callback;

public interface HTNativeCallback {
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
