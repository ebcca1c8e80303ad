// Stand-in for Huawei Mobile Services' ConnectionResult: there is no HMS on this host; only the
// two result codes the app compares against are given.
package com.huawei.hms.api;

/** Result codes of {@link HuaweiApiAvailability#isHuaweiMobileServicesAvailable(android.content.Context)}. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
