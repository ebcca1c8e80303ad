// Stand-in for the Google Mobile Ads AdView: there is no ad server here; loadAd "loads" an empty
// ad of the set size and reports onAdLoaded later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner view. It takes the full width the parent offers; until its ad has loaded it is 0 px
 * high, then as high as the ad size (dp times the display density).
 */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads an empty ad: later, on the main looper, the view takes the ad's size and the listener
     * set by then hears onAdLoaded (nothing happens if the view was destroyed first).
     *
     * @throws IllegalStateException when the ad size or the ad unit id has not been set
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                requestLayout();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int adWidth = adSize == null ? 0 : Math.round(adSize.getWidth() * density);
        int adHeight = loaded && adSize != null ? Math.round(adSize.getHeight() * density) : 0;
        setMeasuredDimension(getDefaultSize(adWidth, widthMeasureSpec), resolveSize(adHeight, heightMeasureSpec));
    }
}
