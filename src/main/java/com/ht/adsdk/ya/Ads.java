package com.ht.adsdk.ya;

import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.manager.callback.HTNativePatchCallback;
import com.ht.adsdk.core.model.Position;
import com.ht.adsdk.core.utils.HTLog;

/**
 * The game's entry to the ads. The game sets a GameListener so that an ad can pause and resume it.
 */
public class Ads {
    private static final String TAG = "HT_AD_" + "Ads";
    /** Texts of the patch ad's reward panel; null keeps the layout's text. */
    public static String patchTitle;
    public static String patchContent;
    private static GameListener sGameListener;

    public interface GameListener {
        void onGamePause();

        void onGameResume();
    }

    public static void setGameListener(GameListener listener) {
        sGameListener = listener;
    }

    public static void gamePause() {
        if (sGameListener != null) {
            sGameListener.onGamePause();
        }
    }

    public static void gameResume() {
        if (sGameListener != null) {
            sGameListener.onGameResume();
        }
    }

    public static void showPatchAd(Position position, boolean hasTip) {
        AdManager.getInstance().getFeedManager().showPatchAdOnNative(position, hasTip);
    }

    public static void closePatchAd() {
        AdManager.getInstance().getFeedManager().closePatchAd();
    }

    /**
     * Shows the timed patch ad when patchAdEnable is on; its claim button starts the reward video.
     */
    public static void triggerScene(String scene) {
        HTLog.d(TAG, "triggerScene " + scene + ", patchAdEnable=" + AdConfigHolder.patchAdEnable);
        if (!AdConfigHolder.patchAdEnable) {
            return;
        }
        AdManager.getInstance().getFeedManager().showPatchAd(new HTNativePatchCallback() {
            @Override
            public void onAdConfirm() {
                AdManager.getInstance().getRewardManager().showRewardAd(true);
            }

            @Override
            public void onAdClose() {
                HTLog.d(TAG, "patch ad close");
            }

            @Override
            public void onAdFail() {
                HTLog.d(TAG, "patch ad fail");
            }
        });
    }
}
