// Stand-in for Google Play services' ConnectionResult: there are no Play services on this host;
// only the two result codes the app compares against are given.
package com.google.android.gms.common;

/** Result codes of {@link GoogleApiAvailability#isGooglePlayServicesAvailable(android.content.Context)}. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
