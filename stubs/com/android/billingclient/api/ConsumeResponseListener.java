// Stand-in for Play Billing (3.x API): there is no store here; BillingClient.consumeAsync answers
// through it on the main looper.
package com.android.billingclient.api;

/** Hears the outcome of consuming the purchase with the given token. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
