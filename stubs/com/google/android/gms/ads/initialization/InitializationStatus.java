// Stand-in for the Google Mobile Ads InitializationStatus: there is no ad server here; MobileAds
// hands it to the app with the status of each adapter present.
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** The status of every adapter, by adapter class name. */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
