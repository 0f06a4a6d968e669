/*
 * Keeps one process-wide counter per event kind, ad type and unit id. Each adShow or adClick goes
 * through the synchronized count, which bumps the counter, logs it together with any extra map,
 * and passes the new value to the optional callback.
 */
package com.ht.adsdk.core.stat;

import android.content.Context;

import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.utils.HTLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts every show and click per ad type and unit id, and logs it.
 */
public class HTStat {
    private static final String TAG = "HT_AD_" + "HTStat";
    private static final HTStat INSTANCE = new HTStat();
    /**
     * Keys look like "show INSERT s"; entries are only ever added or updated, never removed.
     */
    private final Map<String, Integer> mCounts = new HashMap<>();

    public interface StatCallback {
        void onCount(int count);
    }

    public static HTStat getInstance() {
        return INSTANCE;
    }

    public void adShow(Context context, AdEnums.AdType type, String unitId, Map<String, String> extra) {
        adShow(context, type, unitId, extra, null);
    }

    public void adShow(Context context, AdEnums.AdType type, String unitId, Map<String, String> extra, StatCallback callback) {
        count("show", type, unitId, extra, callback);
    }

    public void adClick(Context context, AdEnums.AdType type, String unitId, Map<String, String> extra) {
        count("click", type, unitId, extra, null);
    }

    private synchronized void count(String kind, AdEnums.AdType type, String unitId, Map<String, String> extra, StatCallback callback) {
        String key = kind + " " + type + " " + unitId;
        // The first event of a key counts 1 and each later one adds 1. For example, two shows of
        // INSERT for unit s give 1 then 2, while a REWARD show for the same unit starts again at
        // 1.
        int count = mCounts.containsKey(key) ? mCounts.get(key) + 1 : 1;
        mCounts.put(key, count);
        HTLog.d(TAG, key + " count=" + count + (extra != null ? " " + extra : ""));
        if (callback != null) {
            callback.onCount(count);
        }
    }
}
