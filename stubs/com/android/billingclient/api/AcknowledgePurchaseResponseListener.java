// Stand-in for Play Billing (3.x API): there is no store here; BillingClient.acknowledgePurchase
// answers through it on the main looper.
package com.android.billingclient.api;

/** Hears the outcome of an acknowledgement. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
