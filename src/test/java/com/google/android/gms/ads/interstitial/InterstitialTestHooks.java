package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdError;

/** Test-only access to the interstitial stand-in's package-private state. */
public final class InterstitialTestHooks {
    private InterstitialTestHooks() {
    }

    /** The next interstitial shown fails to show with this error; null shows normally again. */
    public static void failNextShow(AdError error) {
        InterstitialAd.nextShowError = error;
    }
}
