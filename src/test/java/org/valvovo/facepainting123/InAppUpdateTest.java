/*
 * Robolectric tests of the flexible in-app update, driven through UpdateTestHooks. setUp turns
 * Google services on, clears the update hooks and marks what's-new as seen, and tearDown destroys
 * the started Mains through MainStarts.reset, which also clears the services switch. An offered
 * newer version makes Main show an install snackbar whose action takes the install to INSTALLED.
 * With no offer, or with the "inappupdate" pref off, no snackbar appears and nothing is
 * downloaded.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.appupdate.UpdateTestHooks;
import com.google.android.play.core.install.model.InstallStatus;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: the flexible in-app update and its install snackbar. */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    @Before
    public void setUp() {
        // The "gms.available" property is the switch for Google services; MainStarts.reset clears
        // it again after each test.
        System.setProperty("gms.available", "true");
        UpdateTestHooks.reset();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.about_verzio), false).commit();
    }

    @After
    public void tearDown() {
        MainStarts.reset();
    }

    /**
     * startSeen registers the Main with MainStarts, so tearDown can destroy it and dismiss its
     * snackbar.
     */
    private static Main startMain() {
        return MainStarts.startSeen().get();
    }

    /**
     * The snackbar is attached under the content view, so a lookup returns null when none is
     * shown.
     */
    private static View snackbarView(Activity activity, int id) {
        return activity.findViewById(android.R.id.content).findViewById(id);
    }

    @Test
    public void offeredUpdateDownloadsAndSnackbarActionInstallsIt() {
        // VERSION_CODE + 1 makes the offered update newer than the running build.
        UpdateTestHooks.offer(BuildConfig.VERSION_CODE + 1);
        Main main = startMain();
        TextView text = (TextView) snackbarView(main, com.google.android.material.R.id.snackbar_text);
        assertEquals(main.getString(R.string.IUA_install_text), text.getText().toString());
        TextView action = (TextView) snackbarView(main, com.google.android.material.R.id.snackbar_action);
        assertEquals(main.getString(R.string.IAU_install), action.getText().toString());

        action.performClick();
        // Half a second of looper time lets the install request finish before its status is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(InstallStatus.INSTALLED, UpdateTestHooks.installStatus());
    }

    @Test
    public void noSnackbarWithoutUpdateOrWhenSwitchedOff() {
        assertNull(snackbarView(startMain(), com.google.android.material.R.id.snackbar_text));

        UpdateTestHooks.offer(BuildConfig.VERSION_CODE + 1);
        // The "inappupdate" pref set to false turns the check off even though an update is on
        // offer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("inappupdate", false).commit();
        assertNull(snackbarView(startMain(), com.google.android.material.R.id.snackbar_text));
        // UNKNOWN shows that the download never started.
        assertEquals("nothing downloaded", InstallStatus.UNKNOWN, UpdateTestHooks.installStatus());
    }
}
