/*
 * Robolectric tests of the dialogs Main opens from its drawer: about, change log, colour mixing
 * and theme. Every test starts Main through MainStarts, picks a drawer item and takes the dialog
 * from ShadowAlertDialog. It then checks the dialog's views, the prefs it writes or the activity
 * it starts. MainStarts.reset runs both before and after each test, and preferences are read
 * through MainStarts.prefs().
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 4-7: the about, change log, colour mixing and theme dialogs opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Both store links end in this suffix; only the scheme in front differs, appmarket or market,
     * as the two about tests show.
     */
    private static final String STORE = "://details?id=org.valvovo.facepainting123";
    /**
     * These are parallel arrays: the switch at index i writes the pref at the same index.
     */
    private static final int[] SWITCHES = {R.id.developer_switch, R.id.googleservice_switch, R.id.force_huawei_switch};
    private static final String[] SWITCH_PREFS = {"developer_mode", "developer_mode_google_off", "developer_mode_force_huawei"};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MainStarts.reset();
    }

    @After
    public void tearDown() {
        MainStarts.reset();
    }

    /** Picks a drawer item in the given Main and returns the dialog it shows. */
    private static AlertDialog fromDrawer(Main main, int item) {
        ((NavigationView) main.findViewById(R.id.nvView)).getMenu().performIdentifierAction(item, 0);
        // getLatestAlertDialog returns the most recently created dialog, so this relies on the
        // drawer item creating one; the showing check confirms it was shown and not just built.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static Bitmap picture(AlertDialog dialog, int id) {
        // The casts fail unless the view is an ImageView holding a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.findViewById(id)).getDrawable()).getBitmap();
        assertNotNull(bitmap);
        return bitmap;
    }

    private String clickStoreBadge(AlertDialog about) {
        about.findViewById(R.id.badge_play_button).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        return store.getDataString();
    }

    @Test
    public void aboutUnlocksDeveloperSwitchesWithTheCodeAndEachSavesItsPref() {
        AlertDialog about = fromDrawer(MainStarts.startSeen().get(), R.id.drawer_about);
        ImageView picture = about.findViewById(R.id.about);
        picture(about, R.id.about);
        EditText code = about.findViewById(R.id.developer_code_input);
        // The code field starts hidden; a long click on the picture swaps the two.
        assertEquals(View.GONE, code.getVisibility());

        assertTrue(picture.performLongClick());
        assertEquals(View.GONE, picture.getVisibility());
        assertEquals(View.VISIBLE, code.getVisibility());
        // A prefix in capitals unlocks nothing; the full code unlocks on typing alone, with no
        // submit, hiding the field and showing the switches.
        code.setText("YOUR_DEVELOPER");
        assertEquals("a partial code unlocks nothing", View.GONE, about.findViewById(R.id.developer_switch).getVisibility());
        code.setText("your_developer_code");
        assertEquals(View.GONE, code.getVisibility());
        // Each switch starts with its pref unset, and one click stores true; the order is
        // developer, Google-off, force-Huawei.
        for (int i = 0; i < SWITCHES.length; i++) {
            CompoundButton toggle = about.findViewById(SWITCHES[i]);
            assertEquals(View.VISIBLE, toggle.getVisibility());
            assertFalse(MainStarts.prefs().getBoolean(SWITCH_PREFS[i], false));
            toggle.performClick();
            assertTrue(SWITCH_PREFS[i], MainStarts.prefs().getBoolean(SWITCH_PREFS[i], false));
        }
        // No gms.available property is set in this test, and the link uses the appmarket scheme.
        assertEquals("appmarket" + STORE, clickStoreBadge(about));
    }

    @Test
    public void aboutInDeveloperModeShowsTheSwitchesAndGoogleGetsThePlayStore() {
        System.setProperty("gms.available", "true");
        // developer_mode and force-Huawei are on and Google-off is left unset, which the expected
        // checked states {true, false, true} mirror.
        MainStarts.prefs().edit().putBoolean("developer_mode", true).putBoolean("developer_mode_force_huawei", true).commit();
        AlertDialog about = fromDrawer(MainStarts.startSeen().get(), R.id.drawer_about);
        // In developer mode the picture is already hidden when the dialog opens.
        assertEquals(View.GONE, about.findViewById(R.id.about).getVisibility());
        boolean[] shown = {true, false, true};
        for (int i = 0; i < SWITCHES.length; i++) {
            CompoundButton toggle = about.findViewById(SWITCHES[i]);
            assertEquals(View.VISIBLE, toggle.getVisibility());
            assertEquals(SWITCH_PREFS[i], shown[i], toggle.isChecked());
        }
        // With GMS available the link uses market even though force-Huawei is on, so the scheme
        // follows GMS availability here and not that pref.
        assertEquals("market" + STORE, clickStoreBadge(about));
    }

    @Test
    public void changeLogSwitchSavesInAppUpdate() {
        Main main = MainStarts.startSeen().get();
        CompoundButton update = fromDrawer(main, R.id.drawer_change_log).findViewById(R.id.switch_inappupdate);
        // The switch is checked when no inappupdate pref is stored; the click stores false, and a
        // newly opened dialog reads it back.
        assertTrue("on by default", update.isChecked());
        update.performClick();
        assertFalse(MainStarts.prefs().getBoolean("inappupdate", true));
        assertFalse("reopened from the pref", ((CompoundButton) fromDrawer(main, R.id.drawer_change_log).findViewById(R.id.switch_inappupdate)).isChecked());
    }

    @Test
    public void colourMixingShowsThePictureForTheOrientation() {
        Bitmap portrait = picture(fromDrawer(MainStarts.startSeen().get(), R.id.drawer_color_mixing), R.id.color_mixing);
        // Adds the land qualifier to the current configuration, so the next Main resolves
        // landscape resources.
        RuntimeEnvironment.setQualifiers("+land");
        Bitmap landscape = picture(fromDrawer(MainStarts.startSeen().get(), R.id.drawer_color_mixing), R.id.color_mixing);
        // Only one pixel is compared, so both pictures must be at least 65 pixels wide and high.
        assertNotEquals(portrait.getPixel(64, 64), landscape.getPixel(64, 64));
    }

    @Test
    public void choosingPinkOrBlackSavesItAndRestartsMainInThatTheme() {
        Main main = MainStarts.startSeen().get();
        AlertDialog themes = fromDrawer(main, R.id.drawer_theme);
        // Item 0 must be the theme already in use, so choosing it neither finishes Main nor starts
        // anything.
        shadowOf(themes).clickOnItem(0);
        assertFalse("the current theme again: no restart", main.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Item 1 stores pink, finishes this Main and starts a new one, which is built from that
        // intent below.
        shadowOf(themes).clickOnItem(1);
        assertEquals("pink", MainStarts.prefs().getString("theme", null));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), restart.getComponent().getClassName());

        Main pink = MainStarts.start(restart).get();
        // Resolves actionBarStyle in the restarted activity's theme; recycle() hands the
        // TypedArray back.
        TypedArray bar = pink.getTheme().obtainStyledAttributes(new int[] {android.R.attr.actionBarStyle});
        assertEquals(R.style.ActionBar_Pink, bar.getResourceId(0, 0));
        bar.recycle();
        // The casts require plain ColorDrawable backgrounds.
        assertEquals(app.getColor(R.color.LightPink), ((ColorDrawable) pink.findViewById(R.id.nvView).getBackground()).getColor());
        assertEquals(app.getColor(R.color.Pink), ((ColorDrawable) pink.findViewById(R.id.tab_layout).getBackground()).getColor());

        // Black: the drawer turns black and its items stay readable on it.
        shadowOf(fromDrawer(pink, R.id.drawer_theme)).clickOnItem(3);
        // Item 3 is black; the new Main is built from the restart intent just recorded.
        Main black = MainStarts.start(shadowOf(app).getNextStartedActivity()).get();
        View drawer = black.findViewById(R.id.nvView);
        assertEquals(app.getColor(R.color.Black), ((ColorDrawable) drawer.getBackground()).getColor());
        ArrayList<View> items = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case; get(0)
        // throws if the theme item is not found.
        drawer.findViewsWithText(items, black.getString(R.string.menu_theme), View.FIND_VIEWS_WITH_TEXT);
        // Luminance above 0.5 means light text on the black drawer.
        assertTrue(Color.luminance(((TextView) items.get(0)).getCurrentTextColor()) > 0.5f);
    }
}
