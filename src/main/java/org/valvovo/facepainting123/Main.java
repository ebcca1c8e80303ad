/*
 * Runs the app's main screen: a tabbed pager of fragments, with a navigation drawer and an options
 * menu that open the about, change-log, colour-mixing, theme and share actions. onCreate wires
 * everything in a fixed order: preference flags and detection of Google or Huawei services, theme
 * and layout, Firebase Remote Config, the Play Billing client for the ad-removal item, the pager
 * and tabs, analytics, a bottom banner from AdMob or Huawei ads, Play in-app updates, and start-up
 * dialogs. State is shared through preferences kept by Utils ("ad-free", "theme",
 * "developer_mode", "counter" and a per-version flag), while the ad_free and force_huawei_services
 * fields are read only in onCreate, so later changes to them act from the next start. A Handler
 * dims the screen after inactivity; onUserInteraction, onPause and onResume reschedule it and
 * restore brightness, and onDestroy releases ads, billing and update listeners.
 */
package org.valvovo.facepainting123;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;

import de.mateware.snacky.Snacky;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class Main extends FragmentActivity
{
    /**
     * Log tag passed to every Log call in this class, so logcat output from this screen can be
     * filtered on it.
     */
    private static final String TAG = "Main";

    /**
     * Theme name last read from the "theme" preference by the SweetAlert and theme dialogs; it is
     * re-read each time one of them opens rather than kept in sync.
     */
    String current_theme;

    // toasty:
    Toast exit_toast;

    // Magic numbers
    private static final int MENU_SHARE = 1;
    /**
     * Item ids for the options menu, together with MENU_SHARE above; onCreateOptionsMenu adds
     * items with these ids and onOptionsItemSelected switches on the same values, so an id changed
     * in one place must change in the other.
     */
    private static final int MENU_CHANGE_LOG = 2;
    private static final int MENU_NEVJEGY = 3;
    private static final int MENU_REMOVE_ADS = 4;
    private static final int MENU_CONSUME_SKU = 5;
    private static final int MENU_COLOR_MIXING = 6;
    private static final int MENU_THEME = 7;
    private static final int MENU_THEME_LIGHT = 8;
    private static final int MENU_THEME_BLACK = 9;

    /**
     * Root RelativeLayout of fragment_layout; the ad banners are added to it aligned to the
     * bottom, and the AdMob banner is removed from it again after a purchase.
     */
    private RelativeLayout main_layout;
    private DrawerLayout myDrawerLayout;
    /**
     * Its menu is cleared and re-inflated after each drawer selection, so visibility changes made
     * to items before a selection do not survive it.
     */
    private NavigationView myNavigationView;

    /**
     * Pager holding the tab fragments; its bottom padding is raised to the banner height so pages
     * are not covered by the ad, and set back to zero when the AdMob banner is removed.
     */
    ViewPager2 viewPager = null;
    /**
     * Supplies both the fragments and the tab titles; the titles must be set before the
     * TabLayoutMediator asks for them.
     */
    ViewPagerFragmentAdapter myAdapter = null;

    // Firebase:
    long Firebase_cacheExpiration = 3600;

    // Screen timeout:
    Handler hl_timeout = new Handler();
    /**
     * Window brightness captured in onCreate before any dimming; restoring it returns the window
     * to its starting value, which is the platform's no-override value when the window had none,
     * handing brightness back to the system setting.
     */
    float normalBright = 0;
    /**
     * True only while the dim runnable's brightness is in effect; it lets onUserInteraction and
     * onPause restore brightness once instead of writing window attributes on every touch.
     */
    boolean dimmed = false;
    /**
     * Posted on hl_timeout with a delay of Utils.screen_dim_timeout; it only fires if no
     * interaction or pause removed it first, so running means the screen sat untouched for the
     * whole delay.
     */
    Runnable screentimeout = new Runnable()
    {
        public void run()
        {
            // Dim it by re-setting the screen brightness to a really low value:
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Overrides the brightness for this window only; the system brightness setting itself
            // is not changed.
            lp.screenBrightness = Utils.screen_dim_level;
            getWindow().setAttributes(lp);
            dimmed = true;
        }
    };

    /**
     * Created only when Google services were detected; Firebase_fetchRemoteConfigValues checks it
     * for null before fetching.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig = null;

    // Huawei Analytics:
    HiAnalyticsInstance myHianalytics = null;

    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * while it is set closes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    // GMS
    boolean is_Google_GMS = false;
    /**
     * Filled from the Huawei services check in onCreate; it is the fallback for analytics, ads and
     * store links when Google services are absent.
     */
    boolean is_Huawei_HMS = false;
    /**
     * Developer switch read once in onCreate; when true it selects Huawei ads even on a device
     * with Google services, and toggling it in the about dialog only changes this value on the
     * next start.
     */
    boolean force_huawei_services = false;

    /**
     * Created only when Google services are present and null otherwise; the menu and drawer
     * purchase paths check it for null before use.
     */
    BillingClient mBillingClient = null;
    /**
     * Product details of the ad-removal item, set asynchronously after billing setup; until they
     * arrive, choosing "remove ads" passes the ready check but launches nothing.
     */
    SkuDetails remove_ad_skudetails = null;
    /**
     * Purchase token of the ad-removal item found by the purchase query at setup; consumeItem
     * needs it and onConsumeResponse compares the consumed token against it.
     */
    String remove_ad_sku_token = null;
    /**
     * Product id that every billing callback in this class compares, ignoring case, against the
     * SKUs of purchases and product details.
     */
    static final String ITEM_SKU_AD_REMOVAL = "facepainting123.ad_removal";

    // Firebase Analytics
    private FirebaseAnalytics firebaseAnalytics = null;

    // Admob
    private AdView adView = null;

    // Huawei ADs
    private BannerView bannerView = null;

    // var
    private boolean developer_mode = false;

    /**
     * The activity itself, kept for use inside anonymous listeners where "this" would be the
     * listener object.
     */
    private Activity myActivity = null;
    /**
     * Base context from getBaseContext(), used for toasts, the billing client and the ad views.
     */
    private Context myContext = null;
    /**
     * Null unless the in-app update check ran; onDestroy and the install action in
     * popupSnackbarForCompleteUpdate check it before use.
     */
    private AppUpdateManager mAppUpdateManager = null;
    /**
     * Listener registered on mAppUpdateManager; it unregisters itself once the update is
     * installed, and onDestroy unregisters it as well.
     */
    private InstallStateUpdatedListener installStateUpdatedListener = null;
    /**
     * Request code passed to startUpdateFlowForResult and matched in onActivityResult to pick out
     * the update flow's result.
     */
    public static final int REQUEST_CODE_INAPP_UPDATE = 17;
    /**
     * Snapshot of the "ad-free" preference taken in onCreate; purchase callbacks later write the
     * preference but not this field, so banner creation and the options menu follow the new value
     * only from the next start.
     */
    private boolean ad_free = false;

    /**
     * Built in the billing block and handed to consumeAsync by consumeItem; it stays null without
     * Google services, and consumeItem is only reachable from the menu when a billing client
     * exists.
     */
    private ConsumeResponseListener myConsumeResponseListener = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Language and theme are applied before setContentView so that whatever they set is in
        // place when the layout is inflated; the drawer is found before billing is set up because
        // the billing callbacks hide its ad-removal entry.
        super.onCreate(savedInstanceState);

        myActivity = this;
        myContext = getBaseContext();

        // Developer mode:
        developer_mode = Utils.readPreferences_boolean(myActivity, "developer_mode", false);

        // Firebase init:
        if (is_Google_GMS)
        {
            FirebaseApp.initializeApp(myContext);
        }

        // check GMS availability:
        Utils.savePreferences_boolean(myActivity, "is_google_GMS", Utils.isGooglePlayServicesAvailable(myActivity, myContext));
        // The detection result is written to the "is_google_GMS" preference and read straight
        // back, so the field always holds this run's check rather than an older stored value.
        is_Google_GMS = Utils.readPreferences_boolean(myActivity, "is_google_GMS", false);
        Utils.savePreferences_boolean(myActivity, "is_Huawei_HMS", Utils.isHuaweiMobileServicesAvailable(myActivity, myContext));
        // Same save-then-read round trip for Huawei services; both flags can be true on one
        // device, and the analytics, ads and store-link choices below then check Google first.
        is_Huawei_HMS = Utils.readPreferences_boolean(myActivity, "is_Huawei_HMS", false);
        force_huawei_services = Utils.readPreferences_boolean(myActivity, "developer_mode_force_huawei", false);

        // ad-free:
        ad_free = Utils.readPreferences_boolean(this, "ad-free", false);

        // Screen timeout
        // Store the current brightness
        normalBright = this.getWindow().getAttributes().screenBrightness;

        // How long it has to wait int ms before it gets dimmed
        hl_timeout.postDelayed(screentimeout, Utils.screen_dim_timeout);

        // Set language
        Utils.set_Language_from_sharedpreference(this, getBaseContext());

        // Set theme:
        Utils.set_theme(this);

        // UI:
        setContentView(R.layout.fragment_layout);
        // Needed before set_theme_background and the ad banners, which both work on this layout.
        main_layout = findViewById(R.id.relativelayout);

        // Drawer:
        myDrawerLayout = findViewById(R.id.drawer_layout);
        myNavigationView = this.findViewById(R.id.nvView);
        // The ad-removal entry starts hidden; it becomes visible only when the drawer menu is
        // re-inflated after a selection, and is hidden again at that point if "ad-free" is set.
        final MenuItem item_remove_ads = myNavigationView.getMenu().findItem(R.id.drawer_remove_ads);
        item_remove_ads.setVisible(false);

        // Drawer background color:
        String my_theme = Utils.readPreferences_string(this, "theme", "light");
        // A theme string outside the four cases leaves the drawer with the background from its
        // layout.
        switch (my_theme)
        {
            case "light":
                myNavigationView.setBackgroundColor(getResources().getColor(R.color.White));
                break;
            case "pink":
                myNavigationView.setBackgroundColor(getResources().getColor(R.color.LightPink));
                break;
            case "blue":
                myNavigationView.setBackgroundColor(getResources().getColor(R.color.LightBlue));
                break;
            case "black":
                myNavigationView.setBackgroundColor(getResources().getColor(R.color.Black));
                break;
        }

        // Drawer onclick listener
        myNavigationView.setNavigationItemSelectedListener
                (
                        new NavigationView.OnNavigationItemSelectedListener()
                        {
                            @Override
                            public boolean onNavigationItemSelected(MenuItem menuItem)
                            {

                                // A fresh Bundle per selection, filled only for the analytics
                                // event of the chosen item.
                                Bundle bundle = new Bundle();

                                // In developer mode every selection is echoed in a long toast
                                // showing the item's title.
                                if (developer_mode)
                                {
                                    Toast.makeText(getApplicationContext(), menuItem.getTitle() + " pressed", Toast.LENGTH_LONG).show();
                                }

                                switch (menuItem.getItemId())
                                {
                                    // Same purchase path as MENU_REMOVE_ADS in the options menu:
                                    // an analytics event, then the billing flow only if the client
                                    // is ready and the product details have arrived.
                                    case R.id.drawer_remove_ads:
                                        if (firebaseAnalytics != null)
                                        {
                                            bundle.putString("item_name", "Remove ads");
                                            firebaseAnalytics.logEvent("view_item", bundle);
                                        }

                                        if (mBillingClient != null)
                                        {
                                            // If the client is ready but remove_ad_skudetails is
                                            // still null, because the details query has not
                                            // returned or did not match, the tap has no visible
                                            // effect.
                                            if (mBillingClient.isReady())
                                            {
                                                // Show the purchase dialog
                                                if (remove_ad_skudetails != null)
                                                {
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(remove_ad_skudetails)
                                                            .build();
                                                    mBillingClient.launchBillingFlow(myActivity, billingFlowParams);
                                                }
                                            }

                                            // A client that is not connected gets an error toast
                                            // instead of the purchase flow.
                                            if (!mBillingClient.isReady())
                                            {
                                                Toasty.error(myActivity, "mBillingClient is not ready!", Toast.LENGTH_SHORT, true).show();
                                            }
                                        }
                                        break;
                                    case R.id.drawer_about:
                                        if (firebaseAnalytics != null)
                                        {
                                            bundle.putString("item_name", "About");
                                            firebaseAnalytics.logEvent("view_item", bundle);
                                        }
                                        open_about_Dialog();
                                        break;
                                    case R.id.drawer_change_log:
                                        if (firebaseAnalytics != null)
                                        {
                                            bundle.putString("item_name", "Change log");
                                            firebaseAnalytics.logEvent("view_item", bundle);
                                        }
                                        open_change_log_Dialog();
                                        break;
                                    case R.id.drawer_color_mixing:
                                        if (firebaseAnalytics != null)
                                        {
                                            bundle.putString("item_name", "Color mixing");
                                            firebaseAnalytics.logEvent("view_item", bundle);
                                        }
                                        open_color_mixing_Dialog();
                                        break;
                                    // The theme entry logs no analytics here; the chosen theme is
                                    // logged inside open_theme_Dialog when it changes.
                                    case R.id.drawer_theme:
                                        open_theme_Dialog();
                                        break;
                                    case R.id.drawer_share:
                                        if (firebaseAnalytics != null)
                                        {
                                            bundle.putString("item_name", "Sharing...");
                                            firebaseAnalytics.logEvent("share", bundle);
                                        }
                                        // Shares the store link as plain text through a chooser,
                                        // so the user picks the target app each time.
                                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Face Painting 1-2-3");
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=org.valvovo.facepainting123");
                                        sharingIntent.setType("text/plain");
                                        startActivity(Intent.createChooser(sharingIntent, "Share Using"));
                                        break;
                                    default:
                                        break;
                                }
                                // After any item the drawer closes and its menu is rebuilt from
                                // R.menu.drawer_view; the rebuild resets item visibility to the
                                // menu resource, so the ad-removal entry ends up hidden only when
                                // the preference below is true.
                                myDrawerLayout.closeDrawers();
                                myNavigationView.getMenu().clear();
                                myNavigationView.inflateMenu(R.menu.drawer_view);

                                // Reads the preference rather than the ad_free field, so a
                                // purchase completed during this session already hides the entry.
                                if (Utils.readPreferences_boolean(Main.this, "ad-free", false))
                                {
                                    myNavigationView.getMenu().findItem(R.id.drawer_remove_ads).setVisible(false);
                                }

                                // Returning true marks the selection as handled.
                                return true;
                            }
                        }
                );

        // Set theme background
        Utils.set_theme_background(this, main_layout);

        // Configure Firebase Remote Config settings
        if (is_Google_GMS)
        {
            // Developer mode sets the minimum fetch interval to zero so each start fetches fresh
            // values and shows a "Debug mode" toast; otherwise fetched values are reused for up to
            // 3600 seconds, one hour.
            if (developer_mode)
            {
                Firebase_cacheExpiration = 0;
                Toast.makeText(getApplicationContext(), "Debug mode", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Firebase_cacheExpiration = 3600;
            }

            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(Firebase_cacheExpiration).build();
            // The settings and the in-app defaults from R.xml.remote_config_defaults are set
            // before the first fetch, so getLong can fall back to the defaults when fetching
            // fails.
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            Firebase_fetchRemoteConfigValues();
        }

        if (is_Google_GMS)
        {
            // Runs when Google Play answers an acknowledgement; it re-queries the local purchase
            // cache and, for the ad-removal item, shows the success toast and logs its state and
            // acknowledgement flag.
            final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener()
            {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult)
                {
                    String mydebugmessage = "n/a ";
                    // An empty debug message is logged as "n/a " so the log line never ends blank;
                    // the same pattern repeats in the other billing callbacks.
                    if (!(billingResult.getDebugMessage().length() == 0))
                    {
                        mydebugmessage = billingResult.getDebugMessage();
                    }

                    Log.d(TAG, "BL3 onAcknowledgePurchaseResponse: " + Utils.getBillingResponse(billingResult.getResponseCode())
                            + " | DebugMessage: " + mydebugmessage);

                    // queryPurchases answers synchronously from the billing client; the list is
                    // checked for null before looping.
                    Purchase.PurchasesResult queryPurchase = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if (queryPurchase.getResponseCode() == BillingClient.BillingResponseCode.OK && queryPurchase.getPurchasesList() != null)
                    {
                        for (Purchase purchase : queryPurchase.getPurchasesList())
                        {
                            // Only the ad-removal SKU triggers the toast; any other purchase in
                            // the cache is skipped.
                            if (purchase.getSku().equalsIgnoreCase(ITEM_SKU_AD_REMOVAL))
                            {
                                Toasty.success(myContext, "Ad-free version\nPurchase successful!", Toasty.LENGTH_SHORT).show();

                                // Debug
                                Log.d(TAG, "BL3 onAcknowledgePurchaseResponse ITEM_SKU_AD_REMOVAL State: " + Utils.getPurchaseState(purchase.getPurchaseState()));
                                Log.d(TAG, "BL3 onAcknowledgePurchaseResponse ITEM_SKU_AD_REMOVAL isAcknowledged: " + purchase.isAcknowledged());
                            }
                        }
                    }
                }
            };

            // Receives the outcome of each launchBillingFlow call; OK results with a purchase list
            // are processed item by item, and every other response code shows a snackbar that
            // stays until dismissed.
            final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener()
            {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
                {
                    // A user cancelling the purchase also arrives with a non-OK code, so it lands
                    // in the failure snackbar branch below.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        if (purchases != null)
                        {
                            for (Purchase purchase : purchases)
                            {
                                Log.d(TAG, "BL3 onPurchasesUpdated purchases=" + purchase.getSku());
                                if (purchase.getSku().equalsIgnoreCase(ITEM_SKU_AD_REMOVAL))
                                {
                                    Log.d(TAG, "BL3 onPurchasesUpdated ITEM_SKU_AD_REMOVAL OK");
                                    Log.d(TAG, "BL3 onPurchasesUpdated ITEM_SKU_AD_REMOVAL State: " + Utils.getPurchaseState(purchase.getPurchaseState()));
                                    Log.d(TAG, "BL3 onPurchasesUpdated ITEM_SKU_AD_REMOVAL isAcknowledged: " + purchase.isAcknowledged());

                                    // Only the PURCHASED state grants ad-free; the preference is
                                    // written at once, so the next start skips ads even if the
                                    // acknowledgement below has not finished.
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                                    {
                                        Utils.savePreferences_boolean(myActivity, "ad-free", true);

                                        // Hides the drawer entry now; the options menu was built
                                        // from the ad_free field, which is not changed here, so it
                                        // keeps its remove-ads item in this activity instance.
                                        myNavigationView.getMenu().findItem(R.id.drawer_remove_ads).setVisible(false);

                                        // remove adView:
                                        if (adView != null)
                                        {
                                            // The AdMob banner is removed only if it was laid out
                                            // and the pager was padded for it. Padding is cleared
                                            // and the loaded tag dropped, so the banner's layout
                                            // listener does not pad again and no empty strip is
                                            // left at the bottom. The Huawei banner is not touched
                                            // here and stays until the next start, when ad_free is
                                            // read again.
                                            if ((adView.getHeight() != 0) && (viewPager.getPaddingBottom() != 0))
                                            {
                                                // Developer mode confirms the banner removal with a
                                                // toast.
                                                if (developer_mode)
                                                {
                                                    Toast.makeText(myContext, "BL3: removing admob view", Toast.LENGTH_SHORT).show();
                                                }
                                                viewPager.setPadding(0, 0, 0, 0);
                                                adView.setTag(null);
                                                main_layout.removeView(adView);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // PENDING and UNSPECIFIED_STATE purchases land here; the
                                        // snackbar shows the state and acknowledgement flag, and
                                        // the pending case adds a waiting hint.
                                        Log.d(TAG, "BL3 onPurchasesUpdated: Wrong state of ITEM_SKU_AD_REMOVAL");
                                        String pending_text = "";
                                        if ((purchase.getPurchaseState() == Purchase.PurchaseState.PENDING))
                                        {
                                            pending_text = "\nPlease wait, slow card acceptance";
                                        }

                                        // The OK action's listener is empty; tapping it only
                                        // dismisses the snackbar.
                                        Snacky.builder()
                                                .setActivity(myActivity)
                                                .setActionText("OK")
                                                .setActionClickListener(new View.OnClickListener()
                                                {
                                                    @Override
                                                    public void onClick(View v)
                                                    {

                                                    }
                                                })
                                                .setText("Purchase problem" + "\nPurchase State: " + Utils.getPurchaseState(purchase.getPurchaseState()) + "\nisAcknowledged: " + purchase.isAcknowledged() + pending_text)
                                                .setDuration(Snacky.LENGTH_INDEFINITE)
                                                .error()
                                                .show();
                                    }

                                    // Acknowledge the purchase
                                    if (!purchase.isAcknowledged())
                                    {
                                        // Acknowledgement is sent only for purchases that are
                                        // PURCHASED and not yet acknowledged; a purchase that
                                        // becomes PURCHASED later and stays unacknowledged is
                                        // caught by the same check in the setup query on a later
                                        // start.
                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                                        {
                                            // Initialize the AcknowledgePurchaseParams object
                                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                                    AcknowledgePurchaseParams.newBuilder()
                                                            .setPurchaseToken(purchase.getPurchaseToken())
                                                            .build();

                                            // Acknowledge the purchase
                                            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // Any non-OK response is logged and shown with its code and debug message
                        // in a snackbar that stays until OK is tapped.
                        Log.d(TAG, "BL3 Purchase failed, response: " + Utils.getBillingResponse(billingResult.getResponseCode()));
                        Snacky.builder()
                                .setActivity(myActivity)
                                .setActionText("OK")
                                .setActionClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {

                                    }
                                })
                                .setText("Purchase failed"
                                        + "\nResponse: "
                                        + Utils.getBillingResponse(billingResult.getResponseCode())
                                        + "\nDebugMessage: "
                                        + billingResult.getDebugMessage())
                                .setDuration(Snacky.LENGTH_INDEFINITE)
                                .error()
                                .show();
                    }
                }
            };

            if (is_Google_GMS)
            {
                // The purchases listener receives every result of launchBillingFlow; pending
                // purchases are enabled, which is why the PENDING state can reach the listener
                // above.
                mBillingClient = BillingClient.newBuilder(myContext)
                        .setListener(purchasesUpdatedListener)
                        .enablePendingPurchases()
                        .build();
            }

            if (mBillingClient != null)
            {
                // Connecting is asynchronous, so everything that needs a connected client, the
                // product details query and the purchase cache query, runs inside
                // onBillingSetupFinished.
                mBillingClient.startConnection(new BillingClientStateListener()
                {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult)
                    {

                        String mydebugmessage = "n/a ";
                        if (!(billingResult.getDebugMessage().length() == 0))
                        {
                            mydebugmessage = billingResult.getDebugMessage();
                        }

                        Log.d(TAG, "BL3 onBillingSetupFinished, Response: " + Utils.getBillingResponse(billingResult.getResponseCode()));

                        // Only an OK setup queries products and purchases; any other code shows a
                        // persistent snackbar with the code and debug message and leaves the
                        // stored "ad-free" value as it was.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        {
                            // Query inventory items
                            List<String> skuList = new ArrayList<>();
                            skuList.add(ITEM_SKU_AD_REMOVAL);
                            // Asks for details of the single INAPP product; the answer arrives on
                            // its own callback, so remove_ad_skudetails may still be null while
                            // the purchase query below runs.
                            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
                            mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener()
                            {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
                                {
                                    String mydebugmessage = "n/a ";
                                    if (!(billingResult.getDebugMessage().length() == 0))
                                    {
                                        mydebugmessage = billingResult.getDebugMessage();
                                    }

                                    Log.d(TAG, "BL3 onSkuDetailsResponse, Response: " + Utils.getBillingResponse(billingResult.getResponseCode()) + " | DebugMessage: " + mydebugmessage);

                                    Log.d(TAG, "BL3 onSkuDetailsResponse, skuDetailsList= " + skuDetailsList);
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                                    {
                                        if (null != skuDetailsList)
                                        {
                                            Log.d(TAG, "BL3 onSkuDetailsResponse skuDetailsList.size= " + skuDetailsList.size());
                                            // Each returned entry is logged with title, id and
                                            // price; an entry with a matching SKU is kept, and if
                                            // several matched the last one would win.
                                            for (int i = 0; i < skuDetailsList.size(); i++)
                                            {
                                                if (skuDetailsList.get(i).getSku().equalsIgnoreCase(ITEM_SKU_AD_REMOVAL))
                                                {
                                                    remove_ad_skudetails = skuDetailsList.get(i);
                                                }

                                                Log.d(TAG, "BL3 onSkuDetailsResponse skuDetailsList " + i
                                                        + " Title=" + skuDetailsList.get(i).getTitle()
                                                        + " ProductId=" + skuDetailsList.get(i).getSku()
                                                        + " Price=" + skuDetailsList.get(i).getPrice());
                                            }
                                        }
                                    }
                                }
                            });


                            // Re-derives the "ad-free" preference from the purchase cache on every
                            // connected start, so the preference follows the store's record rather
                            // than only the write made at purchase time.
                            Purchase.PurchasesResult queryPurchase = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                            if (queryPurchase.getResponseCode() == BillingClient.BillingResponseCode.OK)
                            {
                                Log.d(TAG, "BL3 queryPurchases OK, size: " + queryPurchase.getPurchasesList().size());
                                // Tracks whether the ad-removal SKU appeared at all; when it is
                                // absent from the cache the preference is reset below, so a
                                // purchase that is gone no longer keeps ads off.
                                boolean key_exists = false;
                                for (Purchase purchase : queryPurchase.getPurchasesList())
                                {
                                    Log.d(TAG, "BL3 queryPurchases, Purchase: " + purchase.getSku());
                                    if (purchase.getSku().equalsIgnoreCase(ITEM_SKU_AD_REMOVAL))
                                    {
                                        Log.d(TAG, "BL3 queryPurchases, State: " + Utils.getPurchaseState(purchase.getPurchaseState()));
                                        Log.d(TAG, "BL3 queryPurchases, isAcknowledged: " + purchase.isAcknowledged());
                                        // Ad-free needs PURCHASED and acknowledged; an
                                        // unacknowledged PURCHASED item is written as false here,
                                        // acknowledged below, and counts as ad-free on a later
                                        // start once the cache shows it acknowledged.
                                        if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && purchase.isAcknowledged())
                                        {
                                            Log.d(TAG, "BL3 queryPurchases, setting ad-free");
                                            Utils.savePreferences_boolean(myActivity, "ad-free", true);
                                            myNavigationView.getMenu().findItem(R.id.drawer_remove_ads).setVisible(false);
                                        }
                                        else
                                        {
                                            Log.d(TAG, "BL3 queryPurchases, deleting ad-free");
                                            Utils.savePreferences_boolean(myActivity, "ad-free", false);
                                        }

                                        // in case we missed acknowledging it
                                        // strange situation
                                        if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && !purchase.isAcknowledged())
                                        {
                                            // Acknowledges a PURCHASED item that was never
                                            // acknowledged, with the same response listener as the
                                            // purchase flow.
                                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                                    AcknowledgePurchaseParams.newBuilder()
                                                            .setPurchaseToken(purchase.getPurchaseToken())
                                                            .build();
                                            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                                            Log.d(TAG, "BL3 queryPurchases, strange situation: acknowledgePurchase");
                                        }

                                        // The token is stored whatever the state, so the developer
                                        // consume action can also remove a pending or
                                        // unacknowledged purchase.
                                        remove_ad_sku_token = purchase.getPurchaseToken();
                                        key_exists = true;
                                    }
                                }

                                // Example: after consumeItem succeeds the SKU is no longer in the
                                // cache, key_exists stays false, and the next connected start
                                // writes "ad-free" as false.
                                if (!key_exists)
                                {
                                    Log.d(TAG, "BL3 queryPurchases, no ad_free_key, deleting ad-free");
                                    Utils.savePreferences_boolean(myActivity, "ad-free", false);
                                }
                            }
                        }
                        else
                        {
                            // Setup failure is shown in a snackbar that stays until OK is tapped,
                            // with the response code and debug message.
                            Snacky.builder()
                                    .setActivity(myActivity)
                                    .setActionText("OK")
                                    .setActionClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {

                                        }
                                    })
                                    .setText("Problem when connecting to BillingService"
                                            + "\nBillingResponseCode: "
                                            + Utils.getBillingResponse(billingResult.getResponseCode())
                                            + "\nDebugMessage: "
                                            + mydebugmessage)
                                    .setDuration(Snacky.LENGTH_INDEFINITE)
                                    .error()
                                    .show();
                            Log.d(TAG, "BL3 onBillingSetupFinished FAILED, Response: " + Utils.getBillingResponse(billingResult.getResponseCode()));
                        }
                    }

                    // The client is not reconnected here; after a disconnect isReady() is false,
                    // so the purchase actions show the not-ready toast until onCreate runs again.
                    @Override
                    public void onBillingServiceDisconnected()
                    {
                        // Billing Service is disconnected!
                    }
                });
            }

            // Listener for the developer-only consume action started from consumeItem.
            myConsumeResponseListener = new ConsumeResponseListener()
            {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
                {
                    String mydebugmessage = "n/a ";
                    if (!(billingResult.getDebugMessage().length() == 0))
                    {
                        mydebugmessage = billingResult.getDebugMessage();
                    }

                    Log.d(TAG, "BL3 onConsumeResponse, Response: " + Utils.getBillingResponse(billingResult.getResponseCode()) + " | DebugMessage: " + mydebugmessage);
                    Log.d(TAG, "BL3 onConsumeResponse, purchaseToken: " + purchaseToken);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        // The "ad-free" key is deleted only when the consumed token is the one
                        // recorded at setup, so consuming any other purchase leaves the status
                        // alone; once deleted, reads in this class fall back to their default of
                        // false.
                        if (purchaseToken.equalsIgnoreCase(remove_ad_sku_token))
                        {
                            Utils.deletePreferences_key(myActivity, "ad-free");
                        }
                        Toasty.success(myContext, "BL3: Consuming successful!", Toasty.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Log.d(TAG, "BL3 onConsumeResponse, Response: " + Utils.getBillingResponse(billingResult.getResponseCode()));
                        Toast.makeText(myContext, "BL3: onConsumeResponse, Response: " + Utils.getBillingResponse(billingResult.getResponseCode()) + "\nDebugMessage: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            };

        } // is_Google_GMS


        // set title and drawer icon:
        final ActionBar actionBar = getActionBar();
        // getActionBar() is the framework action bar of this FragmentActivity; the drawer is
        // toggled by hand through android.R.id.home in onOptionsItemSelected.
        actionBar.setTitle(this.getResources().getString(R.string.app_name));
        actionBar.setDisplayHomeAsUpEnabled(false);
        // The home button is enabled without the up arrow, so taps on the app icon reach
        // onOptionsItemSelected as android.R.id.home.
        actionBar.setHomeButtonEnabled(true);
        myDrawerLayout.addDrawerListener
                (
                        new DrawerLayout.DrawerListener()
                        {
                            @Override
                            public void onDrawerOpened(View drawerView)
                            {
                                // While the drawer is open the logo becomes the drawer icon, with
                                // its own variant for the black theme; an unknown theme keeps the
                                // current logo.
                                switch (Utils.readPreferences_string(Main.this, "theme", "light"))
                                {
                                    case "light":
                                        actionBar.setLogo(R.drawable.icon_hambi);
                                        break;
                                    case "pink":
                                        actionBar.setLogo(R.drawable.icon_hambi);
                                        break;
                                    case "blue":
                                        actionBar.setLogo(R.drawable.icon_hambi);
                                        break;
                                    case "black":
                                        actionBar.setLogo(R.drawable.icon_hambi_for_black_theme);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onDrawerSlide(View drawerView, float slideOffset)
                            {

                            }

                            @Override
                            public void onDrawerClosed(View drawerView)
                            {
                                // Closing the drawer always puts back the normal app icon,
                                // whatever the theme.
                                actionBar.setLogo(R.drawable.icon);
                            }

                            @Override
                            public void onDrawerStateChanged(int newState)
                            {

                            }
                        }
                );

        // UI:
        myAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), getLifecycle());
        // Tab order depends on the month: in December the xmas tab comes second, otherwise it
        // moves to the last position; titles are set for positions 0 to 5 in both cases.
        if (Utils.is_it_december())
        {
            myAdapter.set_titles(0, this.getResources().getString(R.string.main_tab_luckywheel));
            myAdapter.set_titles(1, this.getResources().getString(R.string.main_tab_xmas));
            myAdapter.set_titles(2, this.getResources().getString(R.string.main_tab_animals));
            myAdapter.set_titles(3, this.getResources().getString(R.string.main_tab_heroes));
            myAdapter.set_titles(4, this.getResources().getString(R.string.main_tab_cartoon));
            myAdapter.set_titles(5, this.getResources().getString(R.string.main_tab_misc));
        }
        else
        {
            myAdapter.set_titles(0, this.getResources().getString(R.string.main_tab_luckywheel));
            myAdapter.set_titles(1, this.getResources().getString(R.string.main_tab_animals));
            myAdapter.set_titles(2, this.getResources().getString(R.string.main_tab_heroes));
            myAdapter.set_titles(3, this.getResources().getString(R.string.main_tab_cartoon));
            myAdapter.set_titles(4, this.getResources().getString(R.string.main_tab_misc));
            myAdapter.set_titles(5, this.getResources().getString(R.string.main_tab_xmas));
        }

        viewPager = findViewById(R.id.pager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(myAdapter);

        final TabLayout layout = findViewById(R.id.tab_layout);
        // The mediator asks the adapter for each tab's title by position, so set_titles must have
        // run before attach(), which builds the tabs from the adapter.
        final TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(layout, viewPager, ((tab, position) -> tab.setText(myAdapter.get_titles(position))));
        tabLayoutMediator.attach();
        layout.setTabIndicatorAnimationMode(TabLayout.INDICATOR_ANIMATION_MODE_ELASTIC);

        // theme color:
        Utils.set_tablayout_theme_color(myActivity, layout);

        // tabbar divider:
        Utils.set_tablayout_dividers(myActivity, layout);

        // tabbar scrolling mode:
        Utils.set_tablayout_scrolling_mode(myActivity, layout);

        // Opens on position 1: the xmas tab in December and the animals tab otherwise, so the
        // lucky-wheel tab at position 0 is not the first one shown.
        viewPager.setCurrentItem(1);

        // This listener only logs the pager's bottom padding on each layout pass, which makes the
        // banner padding below traceable in logcat.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        Log.d(TAG, "viewpager: getpadding=" + viewPager.getPaddingBottom());
                    }
                }
        );

        // Analytics init:
        if (is_Google_GMS)
        {
            // Firebase Analytics is used whenever Google services are present, even if Huawei is
            // forced; Huawei analytics starts only without Google services.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        else if (is_Huawei_HMS || force_huawei_services)
        {
            // Huawei Analytics init
            myHianalytics = HiAnalytics.getInstance(myContext);
        }

        // Admob/Huawei Ad
        Log.d(TAG, "BL3 ads init: ad_free: " + ad_free);
        // With ad_free true no banner view is created at all, so adView and bannerView stay null
        // and the pause, resume and destroy calls skip them.
        if (!ad_free)
        {
            // Unlike analytics, forcing Huawei services overrides Google here and selects the
            // Huawei banner.
            if (is_Google_GMS && !force_huawei_services)
            {
                Log.d(TAG, "Ads: Google ADs ");
                adView = new AdView(myContext);

                adView.setAdUnitId(getResources().getString(R.string.admob_adUnitId_smart_banner));
                // Unit id comes from resources and the size from Utils.set_adsize, both fixed
                // before the view is laid out or loaded.
                adView.setAdSize(Utils.set_adsize(myActivity));

                RelativeLayout.LayoutParams m_layout_params_01 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                m_layout_params_01.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                // The banner is aligned to the bottom of the root layout, over the pager; the
                // pager is padded later, once the banner's real height is known.
                main_layout.addView(adView, m_layout_params_01);

                AdRequest adRequest = new AdRequest.Builder().build();
                // The load request goes out before the listener is set; onAdLoaded marks the view
                // with a Boolean tag that the layout listener waits for.
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        // The Boolean tag is the loaded marker; clearing it after a purchase stops
                        // the layout listener from padding the pager again.
                        adView.setTag(true);
                        if (developer_mode)
                        {
                            Toast.makeText(Main.this, "Admob: load OK", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                adView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener()
                        {
                            @Override
                            public void onGlobalLayout()
                            {
                                // Nothing happens until an ad has loaded, so an empty or not yet
                                // sized banner never pads the pager.
                                if (adView.getTag() != null && adView.getTag() instanceof Boolean)
                                {
                                    int height = adView.getHeight();
                                    int width = adView.getWidth();

                                    // Resources.getSystem() gives the metrics of the whole
                                    // display, not of this window.
                                    int screen_height = Resources.getSystem().getDisplayMetrics().heightPixels;

                                    Log.d(TAG, "Ads: Google banner: Width x Height=" + width + " x " + height);
                                    Log.d(TAG, "Ads: Screen_height=" + screen_height);
                                    Log.d(TAG, "Ads: viewPager padding=" + viewPager.getPaddingBottom());

                                    // Padding is applied once: a nonzero pager padding means it is
                                    // already set, so later layout passes leave it alone.
                                    if ((height != 0) && (viewPager.getPaddingBottom() == 0))
                                    {
                                        // Only pad the pager if the banner is smaller than 16% of the screen height
                                        if (height < 0.16 * screen_height)
                                        {
                                            // Example: on a 2000 px tall screen the limit is 320
                                            // px, so a 150 px banner pads the pager by 150 px,
                                            // while a 400 px banner leaves the pager unpadded and
                                            // covering it.
                                            Log.d(TAG, "Ads: viewPager SETpadding=" + height);
                                            viewPager.setPadding(0, 0, 0, height);
                                        }
                                    }
                                }
                            }
                        }
                );
            }
            else if (is_Huawei_HMS || force_huawei_services)
            {
                // The Huawei banner follows the same pattern: created, added at the bottom,
                // loaded, and the pager padded once the loaded tag is set.
                Log.d(TAG, "Ads: Huawei ADs ");
                bannerView = new BannerView(myContext);

                // The ad slot id depends on BuildConfig.DEBUG_MODE; debug builds use a test slot.
                if (BuildConfig.DEBUG_MODE)
                {
                    bannerView.setAdId("testw6vs28auh3");  // test only!!
                }
                else
                {
                    bannerView.setAdId("YOUR_HUAWEI_AD_SLOT_ID");
                }

                // Smart banner size lets the height follow the screen, which the layout listener
                // then reads for padding.
                bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);

                RelativeLayout.LayoutParams m_layout_params_01 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                m_layout_params_01.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                main_layout.addView(bannerView, m_layout_params_01);

                // start to load ads:
                AdParam adParam = new AdParam.Builder().build();
                bannerView.loadAd(adParam);
                bannerView.setAdListener(new com.huawei.hms.ads.AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        // Marks the banner as loaded for the layout listener below, the same way
                        // as the AdMob tag.
                        bannerView.setTag(true);
                        if (developer_mode)
                        {
                            Toast.makeText(Main.this, "Huawei ads: load OK", Toast.LENGTH_SHORT).show();
                        }

                        Log.d(TAG, "Huawei ads: load OK: ");
                    }

                    @Override
                    public void onAdFailed(int errorCode)
                    {
                        // The error is logged through Utils.get_Huawei_AD_ErrorCode and, in
                        // developer mode, toasted as the raw number; a failed load leaves the tag
                        // unset, so the pager is not padded.
                        Log.d(TAG, "Huawei Ads: Ad load failed with error code: " + Utils.get_Huawei_AD_ErrorCode(errorCode));
                        if (developer_mode)
                        {
                            Toast.makeText(getApplicationContext(), "Huawei Ads: Ad load failed with error code: " + errorCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                bannerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener()
                        {
                            @Override
                            public void onGlobalLayout()
                            {
                                if (bannerView.getTag() != null && bannerView.getTag() instanceof Boolean)
                                {
                                    int height = bannerView.getHeight();
                                    int width = bannerView.getWidth();
                                    Log.d(TAG, "Huawei Ads: Width x Height=" + width + " x " + height);
                                    // Unlike the AdMob case there is no height limit: any nonzero
                                    // banner height pads the pager once.
                                    if (height != 0 && viewPager.getPaddingBottom() == 0)
                                    {
                                        viewPager.setPadding(0, 0, 0, height);
                                    }
                                }
                            }
                        }
                );
            }
        } // if (!ad_free)

        // Inapp updates:
        if (is_Google_GMS)
        {
            // In-app updates run only with Google services and while the "inappupdate" preference
            // is on; it defaults to true and is toggled in the change-log dialog.
            if (Utils.readPreferences_boolean(myActivity, "inappupdate", true))
            {
                // Inapp install state listener
                installStateUpdatedListener = new InstallStateUpdatedListener()
                {
                    @Override
                    public void onStateUpdate(InstallState state)
                    {
                        // DOWNLOADED means a flexible update has finished downloading; the
                        // snackbar lets the user call completeUpdate to install it.
                        if (state.installStatus() == InstallStatus.DOWNLOADED)
                        {
                            //CHECK THIS if AppUpdateType.FLEXIBLE, otherwise you can skip
                            popupSnackbarForCompleteUpdate();
                        }
                        else if (state.installStatus() == InstallStatus.INSTALLED)
                        {
                            if (mAppUpdateManager != null)
                            {
                                // Once installed the listener removes itself; onDestroy
                                // unregisters it again.
                                mAppUpdateManager.unregisterListener(installStateUpdatedListener);
                            }

                        }
                        else
                        {
                            Log.i(TAG, "IAU: InstallStateUpdatedListener: state: " + state.installStatus());
                        }
                    }
                };

                // create Inapp update manager:
                mAppUpdateManager = AppUpdateManagerFactory.create(this);
                // Registered before the update query, so install states from a flow started below
                // reach the listener.
                mAppUpdateManager.registerListener(installStateUpdatedListener);

                mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>()
                {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo)
                    {
                        // Only flexible updates are started; an available update that allows only
                        // immediate mode falls through to the DOWNLOADED check and then to the log
                        // line.
                        if
                        (
                                (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                        )
                        {
                            try
                            {
                                // Starts the Play update UI; its result arrives in
                                // onActivityResult under REQUEST_CODE_INAPP_UPDATE, and a
                                // SendIntentException is only printed.
                                mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, myActivity, REQUEST_CODE_INAPP_UPDATE);
                            }
                            catch (IntentSender.SendIntentException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
                        {
                            //CHECK THIS if AppUpdateType.FLEXIBLE, otherwise you can skip
                            popupSnackbarForCompleteUpdate();
                        }
                        else
                        {
                            // Covers no update, an update not allowing flexible mode, and any
                            // other state; nothing is shown to the user.
                            Log.e(TAG, "IAU: checkForAppUpdateAvailability: something else");
                        }
                    }
                });
            }
        }

        // check counter, on every 4th start call open_rate_app_Dialog_sweet...
        int my_int_counter = Utils.readPreferences_int(this, "counter", 0);
        // The counter is read before it is increased: the rating dialog opens when the stored
        // count is a positive multiple of four and no rating was done. Example: the fifth start
        // reads 4 and shows it; the first start reads 0 and is skipped by the greater-than-zero
        // test.
        if (my_int_counter > 0 && (Utils.mod(my_int_counter, 4) == 0) && !Utils.readPreferences_boolean(this, "rating_done", false))
        {
            open_rate_app_Dialog_sweet();
        }
        // The count grows on every start, including starts that showed the dialog or came after
        // rating.
        Utils.savePreferences_int(this, "counter", my_int_counter + 1);

        // First start of this version: onDestroy turns the flag off.
        if (Utils.readPreferences_boolean(this, this.getResources().getString(R.string.about_verzio), true))
        {
            // The preference key is the version string resource itself, so a new version string
            // has no stored value, defaults to true, and shows the what's-new dialog until
            // onDestroy stores false for it.
            open_whatsnew_Dialog();
        }
    }

    @Override
    public void onUserInteraction()
    {
        // Any touch or key press restarts the inactivity countdown: the pending dim is removed and
        // a fresh one posted.
        hl_timeout.removeCallbacks(screentimeout);
        hl_timeout.postDelayed(screentimeout, Utils.screen_dim_timeout);

        // Brightness is written back only if the dim actually fired, so ordinary touches do not
        // touch window attributes.
        if (dimmed)
        {
            // Restore original brightness
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = normalBright;
            getWindow().setAttributes(lp);
            dimmed = false;
        }
        super.onUserInteraction();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The remove-ads item is added only when the start-time snapshot says not ad-free and a
        // billing client exists, that is with Google services.
        if (!ad_free)
        {
            if (mBillingClient != null)
            {
                menu.add(0, MENU_REMOVE_ADS, 0, R.string.menu_remove_ads).setIcon(R.drawable.icon_magnify);
            }
        }

        // Developer mode adds the consume item under the same billing-client condition, letting a
        // tester undo the ad-removal purchase.
        if (developer_mode)
        {
            if (mBillingClient != null)
            {
                menu.add(0, MENU_CONSUME_SKU, 0, "Consume SKU").setIcon(R.drawable.icon_magnify);
            }
        }

        // All items share group 0 and order 0, so they appear in the order they are added here.
        menu.add(0, MENU_SHARE, 0, R.string.menu_share).setIcon(R.drawable.icon_menu_info);
        menu.add(0, MENU_THEME, 0, R.string.menu_theme).setIcon(R.drawable.icon_drawer_theme);
        menu.add(0, MENU_COLOR_MIXING, 0, R.string.menu_color_mixing).setIcon(R.drawable.icon_change_log);
        menu.add(0, MENU_CHANGE_LOG, 0, R.string.menu_change_log).setIcon(R.drawable.icon_change_log);
        menu.add(0, MENU_NEVJEGY, 0, R.string.main_about).setIcon(R.drawable.icon_menu_info);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The result of super is ignored and true is always returned, so even an unmatched item id
        // is reported as handled.
        super.onOptionsItemSelected(item);
        Bundle bundle = new Bundle();

        switch (item.getItemId())
        {
            case MENU_NEVJEGY:
                if (firebaseAnalytics != null)
                {
                    bundle.putString("item_name", "About");
                    firebaseAnalytics.logEvent("view_item", bundle);
                }
                open_about_Dialog();
                break;

            case MENU_CHANGE_LOG:
                if (firebaseAnalytics != null)
                {
                    bundle.putString("item_name", "Change log");
                    firebaseAnalytics.logEvent("view_item", bundle);
                }
                open_change_log_Dialog();
                break;

            case MENU_COLOR_MIXING:
                if (firebaseAnalytics != null)
                {
                    bundle.putString("item_name", "Color mixing");
                    firebaseAnalytics.logEvent("view_item", bundle);
                }
                open_color_mixing_Dialog();
                break;

            case MENU_THEME:
                if (firebaseAnalytics != null)
                {
                    bundle.putString("item_name", "Theme");
                    firebaseAnalytics.logEvent("view_item", bundle);
                }
                open_theme_Dialog();
                break;

            case MENU_SHARE:
                if (firebaseAnalytics != null)
                {
                    bundle.putString("item_name", "Sharing...");
                    firebaseAnalytics.logEvent("share", bundle);
                }
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Face Painting 1-2-3");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=org.valvovo.facepainting123");
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share Using"));
                break;

            // Same purchase path as the drawer entry: analytics, then the billing flow when the
            // client is ready and product details exist, or an error toast when it is not ready.
            case MENU_REMOVE_ADS:
                if (firebaseAnalytics != null)
                {
                    bundle.putString("item_name", "Remove ads");
                    firebaseAnalytics.logEvent("view_item", bundle);
                }

                // Android Billing:
                if (mBillingClient != null)
                {
                    if (mBillingClient.isReady())
                    {
                        // Show the purchase dialog
                        if (remove_ad_skudetails != null)
                        {
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(remove_ad_skudetails)
                                    .build();
                            mBillingClient.launchBillingFlow(myActivity, billingFlowParams);
                        }
                    }

                    if (!mBillingClient.isReady())
                    {
                        Toasty.error(myActivity, "mBillingClient is not ready!", Toast.LENGTH_SHORT, true).show();
                    }
                }
                break;

            // Home toggles the drawer on the START edge, since the action bar has no drawer toggle
            // of its own.
            case android.R.id.home: // Toggle the drawer on press of the Home Button
                if (myDrawerLayout.isDrawerOpen(GravityCompat.START))
                {
                    myDrawerLayout.closeDrawer(GravityCompat.START);
                }
                else
                {
                    myDrawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            // Shown only in developer mode; consumeItem asks for confirmation before consuming.
            case MENU_CONSUME_SKU:
                if (mBillingClient != null)
                {
                    this.consumeItem();
                }
                break;
        }
        return true;
    }

    /**
     * Builds the about dialog from R.layout.about: a store badge, a social button and a picture,
     * plus three developer switches shown when developer mode is already on, or after a long press
     * on the picture and typing the developer code. Switch changes are written to preferences at
     * once, but onCreate reads them, so they act from the next start.
     */
    private void open_about_Dialog()
    {
        final View myView = LayoutInflater.from(this).inflate(R.layout.about, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        ImageButton store_badge_button = myView.findViewById(R.id.badge_play_button);
        ImageButton facebook_button = myView.findViewById(R.id.badge_facebook_button);
        final ImageView my_picture = myView.findViewById(R.id.about);
        final SwitchCompat developer_switch = myView.findViewById(R.id.developer_switch);
        final SwitchCompat googleservice_off_switch = myView.findViewById(R.id.googleservice_switch);
        final SwitchCompat force_huawei_switch = myView.findViewById(R.id.force_huawei_switch);

        final EditText developer_code_input = myView.findViewById(R.id.developer_code_input);
        // Used to show the keyboard for the code field and hide it again once the code matches.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Refreshes the field from the preference, so a developer switch change made in an earlier
        // about dialog is seen here.
        developer_mode = Utils.readPreferences_boolean(this.myActivity, "developer_mode", false);
        // The Play badge is shown with Google services, the other store badge when Huawei is
        // present or forced; with neither, the layout's image stays.
        if (is_Google_GMS)
        {
            store_badge_button.setImageResource(R.drawable.badge_play_badge_border);
        }
        else if (is_Huawei_HMS || force_huawei_services)
        {
            store_badge_button.setImageResource(R.drawable.badget_appgallery);
        }

        // enable long touch:
        my_picture.setLongClickable(true);

        // In developer mode the picture is replaced by the switches, each set from its stored
        // preference, with the developer switch starting on.
        if (developer_mode)
        {
            my_picture.setVisibility(View.GONE);
            developer_switch.setVisibility(View.VISIBLE);
            developer_switch.setChecked(true);  // default position of switch button

            googleservice_off_switch.setVisibility(View.VISIBLE);
            googleservice_off_switch.setChecked(Utils.readPreferences_boolean(this, "developer_mode_google_off", false));  // default position of switch button

            force_huawei_switch.setVisibility(View.VISIBLE);
            force_huawei_switch.setChecked(Utils.readPreferences_boolean(this, "developer_mode_force_huawei", false));  // default position of switch button
        }

        developer_switch.setOnCheckedChangeListener
                (
                        new CompoundButton.OnCheckedChangeListener()
                        {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                            {
                                // Turning it off saves false, so the next about dialog opens with
                                // the picture and the switches hidden.
                                Utils.savePreferences_boolean(Main.this, "developer_mode", buttonView.isChecked());
                            }
                        }
                );

        googleservice_off_switch.setOnCheckedChangeListener
                (
                        new CompoundButton.OnCheckedChangeListener()
                        {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                            {
                                Utils.savePreferences_boolean(Main.this, "developer_mode_google_off", buttonView.isChecked());
                            }
                        }
                );

        force_huawei_switch.setOnCheckedChangeListener
                (
                        new CompoundButton.OnCheckedChangeListener()
                        {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                            {
                                Utils.savePreferences_boolean(Main.this, "developer_mode_force_huawei", buttonView.isChecked());
                            }
                        }
                );

        // A long press hides the picture and shows the code field with the keyboard; returning
        // true consumes the press so no click follows.
        my_picture.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                my_picture.setVisibility(View.GONE);
                developer_code_input.setVisibility(View.VISIBLE);
                developer_code_input.requestFocus();
                imm.showSoftInput(developer_code_input, InputMethodManager.SHOW_IMPLICIT);
                return true;
            }
        });

        developer_code_input.addTextChangedListener
                (
                        new TextWatcher()
                        {
                            public void afterTextChanged(Editable s)
                            {
                                // Checked after each edit, ignoring case; on a match the keyboard
                                // hides and the three switches appear, while developer_mode only
                                // changes when the developer switch is toggled.
                                if (developer_code_input.getText().toString().equalsIgnoreCase("YOUR_DEVELOPER_CODE"))
                                {
                                    imm.hideSoftInputFromWindow(developer_code_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    developer_switch.setVisibility(View.VISIBLE);
                                    googleservice_off_switch.setVisibility(View.VISIBLE);
                                    force_huawei_switch.setVisibility(View.VISIBLE);
                                    developer_code_input.setVisibility(View.GONE);
                                }
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after)
                            {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count)
                            {
                            }
                        }
                );

        // RGB_565 stores two bytes per pixel instead of the four of the default ARGB_8888, halving
        // the memory of the large picture at the cost of transparency.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The drawable is looked up by name at run time, a portrait or a landscape image depending
        // on the current orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            my_picture.setImageBitmap(
                    BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("about", "drawable", getPackageName()), options
                    ));
        }
        else
        {
            my_picture.setImageBitmap(
                    BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("about_landscape", "drawable", getPackageName()), options
                    ));
        }

        store_badge_button.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if (is_Google_GMS)
                                {
                                    intent.setData(Uri.parse("market://details?id=org.valvovo.facepainting123"));
                                }
                                else
                                {
                                    intent.setData(Uri.parse("appmarket://details?id=org.valvovo.facepainting123"));
                                }

                                startActivity(intent);
                            }
                        }
                );

        // Tries the Facebook app first: if its package is installed and enabled, versions at or
        // above a fixed version code get the facewebmodal link and older ones a page link. A
        // missing package throws and falls back to the web URL in the catch; an installed but
        // disabled app opens nothing.
        facebook_button.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                boolean facebook_enabled;
                                String FACEBOOK_URL = "https://facebook.com/samplepage";
                                String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
                                String FACEBOOK_URL_SCHEME = "fb://facewebmodal/f?href=";
                                String urlToUSE;

                                PackageManager pm = getPackageManager();
                                try
                                {
                                    ApplicationInfo app = pm.getApplicationInfo("com.facebook.katana", 0);
                                    facebook_enabled = app.enabled;
                                    PackageInfo pInfo = pm.getPackageInfo("com.facebook.katana", 0);
                                    int versionCode = pInfo.versionCode;

                                    if (facebook_enabled)
                                    {
                                        Intent intent;
                                        if (versionCode >= 3002850)
                                        {
                                            urlToUSE = FACEBOOK_URL_SCHEME + FACEBOOK_URL;
                                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToUSE));
                                        }
                                        else
                                        { //older versions have fb://page/<pageid>
                                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + FACEBOOK_PAGE_ID));
                                        }

                                        startActivity(intent);
                                    }
                                }
                                catch (Exception e)
                                {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
                                    startActivity(intent);
                                }
                            }
                        }
                );

        // Back cancels the dialog, but a touch outside it does not.
        alertDialog.setTitle(R.string.about_verzio);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setIcon(R.drawable.icon_menu_info);
        alertDialog.setView(myView);

        // Example: a 1080 x 2400 px display gives a dialog of 1026 x 2040 px; the int casts drop
        // any fractions.
        int myWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int myHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = myWidth;
        layoutParams.height = myHeight;

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.dialog_close), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        // Size and transparent background are applied after show(), once the dialog window is set
        // up; colouring comes last because the dialog's buttons are only created by show().
        alertDialog.show();
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alertdialog_set_colors(alertDialog);
    }

    /**
     * Colours the positive button and the header for the blue and pink themes; every other theme,
     * black included, sets retval to a marker value that the check below skips, leaving the
     * dialog's colours unchanged.
     */
    private void alertdialog_set_colors(AlertDialog alertDialog)
    {
        int retval = 0;

        switch (Utils.readPreferences_string(this, "theme", "light"))
        {
            case "blue":
                retval = getResources().getColor(R.color.LightBlue);
                break;
            case "pink":
                retval = getResources().getColor(R.color.LightPink);
                break;
            default: // light
                retval = 111111;
                break;
        }

        if (retval != 111111)
        {
            // Positive button
            final Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positive != null)
            {
                positive.setBackgroundColor(retval);
            }

            // header
            int topPanelId = alertDialog.getContext().getResources().getIdentifier("topPanel", "id", "android");
            final LinearLayout topPanel = alertDialog.findViewById(topPanelId);
            if (topPanel != null)
            {
                topPanel.setBackgroundColor(retval);
            }
        }
    }

    /**
     * Shows the change log with the in-app update switch; its "inappupdate" preference is read in
     * onCreate, so switching changes update checks from the next start.
     */
    private void open_change_log_Dialog()
    {
        final View myView = LayoutInflater.from(this).inflate(R.layout.change_log, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(R.string.menu_change_log);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setIcon(R.drawable.icon_change_log);
        alertDialog.setView(myView);
        final Switch mySwitch = myView.findViewById(R.id.switch_inappupdate);
        // Defaults to true, matching the default used by the update check in onCreate.
        mySwitch.setChecked(Utils.readPreferences_boolean(myActivity, "inappupdate", true));

        mySwitch.setOnCheckedChangeListener
                (
                        new CompoundButton.OnCheckedChangeListener()
                        {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                            {
                                Utils.savePreferences_boolean(myActivity, "inappupdate", buttonView.isChecked());
                            }
                        }
                );


        int myWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int myHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = myWidth;
        layoutParams.height = myHeight;

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.dialog_close), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });


        alertDialog.show();
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alertdialog_set_colors(alertDialog);
    }

    /**
     * Shows the colour-mixing chart in a dialog sized like the about dialog, loading a portrait or
     * landscape image as RGB_565 to halve its memory.
     */
    private void open_color_mixing_Dialog()
    {
        final View myView = LayoutInflater.from(this).inflate(R.layout.color_mixing, null);
        final ImageView my_picture = myView.findViewById(R.id.color_mixing);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(R.string.menu_color_mixing);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setIcon(R.drawable.icon_color_palette);
        alertDialog.setView(myView);

        int myWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int myHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = myWidth;
        layoutParams.height = myHeight;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            my_picture.setImageBitmap(
                    BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("color_mixing", "drawable", getPackageName()), options
                    ));
        }
        else
        {
            my_picture.setImageBitmap(
                    BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("color_mixing_landscape", "drawable", getPackageName()), options
                    ));
        }

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.dialog_close), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });


        alertDialog.show();
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alertdialog_set_colors(alertDialog);
    }

    /**
     * Shows the what's-new message in a SweetAlertDialog styled dark for the black theme.
     */
    private void open_whatsnew_Dialog()
    {
        LayoutInflater.from(this).inflate(R.layout.whatsnew, null);
        current_theme = Utils.readPreferences_string(this, "theme", "light");
        // DARK_STYLE is a static flag of the library, so it is set from the theme before each
        // dialog is built and stays set for any later dialog until changed.
        SweetAlertDialog.DARK_STYLE = current_theme.equalsIgnoreCase("black");
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);

        pDialog.setTitleText("<b>" + this.getResources().getString(R.string.main_whatsnew) + "</b>");
        // The text is wrapped in bold tags and its line breaks turned into <br>, so the content is
        // passed as HTML markup; the two trailing breaks add space above the button.
        pDialog.setContentText("<b>" + this.getResources().getString(R.string.whatsnew).replace("\n", "<br>") + "<br><br></b>");
        pDialog.setConfirmText(getString(R.string.whatsnew_button_ok));
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                sDialog.dismissWithAnimation();
            }
        });

        pDialog.show();
    }

    /**
     * Asks for a store rating; opened from onCreate every fourth start until the user agrees once.
     */
    private void open_rate_app_Dialog_sweet()
    {
        current_theme = Utils.readPreferences_string(this, "theme", "light");
        SweetAlertDialog.DARK_STYLE = current_theme.equalsIgnoreCase("black");
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);

        pDialog.setTitleText(this.getResources().getString(R.string.main_rate_app));
        pDialog.setContentText(this.getResources().getString(R.string.rate_app));
        pDialog.setConfirmText(getString(R.string.main_rate_app_now));

        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                // set rating_done == true,
                Utils.savePreferences_boolean(Main.this, "rating_done", true);
                // rating_done ends the every-fourth-start prompt for good; "Later" only dismisses,
                // so the prompt returns four starts later.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (is_Google_GMS)
                {
                    intent.setData(Uri.parse("market://details?id=org.valvovo.facepainting123"));
                }
                else
                {
                    intent.setData(Uri.parse("appmarket://details?id=org.valvovo.facepainting123"));
                }

                startActivity(intent);
                sDialog.cancel();
            }
        });

        pDialog.setCancelText(getString(R.string.main_rate_app_later)).setCancelClickListener(
                new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        sDialog.dismissWithAnimation();
                    }
                });
        // The buttons are looked up after show(), when the dialog's views exist; text size 15 and
        // up to three lines let long translated labels fit, each button gets a 40 dp minimum
        // height, and the cancel button keeps a 10 px right margin.
        pDialog.show();

        // button size
        Button confirm_button = pDialog.findViewById(R.id.confirm_button);
        Button cancel_button = pDialog.findViewById(R.id.cancel_button);

        // button's headers
        confirm_button.setMaxLines(3);
        confirm_button.setTextSize(15);

        cancel_button.setMaxLines(3);
        cancel_button.setTextSize(15);

        // button's layout
        LinearLayout.LayoutParams layoutParams_01 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams_01.setMargins(0, 0, 10, 0);
        cancel_button.setMinHeight(dpToPx(40));
        cancel_button.setLayoutParams(layoutParams_01);

        LinearLayout.LayoutParams layoutParams_02 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirm_button.setMinHeight(dpToPx(40));
        confirm_button.setLayoutParams(layoutParams_02);
    }

    /**
     * Lets the user pick one of four themes; the title array order light, pink, blue, black
     * matches the indexes used for preselection and in the click switch.
     */
    private void open_theme_Dialog()
    {
        final String myTitles[] = {this.getResources().getString(R.string.menu_theme_light), this.getResources().getString(R.string.menu_theme_pink), this.getResources().getString(R.string.menu_theme_blue), this.getResources().getString(R.string.menu_theme_black)};
        int checkeditem_final;
        int checkeditem;

        Bundle bundle = new Bundle();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.menu_theme);
        builder.setIcon(R.drawable.icon_drawer_theme);
        // The current theme is preselected; an unknown theme string preselects the first, light
        // entry.
        checkeditem = 0;

        current_theme = Utils.readPreferences_string(this, "theme", "light");
        switch (current_theme)
        {
            case "light":
                checkeditem = 0;
                break;
            case "pink":
                checkeditem = 1;
                break;
            case "blue":
                checkeditem = 2;
                break;
            case "black":
                checkeditem = 3;
                break;
        }

        // A final copy of the index for the anonymous listener: tapping the active theme does
        // nothing, while any other entry saves the theme, logs it and restarts the activity.
        checkeditem_final = checkeditem;

        // The choice applies as soon as an entry is tapped; the "Done" button only closes the
        // dialog.
        builder.setSingleChoiceItems(myTitles, checkeditem, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case 0:
                        if (checkeditem_final != 0)
                        {
                            Utils.savePreferences_string(Main.this, "theme", "light");
                            if (firebaseAnalytics != null)
                            {
                                bundle.putString("item_name", "light");
                                firebaseAnalytics.logEvent("Theme", bundle);
                            }
                            restartActivity();
                        }
                        break;
                    case 1:
                        if (checkeditem_final != 1)
                        {
                            Utils.savePreferences_string(Main.this, "theme", "pink");
                            if (firebaseAnalytics != null)
                            {
                                bundle.putString("item_name", "pink");
                                firebaseAnalytics.logEvent("Theme", bundle);
                            }
                            restartActivity();
                        }
                        break;
                    case 2:
                        if (checkeditem_final != 2)
                        {
                            Utils.savePreferences_string(Main.this, "theme", "blue");
                            if (firebaseAnalytics != null)
                            {
                                bundle.putString("item_name", "blue");
                                firebaseAnalytics.logEvent("Theme", bundle);
                            }
                            restartActivity();
                        }
                        break;
                    case 3:
                        if (checkeditem_final != 3)
                        {
                            Utils.savePreferences_string(Main.this, "theme", "black");
                            if (firebaseAnalytics != null)
                            {
                                bundle.putString("item_name", "black");
                                firebaseAnalytics.logEvent("Theme", bundle);
                            }
                            restartActivity();
                        }
                        break;
                }
            }
        });

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

        });
        builder.create().show();
    }

    /**
     * Restarts with the intent that launched this activity: the old instance finishes and the new
     * one runs onCreate, which applies the freshly saved theme.
     */
    private void restartActivity()
    {
        final Intent intent = getIntent();
        finish();

        startActivity(intent);
    }

    @Override
    public void onPause()
    {
        // Stops the dim countdown and restores brightness, so the dimmed value is not left on the
        // window while the screen is in the background.
        hl_timeout.removeCallbacks(screentimeout);

        if (dimmed)
        {
            // Restore original brightness
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = normalBright;
            getWindow().setAttributes(lp);
            dimmed = false;
        }

        // Ad views exist only if a banner was created; each is paused together with the activity.
        if (adView != null)
        {
            adView.pause();
        }

        if (bannerView != null)
        {
            bannerView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume()
    {
        // The dim countdown is posted again whenever the activity comes to the foreground,
        // including right after onCreate.
        hl_timeout.postDelayed(screentimeout, Utils.screen_dim_timeout);

        if (adView != null)
        {
            adView.resume();
        }

        if (bannerView != null)
        {
            bannerView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        // Clears the per-version what's-new flag, so the dialog shows on the first start of a
        // version only; a theme restart also passes through here.
        if (Utils.readPreferences_boolean(this, this.getResources().getString(R.string.about_verzio), true))
        {
            Utils.savePreferences_boolean(this, this.getResources().getString(R.string.about_verzio), false);
        }

        // Cancels the "press back again" toast so it does not stay on screen after the activity is
        // gone.
        if (exit_toast != null)
        {
            exit_toast.cancel();
        }

        // Ads are destroyed with the activity to release their resources.
        if (adView != null)
        {
            adView.destroy();
        }

        if (bannerView != null)
        {
            bannerView.destroy();
        }

        // Billing:
        if (mBillingClient != null)
        {
            // Ended in any state, so a connection still being set up is closed as well.
            mBillingClient.endConnection();
        }

        // Inapp updates:
        if (mAppUpdateManager != null)
        {
            // The update listener is removed even if it already removed itself after installation.
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        }

        super.onDestroy();
    }

    /**
     * Converts dp to pixels with the screen's horizontal physical dpi over DENSITY_DEFAULT (160),
     * not the density bucket. Example: xdpi 320 turns 40 dp into 80 px; the result is rounded to
     * the nearest pixel.
     */
    public int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    //Method to display the SnackBar
    private void popupSnackbarForCompleteUpdate()
    {
        // Snackbar offered once a flexible update is downloaded; its action calls completeUpdate
        // to install the update.
        Snacky.builder()
                .setActivity(myActivity)
                .setActionText(this.getResources().getString(R.string.IAU_install))
                .setActionClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mAppUpdateManager != null)
                        {
                            mAppUpdateManager.completeUpdate();
                        }
                    }
                })
                .setText(this.getResources().getString(R.string.IUA_install_text))
                .setDuration(Snacky.LENGTH_LONG)
                .setIcon(R.drawable.icon_play_store)
                .success()
                .show();
    }

    /**
     * Only logs a non-OK result of the update flow; a cancelled or failed flexible update is not
     * retried until the check runs again in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_CODE_INAPP_UPDATE)
        {
            if (resultCode != RESULT_OK)
            {
                Log.e(TAG, "IAU: onActivityResult: app download failed" + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Developer action that consumes the ad-removal purchase after a confirmation; it needs the
     * token recorded by the setup purchase query, and the result goes to
     * myConsumeResponseListener.
     */
    public void consumeItem()
    {
        new AlertDialog.Builder(this)
                .setTitle("Consume?")
                .setMessage("Do you really want to consume ITEM_SKU_AD_REMOVAL?")
                .setIcon(R.drawable.icon_delete)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        if (remove_ad_sku_token != null)
                        {
                            ConsumeParams consumeParams =
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(remove_ad_sku_token)
                                            .build();
                            Log.d(TAG, "BL3 consumeItem, ITEM_SKU_AD_REMOVAL token: " + remove_ad_sku_token);
                            mBillingClient.consumeAsync(consumeParams, myConsumeResponseListener);
                        }
                        else
                        {
                            // Without a token, because the setup query found no ad-removal
                            // purchase, only a toast is shown.
                            Toast.makeText(myContext, "consumeItem: remove_ad_sku_token = NULL", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_no, null)
                .show();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Fetches Remote Config values and stores the interstitial trigger and test variable in
     * preferences; the old values are read first, with the Utils constants as defaults, so the
     * change can be reported after the fetch.
     */
    private void Firebase_fetchRemoteConfigValues()
    {
        Bundle bundle = new Bundle();
        int old_interstitial_trigger = Utils.readPreferences_int(this, "fp123_admob_interstitial_trigger", Utils.admob_interstitial_trigger_c);
        int old_test_variable = Utils.readPreferences_int(this, "fp123_test_variable", Utils.test_variable_c);

        if (developer_mode)
        {
            // Developer mode forces a zero cache age, so every call fetches from the server.
            Firebase_cacheExpiration = 0;
        }

        if (mFirebaseRemoteConfig != null)
        {
            // The completion listener is scoped to this activity through
            // addOnCompleteListener(this, ...), so it is dropped when the activity stops.
            mFirebaseRemoteConfig.fetch(Firebase_cacheExpiration)
                    .addOnCompleteListener(this, new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete(@NonNull Task<Void> task)
                        {
                            if (task.isSuccessful())
                            {
                                if (developer_mode)
                                {
                                    Toast.makeText(getApplicationContext(), "Firebase: fetch succeeded", Toast.LENGTH_SHORT).show();
                                }
                                // After config data is successfully fetched, it must be activated before newly fetched
                                // values are returned.
                                mFirebaseRemoteConfig.activate();
                            }
                            else
                            {
                                if (developer_mode)
                                {
                                    Toast.makeText(getApplicationContext(), "Firebase: fetch failed", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Values are read whether or not the fetch succeeded, so a failed
                            // fetch stores the previously active or default values; the long
                            // values are cast to int.
                            int new_interstitial_trigger = (int) mFirebaseRemoteConfig.getLong("fp123_admob_interstitial_trigger");
                            int new_test_variable = (int) mFirebaseRemoteConfig.getLong("fp123_test_variable");
                            Utils.savePreferences_int(Main.this, "fp123_admob_interstitial_trigger", new_interstitial_trigger);
                            Utils.savePreferences_int(Main.this, "fp123_test_variable", new_test_variable);
                            if (developer_mode)
                            {
                                Toast.makeText(getApplicationContext(), "old/new interstitial_trigger=" + old_interstitial_trigger + "/" + new_interstitial_trigger
                                        + "\nold/new test_variable_c=" + old_test_variable + "/" + new_test_variable, Toast.LENGTH_LONG).show();
                            }

                            // An analytics event with the new value is logged only when the
                            // interstitial trigger changed.
                            if (old_interstitial_trigger != new_interstitial_trigger)
                            {
                                if (firebaseAnalytics != null)
                                {
                                    bundle.putString("item_name", "admob_interstitial_trigger");
                                    bundle.putString("value", String.valueOf(new_interstitial_trigger));
                                    firebaseAnalytics.logEvent("Firebase_Remote_Config", bundle);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onBackPressed()
    {
        // A second press within the window performs the normal back action and closes the
        // activity.
        if (doubleBackToExitPressedOnce)
        {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        exit_toast = Toasty.info(this, this.getResources().getString(R.string.exit_back), Toasty.LENGTH_SHORT, true);
        exit_toast.show();

        // Opens a 2000 ms window: presses at 0 and 1.5 s exit, while presses at 0 and 2.5 s only
        // show the toast twice.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
