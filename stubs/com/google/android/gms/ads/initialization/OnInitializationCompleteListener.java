// Stand-in for the Google Mobile Ads OnInitializationCompleteListener: there is no ad server
// here; MobileAds.initialize calls it on the main looper.
package com.google.android.gms.ads.initialization;

/** Called once the ad SDK has initialised. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
