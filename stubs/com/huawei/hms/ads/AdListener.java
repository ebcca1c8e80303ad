// Stand-in for Huawei Ads' AdListener: there is no ad server here; BannerView and InterstitialAd
// call it on the main looper.
package com.huawei.hms.ads;

/** Ad events; override what is needed. */
public class AdListener {
    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad failed to load, with Huawei's error code. */
    public void onAdFailed(int errorCode) {
    }

    /** A full-screen ad was closed. */
    public void onAdClosed() {
    }
}
