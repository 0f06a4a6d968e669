/*
 * Contract of the feed ad manager: show at a Position or as the timed patch with a callback,
 * close, load, and release.
 */
package com.ht.adsdk.core.manager;

import com.ht.adsdk.core.manager.callback.HTNativePatchCallback;
import com.ht.adsdk.core.model.Position;

public interface IHTNativePatchManager {
    void showPatchAdOnNative(Position position, boolean hasTip);

    void showPatchAd(HTNativePatchCallback callback);

    void closePatchAd();

    void loadNativeAd(boolean show);

    void destroy();
}
