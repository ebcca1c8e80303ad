// Stand-in for the Google Mobile Ads AdapterStatus: there is no ad server here; MobileAds reports
// its one adapter (the stand-in SDK itself) through it.
package com.google.android.gms.ads.initialization;

/** The initialisation state of one ad adapter. */
public interface AdapterStatus {
    /** Whether an adapter is ready to serve ads. */
    enum State {
        NOT_READY,
        READY
    }

    State getInitializationState();

    String getDescription();
}
