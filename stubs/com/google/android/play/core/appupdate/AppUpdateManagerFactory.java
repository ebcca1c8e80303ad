// Stand-in for Play Core's AppUpdateManagerFactory: there is no Play Store here; it creates the
// stand-in manager, which offers no update unless a test made one available.
package com.google.android.play.core.appupdate;

import android.content.Context;

/** Creates {@link AppUpdateManager}s. */
public class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new NoStoreAppUpdateManager(context);
    }
}
