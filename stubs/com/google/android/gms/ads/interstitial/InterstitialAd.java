// Stand-in for the Google Mobile Ads InterstitialAd: there is no ad server here; load() hands
// over an empty ad on the main looper, and show() reports shown, then dismissed (or, when a test
// asks for it, that the ad failed to show).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A full-screen ad with nothing in it. */
public class InterstitialAd {
    /** Set by test code only: the next show() fails with this error. */
    static AdError nextShowError;

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    /** Loads an empty ad; the callback hears onAdLoaded later on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * "Shows" the ad: the callback set by then hears, in two later main-looper turns,
     * onAdShowedFullScreenContent and then onAdDismissedFullScreenContent; with nextShowError
     * set, it hears onAdFailedToShowFullScreenContent instead.
     */
    public void show(Activity activity) {
        final Handler main = new Handler(Looper.getMainLooper());
        final AdError showError = nextShowError;
        nextShowError = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (showError != null) {
                    if (fullScreenContentCallback != null) {
                        fullScreenContentCallback.onAdFailedToShowFullScreenContent(showError);
                    }
                    return;
                }
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fullScreenContentCallback != null) {
                            fullScreenContentCallback.onAdDismissedFullScreenContent();
                        }
                    }
                });
            }
        });
    }
}
