/*
 * Robolectric tests of the remove-ads purchase as Main, the splash and the developer consume
 * handle it. Billing results come from static hooks: queueNextPurchase decides how the next
 * purchase flow ends, own fills the list of owned purchases, and reset clears both, which setUp
 * does before each test. The tests then read the ad-free pref, the banner, snackbars, toasts and
 * the acknowledged state. They check that only a paid purchase grants ad-free and that the splash
 * keeps the pref in step with what is owned.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingTestHooks;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the remove-ads purchase, the splash's billing check and the developer's consume. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // GMS is marked available so the banner is an AdView, the only kind hasBanner looks for.
        System.setProperty("gms.available", "true");
        BillingTestHooks.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Not a version's first start: no what's-new dialog over the screen.
        prefs.edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.about_verzio), false).commit();
    }

    @After
    public void tearDown() {
        MainStarts.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Main startMain() {
        return MainStarts.startSeen().get();
    }

    /** The text of the snackbar shown over the activity's content, or null. */
    private static String snackbarText(Activity activity) {
        // The snackbar view is searched for under the content view; with no snackbar shown,
        // findViewById returns null and so does this helper.
        View text = activity.findViewById(android.R.id.content)
                .findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static boolean hasBanner(Main main) {
        ViewGroup layout = main.findViewById(R.id.relativelayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof AdView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unpaidAndPendingPurchasesFromOptionsMenuShowSnackbarsAndGrantNothing() {
        Main main = startMain();
        Menu menu = shadowOf(main).getOptionsMenu();
        // Item id 4 is the remove-ads entry; item 5, the consume entry, appears only in developer
        // mode, as the last test shows.
        assertNotNull("remove-ads in the options menu", menu.findItem(4));

        // Nothing is queued after reset, so this flow ends in the failure snackbar.
        assertTrue(menu.performIdentifierAction(4, 0));
        idle();
        String text = snackbarText(main);
        assertNotNull("failure snackbar", text);
        assertTrue(text, text.startsWith("Purchase failed"));
        assertFalse(prefs.getBoolean("ad-free", false));

        // A pending, unacknowledged purchase must give a problem snackbar naming PENDING and must
        // leave the banner in place.
        BillingTestHooks.queueNextPurchase(Purchase.PurchaseState.PENDING, false);
        menu.performIdentifierAction(4, 0);
        idle();
        text = snackbarText(main);
        assertTrue(text, text.startsWith("Purchase problem") && text.contains("PENDING"));
        assertFalse(prefs.getBoolean("ad-free", false));
        assertTrue(hasBanner(main));
        // allOwnedAcknowledged is also false when nothing is owned, so this holds whether or not
        // the pending purchase was recorded as owned.
        assertFalse("a pending purchase is not acknowledged", BillingTestHooks.allOwnedAcknowledged());
    }

    @Test
    public void paidPurchaseFromDrawerGrantsAdFreeRemovesBannerAndAcknowledges() {
        Main main = startMain();
        ViewPager2 pager = main.findViewById(R.id.pager);
        assertTrue(hasBanner(main));
        assertTrue(pager.getPaddingBottom() > 0);

        // The purchase is bought but not yet acknowledged, so the app itself must acknowledge it,
        // as the last checks show.
        BillingTestHooks.queueNextPurchase(Purchase.PurchaseState.PURCHASED, false);
        NavigationView nav = main.findViewById(R.id.nvView);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.drawer_remove_ads, 0));
        // The drawer menu is rebuilt after the selection: the item shows until the purchase lands.
        assertTrue(nav.getMenu().findItem(R.id.drawer_remove_ads).isVisible());
        idle();

        assertTrue(prefs.getBoolean("ad-free", false));
        assertFalse(nav.getMenu().findItem(R.id.drawer_remove_ads).isVisible());
        assertFalse(hasBanner(main));
        // A second idle gives the layout time to drop the pager's padding after the banner is
        // removed.
        idle();
        assertEquals("no empty strip where the banner was", 0, pager.getPaddingBottom());
        assertTrue(BillingTestHooks.allOwnedAcknowledged());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Purchase successful"));
    }

    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 200 ms of virtual time runs the billing check's posted results; the test reads the pref
        // and splash_adfree right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return splash;
    }

    @Test
    public void splashBillingCheckSetsOrClearsAdFree() {
        // Three cases in one test, each with a fresh splash: owned and acknowledged, owned but
        // unacknowledged, and nothing owned.
        BillingTestHooks.own(Purchase.PurchaseState.PURCHASED, true);
        SplashActivity splash = startSplash();
        assertTrue(prefs.getBoolean("ad-free", false));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_adfree).getVisibility());

        // Bought but never acknowledged: no ad-free yet.
        BillingTestHooks.reset();
        BillingTestHooks.own(Purchase.PurchaseState.PURCHASED, false);
        splash = startSplash();
        // Reading with a default of true means a missing key also fails, so the check must store
        // false, not merely remove the key.
        assertFalse(prefs.getBoolean("ad-free", true));
        assertTrue(splash.findViewById(R.id.splash_adfree).getVisibility() != View.VISIBLE);

        // Nothing owned (e.g. consumed or refunded): a stored ad-free is cleared.
        BillingTestHooks.reset();
        // A stale ad-free value is stored before the start, to see the check clear it.
        prefs.edit().putBoolean("ad-free", true).commit();
        splash = startSplash();
        assertFalse(prefs.getBoolean("ad-free", true));
        assertTrue(splash.findViewById(R.id.splash_adfree).getVisibility() != View.VISIBLE);
    }

    @Test
    public void consumeInDeveloperModeDeletesAdFreeAfterConfirm() {
        // This first Main starts before developer_mode is set.
        assertNull("no consume item outside developer mode", shadowOf(startMain()).getOptionsMenu().findItem(5));

        BillingTestHooks.own(Purchase.PurchaseState.PURCHASED, true);
        prefs.edit().putBoolean("developer_mode", true).commit();
        Main main = startMain();
        // The owned, acknowledged purchase makes the start set ad-free before the consume is
        // tried.
        assertTrue(prefs.getBoolean("ad-free", false));
        Menu menu = shadowOf(main).getOptionsMenu();
        assertTrue(menu.performIdentifierAction(5, 0));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // contains() is used because the consume removes the key rather than storing false.
        assertFalse(prefs.contains("ad-free"));
    }
}
