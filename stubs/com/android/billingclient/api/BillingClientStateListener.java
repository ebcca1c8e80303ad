// Stand-in for Play Billing (3.x API): there is no store here; BillingClient.startConnection
// reports the set-up through it on the main looper.
package com.android.billingclient.api;

/** Hears the end of the billing set-up and a lost connection. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
