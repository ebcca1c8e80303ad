// Stand-in for Play Core's AppUpdateType: there is no Play Store here; the two update types.
package com.google.android.play.core.install.model;

/** In-app update types. */
public @interface AppUpdateType {
    int FLEXIBLE = 0;
    int IMMEDIATE = 1;
}
