// Stand-in for the Google Mobile Ads AdListener: there is no ad server here; AdView calls
// onAdLoaded on the main looper once its empty ad has "loaded".
package com.google.android.gms.ads;

/** Banner ad events; override what is needed. */
public abstract class AdListener {
    /** Called on the main looper when the banner's ad has loaded. */
    public void onAdLoaded() {
    }
}
