// Stand-in for Play Billing (3.x API): there is no store here; the details of a SKU are made from
// its id, and no price is known, so the price is a label saying so.
package com.android.billingclient.api;

/** Details of one SKU, made from its id. */
public final class SkuDetails {
    /** The price label: there is no store to quote a price. */
    static final String NO_PRICE = "n/a (no store)";

    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    /**
     * The id's last dot-separated part with underscores as spaces, e.g. "ad removal" for
     * "facepainting123.ad_removal".
     */
    public String getTitle() {
        return sku.substring(sku.lastIndexOf('.') + 1).replace('_', ' ');
    }

    /** Always {@link #NO_PRICE}. */
    public String getPrice() {
        return NO_PRICE;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=" + type + "}";
    }
}
