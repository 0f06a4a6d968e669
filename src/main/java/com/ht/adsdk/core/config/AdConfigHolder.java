package com.ht.adsdk.core.config;

/**
 * The settings, read at boot from the JSON file in the assets.
 */
public class AdConfigHolder {
    public static AdUnitIdConfig gmUnitIdConfig;
    public static boolean patchAdEnable;
    public static boolean privacyHide;
    /** Names of AdUnitIdConfig.Pos and AdUnitIdConfig.Align. */
    public static String privacyPos;
    public static String privacyAlign;
    public static Integer privacyMargin;
}
