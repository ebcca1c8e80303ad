// Stand-in for Huawei Ads' BannerView: there is no ad server here; loadAd "loads" an empty ad of
// the set size and reports onAdLoaded later on the main looper.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

/**
 * A banner view. Until its ad has loaded it is 0 px high; then as high as the banner size (dp
 * times the display density). A {@link BannerAdSize#FULL_WIDTH} size takes the full width the
 * parent offers.
 */
public class BannerView extends View {
    private String adId;
    private BannerAdSize bannerAdSize;
    private AdListener adListener;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
        requestLayout();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads an empty ad: later, on the main looper, the view takes the banner's size and the
     * listener set by then hears onAdLoaded (nothing happens if the view was destroyed first).
     */
    public void loadAd(AdParam adParam) {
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
        int adWidth = bannerAdSize == null || bannerAdSize.getWidth() == BannerAdSize.FULL_WIDTH
                ? 0 : Math.round(bannerAdSize.getWidth() * density);
        int adHeight = loaded && bannerAdSize != null ? Math.round(bannerAdSize.getHeight() * density) : 0;
        int width = bannerAdSize != null && bannerAdSize.getWidth() == BannerAdSize.FULL_WIDTH
                ? getDefaultSize(adWidth, widthMeasureSpec)
                : resolveSize(adWidth, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(adHeight, heightMeasureSpec));
    }
}
