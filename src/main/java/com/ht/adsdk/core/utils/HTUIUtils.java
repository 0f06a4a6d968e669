/*
 * Converts dp to px by the screen density, rounded; for example, 10 dp at density 1.5 gives 15 px.
 */
package com.ht.adsdk.core.utils;

import android.content.Context;

public class HTUIUtils {
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
