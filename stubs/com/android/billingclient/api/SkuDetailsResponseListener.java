// Stand-in for Play Billing (3.x API): there is no store here; BillingClient.querySkuDetailsAsync
// answers through it on the main looper.
package com.android.billingclient.api;

import java.util.List;

/** Hears the SKU details asked for. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
