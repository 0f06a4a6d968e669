/*
 * Stand-in for the mediation ad SDK, which no registry serves: what every ad loader shares. A load
 * answers on the main looper: an ad for a non-blank unit id, an MMAdError for a blank one.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class MMAdLoader {
    protected final Activity mActivity;
    protected final String mUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected MMAdLoader(Activity activity, String unitId) {
        mActivity = activity;
        mUnitId = unitId;
    }

    public void onCreate() {
        // Nothing to set up in this stand-in.
    }

    protected void answer(Runnable onAd, Consumer<MMAdError> onError) {
        mHandler.post(() -> {
            if (mUnitId == null || mUnitId.trim().isEmpty()) {
                onError.accept(new MMAdError(1001, "no unit id"));
            } else {
                onAd.run();
            }
        });
    }
}
