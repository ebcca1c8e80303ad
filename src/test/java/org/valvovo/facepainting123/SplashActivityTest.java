/*
 * Checks the launch screen: it builds the splash activity, confirms its four title texts are
 * shown, non-empty and fading in, and reads back which service flags it saved. It then advances
 * time to confirm Main is started only at the expected delay, with a 100 ms margin on each side.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the splash shows its animated titles, saves the services found and hands over to Main. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Clears MainStarts before each test.
     */
    @Before
    public void setUp() {
        MainStarts.reset();
    }

    @After
    public void tearDown() {
        MainStarts.reset();
    }

    /** Starts the launcher, checks the saved services, and that Main opens only after delayMs. */
    private void assertHandsOverAfter(long delayMs, boolean gms, boolean hms) {
        // Taken before the activity is created, because later steps move the clock; the waits
        // below are measured from this point.
        long t0 = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        List<Animation> fades = new ArrayList<>();
        for (int id : new int[] {R.id.splash_face, R.id.splash_painting, R.id.splash_123, R.id.splash_version}) {
            TextView text = splash.findViewById(id);
            assertEquals(View.VISIBLE, text.getVisibility());
            assertFalse(text.getText().toString().isEmpty());
            // Each title's animation is collected here and checked only after the lifecycle has
            // advanced, when it must have started.
            fades.add(text.getAnimation());
        }
        controller.start().postCreate(null).resume().visible();
        for (Animation fade : fades) {
            assertTrue("fades in while shown", fade instanceof AlphaAnimation && fade.hasStarted());
        }
        // The default is the opposite of the expected value, so a flag that was never saved makes
        // the check fail.
        assertEquals(gms, MainStarts.prefs().getBoolean("is_google_GMS", !gms));
        assertEquals(hms, MainStarts.prefs().getBoolean("is_Huawei_HMS", !hms));

        // Drawing the fade-ins advances the clock: wait relative to the start.
        MainStarts.idle(Duration.ofMillis(t0 + delayMs - 100 - SystemClock.uptimeMillis()));
        // Time stands 100 ms short of the delay: for 1500 that is t0 + 1400, and nothing may be
        // started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 200 ms more puts time 100 ms past the delay (t0 + 1600 for 1500), by which Main must
        // have been started and the splash must be finishing.
        MainStarts.idle(Duration.ofMillis(200));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withGoogleServicesMainOpensAfterOneAndAHalfSeconds() {
        System.setProperty("gms.available", "true");
        assertHandsOverAfter(1500, true, false);
    }

    /** The developer "Google services off" switch counts as no Google services: 1 s, HMS saved. */
    @Test
    public void withoutGoogleServicesMainOpensAfterOneSecond() {
        // Both services report available, yet the developer switch below must make Google count as
        // absent.
        System.setProperty("gms.available", "true");
        System.setProperty("hms.available", "true");
        MainStarts.prefs().edit().putBoolean("developer_mode_google_off", true).commit();
        assertHandsOverAfter(1000, false, true);
    }
}
