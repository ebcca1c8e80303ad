// Stand-in for the Google Mobile Ads AdRequest: there is no ad server here; a request carries
// nothing, as the app sets no targeting on it.
package com.google.android.gms.ads;

/** An ad request; built by {@link Builder}. */
public class AdRequest {
    private AdRequest() {
    }

    /** Builds an {@link AdRequest}. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
