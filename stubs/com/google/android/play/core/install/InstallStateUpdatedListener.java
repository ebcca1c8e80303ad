// Stand-in for Play Core's InstallStateUpdatedListener: there is no Play Store here; the in-app
// update stand-in reports each install status change to it on the main looper.
package com.google.android.play.core.install;

/** Hears install status changes of an in-app update. */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
