// Stand-in for Play Core's AppUpdateInfo: there is no Play Store here; the info is computed by
// the in-app update stand-in from the app's own version code and what a test offered.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/** Whether an update is available and how far its install has come. */
public class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    /** One of {@link UpdateAvailability}. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** Both update types are allowed exactly when an update is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
                && (appUpdateType == AppUpdateType.FLEXIBLE || appUpdateType == AppUpdateType.IMMEDIATE);
    }

    /** One of {@link com.google.android.play.core.install.model.InstallStatus}. */
    public int installStatus() {
        return installStatus;
    }
}
