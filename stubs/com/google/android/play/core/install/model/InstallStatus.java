// Stand-in for Play Core's InstallStatus: there is no Play Store here; the statuses the in-app
// update stand-in goes through.
package com.google.android.play.core.install.model;

/** Install statuses of an in-app update. */
public @interface InstallStatus {
    int UNKNOWN = 0;
    int INSTALLED = 4;
    int DOWNLOADED = 11;
}
