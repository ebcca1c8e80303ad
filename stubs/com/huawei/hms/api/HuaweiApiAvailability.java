// Stand-in for Huawei Mobile Services' HuaweiApiAvailability: there is no HMS on this host, so
// availability is what the JVM system property "hms.available" says.
package com.huawei.hms.api;

import android.content.Context;

/** Answers whether Huawei Mobile Services are present. */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Returns {@link ConnectionResult#SUCCESS} only when the system property {@code hms.available}
     * is {@code true}, else {@link ConnectionResult#SERVICE_MISSING}.
     */
    public int isHuaweiMobileServicesAvailable(Context context) {
        return Boolean.getBoolean("hms.available")
                ? ConnectionResult.SUCCESS
                : ConnectionResult.SERVICE_MISSING;
    }
}
