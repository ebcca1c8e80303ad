// Stand-in for Huawei Ads' InterstitialAd: there is no ad server here; loadAd "loads" an empty ad
// on the main looper, and show() reports the ad closed.
package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad with nothing in it. */
public class InterstitialAd {
    private String adId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads an empty ad: isLoading() is true until, later on the main looper, the ad is loaded
     * and the listener set by then hears onAdLoaded.
     */
    public void loadAd(AdParam adParam) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * "Shows" a loaded ad: it is used up at once (isLoaded() turns false) and, later on the main
     * looper, the listener set by then hears onAdClosed. Without a loaded ad nothing happens.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
