/*
 * Ad kinds; HTStat keys and log lines use their names, such as INSERT.
 */
package com.ht.adsdk.core.constants;

public class AdEnums {
    public enum AdType {SPLASH, NATIVE_XXL, REWARD, FULL_VIDEO, INSERT}
}
