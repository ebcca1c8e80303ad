// Stand-in for Play Core's InstallState: there is no Play Store here; the in-app update stand-in
// reports its install status through it.
package com.google.android.play.core.install;

/** The state of an in-app update install. */
public abstract class InstallState {
    /** One of {@link com.google.android.play.core.install.model.InstallStatus}. */
    public abstract int installStatus();
}
