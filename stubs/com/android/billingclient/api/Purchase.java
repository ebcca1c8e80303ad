// Stand-in for Play Billing (3.x API): there is no store here; purchases exist only in the stand-
// in's owned list, which starts empty and which only test code can fill.
package com.android.billingclient.api;

import java.util.List;

/** An owned (or pending) in-app purchase. */
public final class Purchase {
    private final String sku;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    /** Package-private: only the stand-in and test code in this package make purchases. */
    Purchase(String sku, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    /** A snapshot, as a query hands out. */
    Purchase copy() {
        return new Purchase(sku, purchaseToken, purchaseState, acknowledged);
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** One of {@link PurchaseState}. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** Purchase states. */
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** The answer of {@link BillingClient#queryPurchases(String)}. */
    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        /** The purchases; null unless the response is OK. */
        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
