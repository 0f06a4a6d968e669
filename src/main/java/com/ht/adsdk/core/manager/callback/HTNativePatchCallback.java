package com.ht.adsdk.core.manager.callback;

/**
 * Callback of the timed patch ad: confirm is the claim button.
 */
public interface HTNativePatchCallback {
    void onAdConfirm();

    void onAdClose();

    void onAdFail();
}
