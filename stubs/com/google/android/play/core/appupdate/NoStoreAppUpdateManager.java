// Part of the stand-in for Play Core's in-app updates: there is no Play Store here. An update is
// available only when test code in this package has offered (offeredVersionCode) a version code
// greater than the app's own; then a flow reports DOWNLOADED and completeUpdate INSTALLED to the
// registered listeners, on the main looper.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/** The in-app update manager without a store. */
final class NoStoreAppUpdateManager implements AppUpdateManager {
    /** The version code test code offers as an update; 0 means none. */
    static long offeredVersionCode;

    /** How far the offered update has come, process-wide as on a device. */
    static int installStatus = InstallStatus.UNKNOWN;

    /** The version code the last flow downloaded; 0 when none did. */
    static long downloadedVersionCode;

    /** The version code an update installed in this process brought; 0 when none was. */
    static long installedVersionCode;

    /** Forgets the offer and any download or install (classes outlive tests). */
    static void reset() {
        offeredVersionCode = 0;
        installStatus = InstallStatus.UNKNOWN;
        downloadedVersionCode = 0;
        installedVersionCode = 0;
    }

    private final Context context;
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    NoStoreAppUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * UPDATE_AVAILABLE when the offered version code is greater than the app's own (or than an
     * update installed since), else UPDATE_NOT_AVAILABLE; UNKNOWN when the app's own package
     * cannot be read.
     */
    @Override
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        int availability;
        try {
            long own = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            long current = Math.max(own, installedVersionCode);
            availability = offeredVersionCode > current
                    ? UpdateAvailability.UPDATE_AVAILABLE
                    : UpdateAvailability.UPDATE_NOT_AVAILABLE;
        } catch (PackageManager.NameNotFoundException e) {
            availability = UpdateAvailability.UNKNOWN;
        }
        PostedTask<AppUpdateInfo> task = new PostedTask<>();
        task.succeed(new AppUpdateInfo(availability, installStatus));
        return task;
    }

    @Override
    public void registerListener(InstallStateUpdatedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts the flow when the info allows the update type: returns true and later reports
     * DOWNLOADED. Returns false, doing nothing, otherwise.
     */
    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                                            Activity activity, int requestCode) {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        final long version = offeredVersionCode;
        main.post(new Runnable() {
            @Override
            public void run() {
                installStatus = InstallStatus.DOWNLOADED;
                downloadedVersionCode = version;
                report(InstallStatus.DOWNLOADED);
            }
        });
        return true;
    }

    /**
     * Installs a downloaded update: later reports INSTALLED and the task succeeds. Without a
     * downloaded update the task fails and nothing is reported.
     */
    @Override
    public Task<Void> completeUpdate() {
        final PostedTask<Void> task = new PostedTask<>();
        if (installStatus != InstallStatus.DOWNLOADED) {
            task.fail();
            return task;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                installStatus = InstallStatus.INSTALLED;
                installedVersionCode = downloadedVersionCode;
                report(InstallStatus.INSTALLED);
                task.succeed(null);
            }
        });
        return task;
    }

    private void report(final int status) {
        InstallState state = new InstallState() {
            @Override
            public int installStatus() {
                return status;
            }
        };
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(state);
        }
    }
}
