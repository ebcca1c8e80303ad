// Stand-in for Play Core's UpdateAvailability: there is no Play Store here; whether an update is
// on offer.
package com.google.android.play.core.install.model;

/** Whether an update is available. */
public @interface UpdateAvailability {
    int UNKNOWN = 0;
    int UPDATE_NOT_AVAILABLE = 1;
    int UPDATE_AVAILABLE = 2;
}
