/*
 * Boots the ads for each activity. init loads the asset settings into AdConfigHolder while they
 * are still missing. Then, for an activity other than the current one, it destroys the previous
 * activity's five managers and builds new ones with the configured unit ids. The one shared
 * instance holds the current activity and its managers. The getters, used by Ads, return null
 * before the first init and afterwards return the latest activity's managers.
 */
package com.ht.adsdk.boot;

import android.app.Activity;
import android.content.Context;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.manager.IHTInterManager;
import com.ht.adsdk.core.manager.IHTRewardManager;
import com.ht.adsdk.core.manager.IHTShilingManager;
import com.ht.adsdk.core.manager.callback.HTNativeCallback;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.manager.HTInterManager;
import com.ht.adsdk.manager.HTNativePatchManager;
import com.ht.adsdk.manager.HTRewardManager;
import com.ht.adsdk.manager.HTShilingManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Scanner;

/**
 * Boots the library: reads the settings once, and for each new activity replaces the ad managers
 * of the last one.
 */
public class AdManager {
    private static final String TAG = "HT_AD_" + "AdManager";
    /** The settings in src/main/assets. */
    private static final String CONFIG_FILE = "ht_ad_config.json";
    private static final AdManager INSTANCE = new AdManager();
    private Activity mActivity;
    private HTNativePatchManager mFeedManager;
    private IHTRewardManager mRewardManager;
    private IHTInterManager mFullVideoManager;
    private IHTInterManager mInsertManager;
    private IHTShilingManager mShilingManager;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        // Checked on every call, so a read that left the unit ids unset is tried again by the next
        // init.
        if (AdConfigHolder.gmUnitIdConfig == null) {
            loadConfig(activity);
        }
        // A repeat call for the current activity keeps its managers and whatever they have already
        // loaded.
        if (activity == mActivity) {
            return;
        }
        // Null only before the first boot. Otherwise all five fields were set together, so each
        // manager is destroyed before its field is overwritten.
        if (mActivity != null) {
            mFeedManager.destroy();
            mRewardManager.destroy();
            mFullVideoManager.destroy();
            mInsertManager.destroy();
            mShilingManager.destroy();
        }
        mActivity = activity;
        AdUnitIdConfig unitIds = AdConfigHolder.gmUnitIdConfig;
        // The feed ad's show, click and close events are only logged here.
        mFeedManager = new HTNativePatchManager(activity, unitIds.getFeedUnitId(), new HTNativeCallback() {
            @Override
            public void onAdShow() {
                HTLog.d(TAG, "feed show");
            }

            @Override
            public void onAdClick() {
                HTLog.d(TAG, "feed click");
            }

            @Override
            public void onAdClose() {
                HTLog.d(TAG, "feed close");
            }
        });
        mRewardManager = new HTRewardManager(activity, unitIds.getRewardUnitId());
        // One class serves both interstitial units; the AdType passed in tags their stats and log
        // lines.
        mFullVideoManager = new HTInterManager(activity, AdEnums.AdType.FULL_VIDEO, unitIds.getFullVideoUnitId());
        mInsertManager = new HTInterManager(activity, AdEnums.AdType.INSERT, unitIds.getInsertUnitId());
        mShilingManager = new HTShilingManager(activity);
        // Loads the feed ad without showing it, so a later show can use it at once.
        mFeedManager.loadNativeAd(false);
    }

    private void loadConfig(Context context) {
        try (Scanner in = new Scanner(context.getAssets().open(CONFIG_FILE), "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            JSONObject json = new JSONObject(in.useDelimiter("\\A").next());
            // getJSONObject throws when the key is missing; the catch below logs it and the unit
            // ids stay null.
            AdConfigHolder.gmUnitIdConfig = new AdUnitIdConfig(json.getJSONObject("gmUnitIdConfig"));
            AdConfigHolder.patchAdEnable = json.optBoolean("patchAdEnable");
            AdConfigHolder.privacyHide = json.optBoolean("privacyHide");
            // Absent keys give null here, while the optBoolean calls above give false.
            AdConfigHolder.privacyPos = json.optString("privacyPos", null);
            AdConfigHolder.privacyAlign = json.optString("privacyAlign", null);
            // Boxed so that a missing key stays null rather than becoming 0.
            AdConfigHolder.privacyMargin = json.has("privacyMargin") ? json.getInt("privacyMargin") : null;
        } catch (IOException | JSONException e) {
            HTLog.e(TAG, "load " + CONFIG_FILE + " fail", e);
        }
    }

    public HTNativePatchManager getFeedManager() {
        return mFeedManager;
    }

    public IHTRewardManager getRewardManager() {
        return mRewardManager;
    }

    public IHTInterManager getFullVideoManager() {
        return mFullVideoManager;
    }

    public IHTInterManager getInsertManager() {
        return mInsertManager;
    }

    public IHTShilingManager getShilingManager() {
        return mShilingManager;
    }
}
