package com.android.billingclient.api;

/** Test-only access to the billing stand-in's package-private purchase state. */
public final class BillingTestHooks {
    public static final String SKU = "facepainting123.ad_removal";

    private BillingTestHooks() {
    }

    public static void reset() {
        BillingClient.reset();
    }

    /** The next purchase flow buys the ad removal in this state. */
    public static void queueNextPurchase(int state, boolean acknowledged) {
        BillingClient.nextPurchase = new Purchase(SKU, "token-next", state, acknowledged);
    }

    /** The ad removal is already owned in this state. */
    public static void own(int state, boolean acknowledged) {
        BillingClient.owned.add(new Purchase(SKU, "token-owned", state, acknowledged));
    }

    /** True when something is owned and all of it is acknowledged. */
    public static boolean allOwnedAcknowledged() {
        for (Purchase p : BillingClient.owned) {
            if (!p.isAcknowledged()) {
                return false;
            }
        }
        return !BillingClient.owned.isEmpty();
    }
}
