// Stand-in for Play Billing (3.x API): there is no store here; BillingClient.launchBillingFlow
// reports the flow's outcome through it on the main looper.
package com.android.billingclient.api;

import java.util.List;

/** Hears the outcome of a purchase flow. */
public interface PurchasesUpdatedListener {
    /** The purchases are null unless the response is OK. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
