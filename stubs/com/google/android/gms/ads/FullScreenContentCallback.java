// Stand-in for the Google Mobile Ads FullScreenContentCallback: there is no ad server here; an
// interstitial's show() reports shown, then dismissed, through it on the main looper.
package com.google.android.gms.ads;

/** Full-screen ad events; override what is needed. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
