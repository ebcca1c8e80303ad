/*
 * Robolectric tests of Main: the tab order and the starting tab, the drawer and options menu with
 * share, the consume item that needs developer mode, the what's-new and rate dialogs, dimming
 * after idle time, and double back to exit. Mains are started through MainStarts, which keeps a
 * list of them; reset runs before and after each test, destroying earlier Mains and clearing the
 * services switches and the billing and update hooks. Prefs carry over between starts within one
 * test, so later starts see the counter and the what's-new flag that earlier starts stored.
 * startSeen stores the what's-new flag first, so only the dialog under test appears.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 12 and 13: Main's tabs, drawer and menu, start-up dialogs, dimming and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The application supplies strings and holds the queue of started activities the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MainStarts.reset();
    }

    @After
    public void tearDown() {
        MainStarts.reset();
    }

    private String s(int id) {
        return app.getString(id);
    }

    /**
     * Reads the options menu's titles in order through the activity shadow.
     */
    private List<String> optionsMenu(Main main) {
        Menu menu = shadowOf(main).getOptionsMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /**
     * Takes the next started activity off the application's queue, so each call consumes one
     * start; the shared text must end with the store details path for the package.
     */
    private void assertShareChooserStarted() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=org.valvovo.facepainting123"));
    }

    @Test
    public void mainShowsSixTabsInTheMonthsOrderOnIndexOne() {
        Main main = MainStarts.startSeen().get();
        // In December xmas moves right behind the wheel tab, otherwise it comes last; the test
        // reads today's date, so it checks whichever branch holds on the day it runs.
        boolean december = LocalDate.now().getMonthValue() == 12;
        List<String> expected = december
                ? Arrays.asList(s(R.string.main_tab_luckywheel), s(R.string.main_tab_xmas), s(R.string.main_tab_animals),
                        s(R.string.main_tab_heroes), s(R.string.main_tab_cartoon), s(R.string.main_tab_misc))
                : Arrays.asList(s(R.string.main_tab_luckywheel), s(R.string.main_tab_animals), s(R.string.main_tab_heroes),
                        s(R.string.main_tab_cartoon), s(R.string.main_tab_misc), s(R.string.main_tab_xmas));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(expected, shown);
        // Starting on index 1 skips the wheel tab and opens the first chapter.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(s(R.string.app_name), main.getActionBar().getTitle().toString());
    }

    @Test
    public void drawerAndOptionsMenuOfferTheirItemsAndShare() {
        Main main = MainStarts.startSeen().get();
        NavigationView nav = main.findViewById(R.id.nvView);
        // Remove ads stays hidden without a billing client, and none exists here.
        assertFalse("remove ads hidden at start", nav.getMenu().findItem(R.id.drawer_remove_ads).isVisible());
        for (int id : new int[] {R.id.drawer_about, R.id.drawer_change_log, R.id.drawer_color_mixing, R.id.drawer_theme, R.id.drawer_share}) {
            assertTrue(nav.getMenu().findItem(id).isVisible());
        }

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Three home presses should leave the drawer open, closed, then open.
        for (boolean open : new boolean[] {true, false, true}) {
            shadowOf(main).clickMenuItem(android.R.id.home);
            // The drawer's slide needs frames drawn before isDrawerOpen changes.
            MainStarts.frames(main);
            assertEquals("home toggles the drawer", open, drawer.isDrawerOpen(GravityCompat.START));
        }
        nav.getMenu().performIdentifierAction(R.id.drawer_share, 0);
        assertShareChooserStarted();
        MainStarts.frames(main);
        assertFalse("a choice closes the drawer", drawer.isDrawerOpen(GravityCompat.START));

        // Without Google services: no billing client, so neither remove ads nor consume.
        List<String> items = optionsMenu(main);
        // Without Google services there is no remove-ads item, so five items remain in this order.
        assertEquals(Arrays.asList(s(R.string.menu_share), s(R.string.menu_theme), s(R.string.menu_color_mixing),
                s(R.string.menu_change_log), s(R.string.main_about)), items);
        // The first options item is share, and it starts the same chooser as the drawer.
        shadowOf(main).clickMenuItem(shadowOf(main).getOptionsMenu().getItem(0).getItemId());
        assertShareChooserStarted();
    }

    @Test
    public void consumeIsOfferedOnlyInDeveloperModeWithBilling() {
        // Outside developer mode BillingTest shows it absent; here: it needs a billing client.
        MainStarts.prefs().edit().putBoolean("developer_mode", true).commit();
        // Developer mode alone is not enough: without Google services the consume item stays out.
        assertFalse(optionsMenu(MainStarts.startSeen().get()).contains("Consume SKU"));

        // A second Main is built within the same test; reset after the test clears this switch.
        System.setProperty("gms.available", "true");
        List<String> items = optionsMenu(MainStarts.startSeen().get());
        assertTrue(items.contains("Consume SKU"));
        assertTrue(items.contains(s(R.string.menu_remove_ads)));
    }

    @Test
    public void whatsNewShowsOnTheFirstStartOnly() {
        // start() rather than startSeen leaves the what's-new flag unset, so this is a first
        // start.
        ActivityController<Main> first = MainStarts.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.title_text)).getText().toString().contains(s(R.string.main_whatsnew)));
        first.pause().stop().destroy();

        // Showing the dialog stores the flag as false; the default of true means a missing value
        // would fail here.
        assertFalse(MainStarts.prefs().getBoolean(s(R.string.about_verzio), true));
        MainStarts.start();
        // The latest dialog is still the first one, so the second start showed none.
        assertSame("no second what's new", dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratePromptOnTheFifthStartOpensTheStore() {
        // With a stored count of 4, this start raises it to 5, the start that shows the prompt.
        MainStarts.prefs().edit().putInt("counter", 4).commit();
        MainStarts.startSeen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        assertEquals(s(R.string.main_rate_app), ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        assertEquals(5, MainStarts.prefs().getInt("counter", 0));

        // Confirm stores rating_done and opens the store through the appmarket scheme.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(MainStarts.prefs().getBoolean("rating_done", false));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("appmarket://details?id=org.valvovo.facepainting123", store.getDataString());

        // The 6th start, and the 9th once rated, show no prompt.
        MainStarts.start();
        // Jumps the count so that the next start is the 9th.
        MainStarts.prefs().edit().putInt("counter", 8).commit();
        MainStarts.start();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * screenBrightness in the window attributes is what Main sets; 0.1 is the dimmed level.
     */
    private float brightness(Main main) {
        return main.getWindow().getAttributes().screenBrightness;
    }

    /**
     * A single ACTION_DOWN through dispatchTouchEvent counts as interaction.
     */
    private void touch(Main main) {
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void screenDimsAfterFiveIdleMinutesAndInteractionOrPauseRestoresIt() {
        ActivityController<Main> controller = MainStarts.startSeen();
        Main main = controller.get();
        float normal = brightness(main);
        // The starting brightness must differ from the dimmed level, or the later checks would
        // prove nothing.
        assertNotEquals(0.1f, normal, 0.001f);
        MainStarts.idle(Duration.ofMinutes(4));
        touch(main);
        // Four minutes, then a touch, then 4:58: just under five minutes after the touch, while
        // without the restart 8:58 in total would already have dimmed.
        MainStarts.idle(Duration.ofSeconds(4 * 60 + 58));
        assertEquals("a touch restarts the 5 minutes", normal, brightness(main), 0.001f);
        // Three more seconds reach 5:01 after the touch, past the limit.
        MainStarts.idle(Duration.ofSeconds(3));
        assertEquals(0.1f, brightness(main), 0.001f);

        touch(main);
        assertEquals(normal, brightness(main), 0.001f);
        // 301 seconds is one second past five minutes.
        MainStarts.idle(Duration.ofSeconds(301));
        assertEquals(0.1f, brightness(main), 0.001f);
        // Pausing restores the normal brightness even while the screen is dimmed.
        controller.pause();
        assertEquals(normal, brightness(main), 0.001f);
    }

    @Test
    public void doubleBackWithinTwoSecondsExits() {
        Main main = MainStarts.startSeen().get();
        main.onBackPressed();
        assertEquals(s(R.string.exit_back), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 2.1 seconds fall outside the two-second window, so the next press counts as a first
        // press.
        MainStarts.idle(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse("too late: a first press again", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
