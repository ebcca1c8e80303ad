package org.valvovo.facepainting123;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingTestHooks;
import com.google.android.play.core.appupdate.UpdateTestHooks;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests of jobs 1-7, 12 and 13: the app's prefs, clean stand-ins, a started Main. */
final class MainStarts {

    private MainStarts() {
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Mains started through here; reset() destroys those still alive, which dismisses their snackbars. */
    private static final List<ActivityController<Main>> started = new ArrayList<>();

    /**
     * Destroys the Mains started since the last call, then clears the service switches and the
     * stand-ins' process-wide state (billing, in-app update).
     */
    static void reset() {
        for (ActivityController<Main> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("gms.available");
        System.clearProperty("hms.available");
        BillingTestHooks.reset();
        UpdateTestHooks.reset();
    }

    /** Starts Main as the splash does (or with the given intent) and runs its posted work. */
    static ActivityController<Main> start(Intent intent) {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, intent).setup();
        started.add(main);
        idle(Duration.ofMillis(500));
        return main;
    }

    static ActivityController<Main> start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), Main.class));
    }

    /** Starts Main with the what's-new dialog already seen, so no dialog is up. */
    static ActivityController<Main> startSeen() {
        prefs().edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.about_verzio), false).commit();
        return start();
    }

    /**
     * Lets animated view changes (the drawer's slide) run to their end: the legacy graphics mode
     * draws no frames by itself, so this draws a few while the clock moves on.
     */
    static void frames(android.app.Activity activity) {
        android.graphics.Canvas canvas = new android.graphics.Canvas();
        for (int i = 0; i < 3; i++) {
            idle(Duration.ofMillis(400));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
