package com.google.android.play.core.appupdate;

/** Test-only access to the in-app update stand-in's package-private state. */
public final class UpdateTestHooks {
    private UpdateTestHooks() {
    }

    public static void reset() {
        NoStoreAppUpdateManager.reset();
    }

    /** The store offers this version code as an update. */
    public static void offer(long versionCode) {
        NoStoreAppUpdateManager.offeredVersionCode = versionCode;
    }

    /** One of InstallStatus: how far the offered update has come. */
    public static int installStatus() {
        return NoStoreAppUpdateManager.installStatus;
    }
}
