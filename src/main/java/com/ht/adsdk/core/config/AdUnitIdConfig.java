/*
 * Holds the ad unit ids and orientation read from the settings' gmUnitIdConfig object; Pos and
 * Align list the names that placement strings may use.
 */
package com.ht.adsdk.core.config;

import org.json.JSONObject;

/**
 * The ad unit ids of the mediation SDK and the orientation of the ads (1 = portrait).
 */
public class AdUnitIdConfig {
    public enum Pos {TOP, CENTER, BOTTOM}

    public enum Align {LEFT, CENTER, RIGHT}

    private final String splashUnitId;
    private final String feedUnitId;
    private final String rewardUnitId;
    private final String fullVideoUnitId;
    private final String insertUnitId;
    private final Integer orientation;

    /**
     * optString gives an empty string for a missing key and optInt gives 0, so an empty object
     * yields empty ids and orientation 0, never null.
     */
    public AdUnitIdConfig(JSONObject json) {
        splashUnitId = json.optString("splashUnitId");
        feedUnitId = json.optString("feedUnitId");
        rewardUnitId = json.optString("rewardUnitId");
        fullVideoUnitId = json.optString("fullVideoUnitId");
        insertUnitId = json.optString("insertUnitId");
        orientation = json.optInt("orientation");
    }

    public String getSplashUnitId() {
        return splashUnitId;
    }

    public String getFeedUnitId() {
        return feedUnitId;
    }

    public String getRewardUnitId() {
        return rewardUnitId;
    }

    public String getFullVideoUnitId() {
        return fullVideoUnitId;
    }

    public String getInsertUnitId() {
        return insertUnitId;
    }

    public Integer getOrientation() {
        return orientation;
    }
}
