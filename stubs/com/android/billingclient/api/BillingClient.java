// Stand-in for Play Billing's BillingClient (3.x API): there is no store here. It connects at once,
// makes SKU details from the ids asked for, answers purchase queries from a process-wide owned list
// that starts empty, and its purchase flow answers unpaid (BILLING_UNAVAILABLE). Only test code in
// this package can make a purchase paid, through the package-private hooks below.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The billing client; results are posted to the main looper after each call returns. */
public class BillingClient {
    /**
     * The purchases owned in this process, shared by every client. Starts empty; only test code
     * in this package adds to it (directly or through {@link #nextPurchase}).
     */
    static final List<Purchase> owned = new ArrayList<>();

    /**
     * When set (by test code in this package), the next purchase flow "buys" it: it is added to
     * {@link #owned} and reported OK, and the hook is cleared. When null, flows answer unpaid.
     */
    static Purchase nextPurchase;

    /** Empties the owned list and clears the queued purchase (classes outlive tests). */
    static void reset() {
        owned.clear();
        nextPurchase = null;
    }

    /** SKU types. */
    public @interface SkuType {
        String INAPP = "inapp";
    }

    /** Billing response codes. */
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Connects: later, on the main looper, the client is ready and the listener hears OK. */
    public void startConnection(final BillingClientStateListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Runs a purchase flow. There is no store to pay, so the answer is BILLING_UNAVAILABLE with
     * no purchases, unless test code queued {@link #nextPurchase}: then that purchase becomes
     * owned and the answer is OK with it. The answer is returned and also posted to the client's
     * PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases;
        if (!ready) {
            result = disconnected();
            purchases = null;
        } else if (nextPurchase != null) {
            Purchase bought = nextPurchase;
            nextPurchase = null;
            owned.add(bought);
            result = new BillingResult(BillingResponseCode.OK, "");
            purchases = Collections.singletonList(bought.copy());
        } else {
            result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                    "No store is present: this billing stand-in cannot take a payment");
            purchases = null;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
            }
        });
        return result;
    }

    /** Copies of the owned purchases for {@link SkuType#INAPP}; none for other types. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        List<Purchase> copies = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            for (Purchase purchase : owned) {
                copies.add(purchase.copy());
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), copies);
    }

    /** Posts OK with one {@link SkuDetails} per requested id, in the order asked. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result;
        final List<SkuDetails> details;
        if (!ready) {
            result = disconnected();
            details = null;
        } else {
            result = new BillingResult(BillingResponseCode.OK, "");
            details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku, params.getSkuType()));
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, details);
            }
        });
    }

    /** Marks the owned purchase with the token acknowledged and posts OK; ITEM_NOT_OWNED if none. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result;
        Purchase purchase = ready ? findOwned(params.getPurchaseToken()) : null;
        if (!ready) {
            result = disconnected();
        } else if (purchase == null) {
            result = notOwned(params.getPurchaseToken());
        } else {
            purchase.acknowledged = true;
            result = new BillingResult(BillingResponseCode.OK, "");
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /** Removes the owned purchase with the token and posts (OK, token); ITEM_NOT_OWNED if none. */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        final BillingResult result;
        Purchase purchase = ready ? findOwned(token) : null;
        if (!ready) {
            result = disconnected();
        } else if (purchase == null) {
            result = notOwned(token);
        } else {
            owned.remove(purchase);
            result = new BillingResult(BillingResponseCode.OK, "");
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, token);
            }
        });
    }

    private static Purchase findOwned(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED,
                "The billing client is not connected: call startConnection first");
    }

    private static BillingResult notOwned(String token) {
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED,
                "No owned purchase has the token " + token);
    }

    /** Builds a {@link BillingClient}. */
    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        /** @throws IllegalArgumentException when enablePendingPurchases() was not called */
        public BillingClient build() {
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. "
                        + "Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }
}
