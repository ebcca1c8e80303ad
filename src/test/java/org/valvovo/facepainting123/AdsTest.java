/*
 * Robolectric tests of Main's ad behaviour: which banner, if any, sits at the bottom of the
 * layout, and when an interstitial comes before a figure screen opens. Each test chooses the ad
 * services through the gms.available and hms.available system properties, and the ad-free state
 * through billing hooks and preferences. It then starts Main and inspects its views and the
 * activities it starts. setUp and tearDown reset billing, the queued show failure and the
 * properties, because these live in static fields or JVM-wide properties and would otherwise carry
 * into the next test.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingTestHooks;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialTestHooks;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.ads.banner.BannerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Job 9: the bottom banner (Google or Huawei) with pager padding, and the interstitial cadence. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Default shared preferences of the Robolectric application; the tests write the interstitial
     * and ad-free keys here before or between starts of Main.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        BillingTestHooks.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.about_verzio), false).commit();
    }

    @After
    public void tearDown() {
        // System properties outlive each Robolectric test environment, so leaving one set would
        // change which banner the next test sees.
        System.clearProperty("gms.available");
        System.clearProperty("hms.available");
        BillingTestHooks.reset();
        // A failure that was queued but never used would otherwise make the first interstitial of
        // a later test fail.
        InterstitialTestHooks.failNextShow(null);
    }

    private static void idle() {
        // Runs every main-looper task due within the next 500 ms of virtual time, such as posted
        // ad callbacks and layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Main startMain() {
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out and the banner height checked later is non-zero.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        return main;
    }

    /** The one ad banner in Main's layout, or null; checks its place and the pager's padding. */
    private static View banner(Main main) {
        ViewGroup layout = main.findViewById(R.id.relativelayout);
        View found = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof AdView || child instanceof BannerView) {
                // A second AdView or BannerView among the children fails here, so the layout holds
                // at most one banner.
                assertNull("one banner", found);
                found = child;
            }
        }
        int padding = ((ViewPager2) main.findViewById(R.id.pager)).getPaddingBottom();
        // The invariant is checked both ways: no banner means no bottom padding, and a banner
        // means padding equal to its height, so the pager's content ends where the bottom-aligned
        // banner begins.
        if (found == null) {
            assertEquals(0, padding);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) found.getLayoutParams();
            // getRules() is indexed by the rule verb; RelativeLayout.TRUE in that slot means the
            // banner is pinned to the parent's bottom.
            assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
            assertTrue(found.getHeight() > 0);
            assertEquals(found.getHeight(), padding);
        }
        return found;
    }

    @Test
    public void bannerIsGoogleOrHuaweiOrNoneWhenAdFree() {
        // Each startMain builds a fresh Main while preferences and properties persist, so each
        // step changes one input and reads the banner chosen for it.
        System.setProperty("gms.available", "true");
        assertTrue(banner(startMain()) instanceof AdView);

        // GMS is still available, so the force pref alone must switch the banner to the Huawei
        // view.
        prefs.edit().putBoolean("developer_mode_force_huawei", true).commit();
        assertTrue("forced Huawei", banner(startMain()) instanceof BannerView);

        prefs.edit().remove("developer_mode_force_huawei").commit();
        System.clearProperty("gms.available");
        System.setProperty("hms.available", "true");
        assertTrue("only HMS", banner(startMain()) instanceof BannerView);

        System.clearProperty("hms.available");
        // With neither service available there is no banner, and banner() also checks that the
        // pager padding is zero.
        assertNull("no services", banner(startMain()));

        System.setProperty("gms.available", "true");
        // Ad-free is set on both sides here, an owned acknowledged purchase and the pref; even
        // with services available the banner must be absent.
        BillingTestHooks.own(Purchase.PurchaseState.PURCHASED, true);
        prefs.edit().putBoolean("ad-free", true).commit();
        assertNull("ad-free", banner(startMain()));
    }

    /** Opens the cartoon tab; returns its first figure button (figure 17). */
    private static View cartoonButton(Main main) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        String title = main.getString(R.string.main_tab_cartoon);
        // contentEquals is used because getText() returns a CharSequence; the loop has no break,
        // and if no tab matches, the fragment search below ends in the AssertionError.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Selecting a tab only asks the pager to switch; idling lets it create and attach the
        // cartoon fragment before the search.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Main_f3_cartoon) {
                // In CategoryTabsTest's table, button_1 of the cartoon tab maps to figure 17.
                return f.getView().findViewById(R.id.button_1);
            }
        }
        throw new AssertionError("cartoon tab not shown");
    }

    private static void assertOpensFigure(Intent started) {
        assertNotNull("My_fragment started", started);
        assertEquals(My_fragment.class.getName(), started.getComponent().getClassName());
        assertEquals(17, started.getIntExtra("figura_id", -1));
    }

    @Test
    public void interstitialShowsOnEveryNthClickAndOpensFigureWhenDismissed() {
        System.setProperty("gms.available", "true");
        // The application shadow records activities started from any context; each
        // getNextStartedActivity() call consumes one recorded intent, or gives null when none is
        // left.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Main main = startMain();
        View button = cartoonButton(main);
        // N and the running count both come from prefs (the remote config copy and the counter).
        prefs.edit().putInt("fp123_admob_interstitial_trigger", 3).putInt("interstitial_counter", 1).commit();

        // Trace with N = 3 and the counter at 1: this click takes the counter to 2, which is not
        // N, so the figure opens at once.
        button.performClick();
        assertOpensFigure(app.getNextStartedActivity());

        // The second click takes the counter to 3, equal to N, so the ad is shown and no activity
        // starts yet.
        button.performClick();
        assertNull("the ad comes first", app.getNextStartedActivity());
        assertEquals(3, prefs.getInt("interstitial_counter", 0));
        // Idling lets the interstitial finish; the figure screen is started only after it is
        // dismissed.
        idle();
        assertOpensFigure(app.getNextStartedActivity());
    }

    /** In every category tab, an ad that fails to show on the N-th click still opens the figure. */
    @Test
    public void interstitialThatFailsToShowStillOpensFigure() {
        System.setProperty("gms.available", "true");
        Main main = startMain();
        // N = 1 makes every click the N-th one, so each tab's first button triggers an
        // interstitial.
        prefs.edit().putInt("fp123_admob_interstitial_trigger", 1).commit();
        ViewPager2 pager = main.findViewById(R.id.pager);
        // Positions 1 to 5 are the category tabs; FragmentStateAdapter tags each fragment "f" plus
        // its item id, which by default equals the position.
        for (int position = 1; position <= 5; position++) {
            pager.setCurrentItem(position, false);
            idle();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("f" + position);
            // This is the first key of the insertion-ordered map, that is, the first pair listed
            // for that fragment (button 1 in each table).
            int number = CategoryTabsTest.buttons(tab.getClass()).keySet().iterator().next();
            View button = tab.getView().findViewById(
                    main.getResources().getIdentifier("button_" + number, "id", main.getPackageName()));
            // The error is queued afresh in each pass because one queued error covers only the
            // next show.
            InterstitialTestHooks.failNextShow(new AdError(3, "The ad can not be shown", "com.google.android.gms.ads"));
            button.performClick();
            assertNull("the ad comes first", shadowOf(main).getNextStartedActivity());
            idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(tab.getClass().getSimpleName() + " opens the figure", started);
            // For example, button 1 of the animals tab must open figure 50.
            assertEquals(CategoryTabsTest.buttons(tab.getClass()).get(number).intValue(), started.getIntExtra("figura_id", -1));
        }
    }

    @Test
    public void adFreeNeverShowsInterstitial() {
        System.setProperty("gms.available", "true");
        // Both sides of ad-free are set, as in the banner test, so no click should put an ad
        // first.
        BillingTestHooks.own(Purchase.PurchaseState.PURCHASED, true);
        prefs.edit().putBoolean("ad-free", true).commit();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        View button = cartoonButton(startMain());
        // Five clicks in a row each start the figure straight away, so none of the counts reached
        // on the way shows an ad.
        for (int i = 0; i < 5; i++) {
            button.performClick();
            assertOpensFigure(app.getNextStartedActivity());
        }
    }
}
