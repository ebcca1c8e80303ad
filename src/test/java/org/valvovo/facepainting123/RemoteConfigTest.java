/*
 * Robolectric test of Main's remote-config step: prefs are seeded with 2 and 7 before each start.
 * Without Google services Main leaves them unchanged; with them it writes the XML defaults, 5 and
 * 99. tearDown clears the services switch itself, because these Mains are not started through
 * MainStarts.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: Main copies the remote config values (here the XML defaults) into prefs. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void tearDown() {
        System.clearProperty("gms.available");
    }

    /**
     * Writes the old values, starts Main and gives the looper half a second, so the work Main
     * posts at start runs before the prefs are read.
     */
    private static SharedPreferences startMainWithOldValues() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putInt("fp123_admob_interstitial_trigger", 2).putInt("fp123_test_variable", 7).commit();
        Robolectric.buildActivity(Main.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return prefs;
    }

    @Test
    public void defaultsFromXmlAreWrittenToPrefsOnlyWithGoogleServices() {
        SharedPreferences prefs = startMainWithOldValues();
        assertEquals("no Firebase without Google services", 2, prefs.getInt("fp123_admob_interstitial_trigger", 0));
        assertEquals(7, prefs.getInt("fp123_test_variable", 0));

        // The second start reseeds the same prefs, so only the services switch differs from the
        // first run.
        System.setProperty("gms.available", "true");
        prefs = startMainWithOldValues();
        assertEquals(5, prefs.getInt("fp123_admob_interstitial_trigger", 0));
        assertEquals(99, prefs.getInt("fp123_test_variable", 0));
    }
}
