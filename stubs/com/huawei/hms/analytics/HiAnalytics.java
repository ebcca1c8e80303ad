// Stand-in for Huawei's HiAnalytics: there is no HMS or analytics server here; it hands out the
// one instance.
package com.huawei.hms.analytics;

import android.content.Context;

/** Entry point of Huawei Analytics. */
public class HiAnalytics {
    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
