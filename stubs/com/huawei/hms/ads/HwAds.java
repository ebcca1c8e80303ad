// Stand-in for Huawei Ads' HwAds: there is no HMS or ad server here; init only records that the
// SDK was initialised.
package com.huawei.hms.ads;

import android.content.Context;

/** Huawei Ads SDK set-up. */
public class HwAds {
    private static volatile boolean initialized;

    private HwAds() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
