// Stand-in for Google Play services' GoogleApiAvailability: there are no Play services on this
// host, so availability is what the JVM system property "gms.available" says.
package com.google.android.gms.common;

import android.content.Context;

/** Answers whether Google Play services are present. */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Returns {@link ConnectionResult#SUCCESS} only when the system property {@code gms.available}
     * is {@code true}, else {@link ConnectionResult#SERVICE_MISSING}.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return Boolean.getBoolean("gms.available")
                ? ConnectionResult.SUCCESS
                : ConnectionResult.SERVICE_MISSING;
    }
}
