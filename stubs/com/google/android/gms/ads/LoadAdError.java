// Stand-in for the Google Mobile Ads LoadAdError: there is no ad server here; an error only
// carries what it was made with.
package com.google.android.gms.ads;

/** An error that ended an ad load. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
