// Stand-in for Huawei Ads' BannerAdSize: there is no ad server here; BANNER_SIZE_SMART is taken
// as the full width of the parent and 50 dp high.
package com.huawei.hms.ads;

/** A banner size in dp; a width of {@link #FULL_WIDTH} means as wide as the parent allows. */
public class BannerAdSize {
    public static final int FULL_WIDTH = -1;

    /** Full width, 50 dp high. */
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize(FULL_WIDTH, 50);

    private final int width;
    private final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp, or {@link #FULL_WIDTH}. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
