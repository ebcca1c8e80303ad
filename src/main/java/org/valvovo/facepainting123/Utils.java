/*
 * Static helpers shared by the app's activities. They wrap the default SharedPreferences in typed
 * save, read and delete calls, and apply the stored theme (light when none is stored) to activity
 * styles, backgrounds, tab colors and wheel borders. Other helpers build the wheel entries for one
 * chapter, size adaptive banners, and check the network, Google Play services and Huawei services.
 * A last group turns billing, purchase and ad codes into readable strings. No instance state is
 * kept: every shared setting lives in preferences, so a value saved through one Activity is read
 * back by the others.
 */
package org.valvovo.facepainting123;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rubikstudio.library.LuckyWheelView;

/**
 * Has only static members plus the nested luckywheel holder; the int constants are item ids, the
 * String constants are preference keys and values, and the floats set drawable corner radii.
 */
public class Utils {
    /**
     * Item ids run from 1 to 55 with no gaps and no repeats; get_title_icons_for_chapter copies
     * some of them into luckywheel.title_id, so changing a value changes the id a wheel entry
     * reports.
     */
    public static final int tigris_lany_c = 1;
    public static final int tigris_fiu_c = 2;
    public static final int pillango_lany_c = 3;
    public static final int batman_fiu_c = 4;
    public static final int kutyus_lany_c = 5;
    public static final int kutyus_fiu_c = 6;
    public static final int hellokitty_lany_c = 7;
    public static final int spiderman_fiu_c = 8;
    public static final int cica_lany_c = 9;
    public static final int superman_fiu_c = 10;
    public static final int zebra_lany_c = 11;
    public static final int zebra_fiu_c = 12;
    public static final int nyuszi_lany_c = 13;
    public static final int koponya_lany_c = 14;
    public static final int koponya_fiu_c = 15;
    public static final int vasember_fiu_c = 16;
    public static final int angry_lany_c = 17;
    public static final int angry_fiu_c = 18;
    public static final int katica_lany_c = 19;
    public static final int minyon_lany_c = 20;
    public static final int minyon_fiu_c = 21;
    public static final int szivarvany_lany_c = 22;
    public static final int kaloz_fiu_c = 23;
    public static final int sarkany_fiu_c = 24;
    public static final int hercegno1_lany_c = 25;
    public static final int hercegno2_lany_c = 26;
    public static final int pokego_c = 27;
    public static final int pikachu1_fiu_c = 28;
    public static final int pikachu2_lany_c = 29;
    public static final int majom_fiu_c = 30;
    public static final int mikulas_c = 31;
    public static final int angyalka_c = 32;
    public static final int renszarvas_c = 33;
    public static final int hoember_c = 34;
    public static final int suti_c = 35;
    public static final int girland_c = 36;
    public static final int krampusz_c = 37;
    public static final int zsiraf_fiu_c = 38;
    public static final int lovag_c = 39;
    public static final int kigyo_c = 40;
    public static final int beka_c = 41;
    public static final int indian_c = 42;
    public static final int kamion_c = 43;
    public static final int bohoc_c = 44;
    public static final int maci_c = 45;
    public static final int halacska_c = 46;
    public static final int rak_c = 47;
    public static final int captainamerica_c = 48;
    public static final int hulk_c = 49;
    public static final int leopard_c = 50;
    public static final int panda_c = 51;
    public static final int roka_c = 52;
    public static final int spaceman_c = 53;
    public static final int optimus_c = 54;
    public static final int szelli_c = 55;

    //sharred preferences
    public static final String inappupdate_c = "inappupdate";
    /**
     * Preference keys; every save and read helper below goes through the same default
     * SharedPreferences, so two keys with equal text would share one stored value.
     */
    public static final String ad_free_key_c = "ad-free";
    public static final String developer_mode_c = "developer_mode";
    public static final String admob_interstitial_trigger_key_c = "fp123_admob_interstitial_trigger";
    public static final int admob_interstitial_trigger_c = 5;
    public static final String test_variable_key_c = "fp123_test_variable";
    public static final int test_variable_c = 99;
    /**
     * These four are the only theme values the switches below match; each switch reads theme_key_c
     * with theme_light_c as default, so an install with no saved theme behaves as light, and any
     * other stored string matches no branch.
     */
    public static final String theme_key_c = "theme";
    public static final String theme_blue_c = "blue";
    public static final String theme_pink_c = "pink";
    public static final String theme_black_c = "black";
    public static final String theme_light_c = "light";

    /**
     * Radii in pixels for RoundedBitmapDrawable.setCornerRadius; the _tablet variants are picked
     * when R.bool.isTablet is true, and the _button pair goes to button images while the other
     * pair goes to pictures.
     */
    public static final float cornerRadius = 100.0f;
    public static final float cornerRadius_tablet = 40.0f;
    public static final float cornerRadius_button = 50.0f;
    public static final float cornerRadius_button_tablet = 25.0f;

    //screen dim after 5 mins, and max dimming
    public static final int screen_dim_timeout = 300000;
    public static final float screen_dim_level = 0.1f;

    //for the wheel
    public static final String spin_all_c = "all";
    public static final String spin_boyz_c = "boyz";
    public static final String spin_girlz_c = "girlz";

    //result
    public static final int RESULT_CODE_MY_FRAGMENT = 1;

    //checking for HMS or GMS
    public static final String is_Google_GMS = "is_google_GMS";
    public static final String is_Huawei_HMS = "is_Huawei_HMS";
    public static final String developer_mode_force_huawei_c = "developer_mode_force_huawei";
    /**
     * Read as a boolean by isGooglePlayServicesAvailable; when true, that method reports Google
     * Play services as missing without asking the device.
     */
    public static final String developer_mode_google_servoces_off_c = "developer_mode_google_off";

    /**
     * Writes through the application context's default SharedPreferences, so the value outlives
     * the passed Activity and is seen by every read helper; apply() updates memory at once and
     * writes to disk in the background, so a read right after returns the new value.
     */
    public static void savePreferences_string(Activity activ, String key, String parameter) {
        SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(activ.getApplicationContext()).edit();
        preferenceEditor.putString(key, parameter);
        preferenceEditor.apply();
    }

    /**
     * Returns defaultvalue when the key is absent; a key last saved with another type, for example
     * through savePreferences_int, makes getString throw ClassCastException, so each key must be
     * read with the type it was saved with.
     */
    public static String readPreferences_string(Activity activ, String key, String defaultvalue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activ.getApplicationContext());
        return preferences.getString(key, defaultvalue);
    }

    /**
     * Same pattern as savePreferences_string, storing an int; read it back only with
     * readPreferences_int.
     */
    public static void savePreferences_int(Activity activ, String key, int parameter) {
        SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(activ.getApplicationContext()).edit();
        preferenceEditor.putInt(key, parameter);
        preferenceEditor.apply();
    }

    /**
     * Gives defaultvalue for a missing key; a key stored as a String or boolean throws
     * ClassCastException here.
     */
    public static int readPreferences_int(Activity activ, String key, int defaultvalue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activ.getApplicationContext());
        return preferences.getInt(key, defaultvalue);
    }

    /**
     * Boolean counterpart of the save helpers; developer_mode_google_servoces_off_c is one key
     * stored this way.
     */
    public static void savePreferences_boolean(Activity activ, String key, boolean parameter) {
        SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(activ.getApplicationContext()).edit();
        preferenceEditor.putBoolean(key, parameter);
        preferenceEditor.apply();
    }

    /**
     * Gives defaultvalue when the key is missing, so an unset developer flag read with false
     * counts as off.
     */
    public static boolean readPreferences_boolean(Activity activ, String key, boolean defaultvalue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activ.getApplicationContext());
        return preferences.getBoolean(key, defaultvalue);
    }

    /**
     * After removal the next read returns the caller's default, e.g.
     * readPreferences_string(activity, theme_key_c, theme_light_c) gives light once the theme key
     * is deleted.
     */
    public static void deletePreferences_key(Activity activity, String key) {
        SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
        preferenceEditor.remove(key);
        preferenceEditor.apply();
    }

    /**
     * Locale.setDefault changes the process-wide default used by later formatting and toLowerCase
     * calls, and updateConfiguration makes this Resources object resolve strings in the new
     * language; views already inflated keep their text until they are rebuilt.
     */
    public static void setLanguage(String language, Context baseContext) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        baseContext.getResources().updateConfiguration(config, baseContext.getResources().getDisplayMetrics());
    }

    /**
     * Reads the literal key "language", which is not among the constants above, with "undefined"
     * standing for no choice yet.
     */
    public static void set_Language_from_sharedpreference(Activity activity, Context baseContext) {
        String set_language = readPreferences_string(activity, "language", "undefined");
        //apply the saved language; "undefined" means none has been chosen yet
        if (!set_language.equalsIgnoreCase("undefined")) {
            // The comparison above ignores case, so "UNDEFINED" also counts as no choice; any
            // other string goes to new Locale as it is.
            setLanguage(set_language, baseContext);
        }
    }

    /**
     * Java's % keeps the sign of a, so a negative remainder is shifted up by b, giving 0..b-1 for
     * a positive b: modulo(-1, 3) is -1 % 3 = -1, plus 3 = 2, while modulo(7, 3) is 1 directly; b
     * of 0 throws ArithmeticException.
     */
    public static int modulo(int a, int b) {
        int output = a % b;
        if (output < 0) {
            output += b;
        }
        return output;
    }

    /**
     * getActiveNetworkInfo gives null when no network is active, which the && short-circuit turns
     * into false before isConnected is called.
     */
    public static boolean isNetworkAvailable(Activity activ) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activ.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * setTheme only takes effect before the Activity creates its views, so this has to run before
     * setContentView; blue and pink map to app styles, black and light to platform Holo styles,
     * and with no default branch an unmatched string leaves the current theme in place.
     */
    public static void set_theme(Activity activ) {

        String theme_to_set = readPreferences_string(activ, theme_key_c, theme_light_c);
        switch (theme_to_set) {
            case theme_blue_c:
                activ.setTheme(R.style.AppTheme_Blue);
                break;
            case theme_pink_c:
                activ.setTheme(R.style.AppTheme_Pink);
                break;
            case theme_black_c:
                activ.setTheme(android.R.style.Theme_Holo);
                break;
            case theme_light_c:
                activ.setTheme(android.R.style.Theme_Holo_Light);
                break;
        }
    }

    /**
     * Same lookup as set_theme with splash variants; for black and light these are Holo's
     * fullscreen styles without an action bar.
     */
    public static void set_theme_for_splash(Activity activ) {

        String theme_to_set = readPreferences_string(activ, theme_key_c, theme_light_c);
        switch (theme_to_set) {
            case theme_blue_c:
                activ.setTheme(R.style.Splash_blue);
                break;
            case theme_pink_c:
                activ.setTheme(R.style.Splash_Pink);
                break;
            case theme_black_c:
                activ.setTheme(android.R.style.Theme_Holo_NoActionBar_Fullscreen);
                break;
            case theme_light_c:
                activ.setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
                break;
        }
    }

    /**
     * Decodes the full background image for the stored theme as RGB_565, which drops alpha and
     * uses two bytes per pixel instead of four: a 1080×1920 image takes 1080 × 1920 × 2 =
     * 4,147,200 bytes instead of about 8.3 MB. Nothing caches the bitmap, so each call decodes it
     * again.
     */
    public static void set_theme_background(Activity activ, RelativeLayout layout) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap big_bitmap = null;
        String theme_to_set = readPreferences_string(activ, theme_key_c, theme_light_c);

        switch (theme_to_set) {
            case theme_blue_c:
                big_bitmap = BitmapFactory.decodeResource(activ.getResources(), R.drawable.background_blue, options);
                break;
            case theme_pink_c:
                big_bitmap = BitmapFactory.decodeResource(activ.getResources(), R.drawable.background_pink, options);
                break;
            case theme_black_c:
                big_bitmap = BitmapFactory.decodeResource(activ.getResources(), R.drawable.background_black, options);
                break;
            case theme_light_c:
                big_bitmap = BitmapFactory.decodeResource(activ.getResources(), R.drawable.background_light, options);
                break;
        }
        // Passing the Activity's resources lets BitmapDrawable scale the bitmap for the screen
        // density.
        BitmapDrawable drawable = new BitmapDrawable(activ.getResources(), big_bitmap);
        layout.setBackground(drawable);
    }

    /**
     * Same as set_theme_background for a LinearLayout; the two switches list the same drawables,
     * so a new theme has to be added to both.
     */
    public static void set_theme_background_linear(Activity activ, LinearLayout layout) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap big_bitmap = null;
        String theme_to_set = readPreferences_string(activ, theme_key_c, theme_light_c);

        switch (theme_to_set) {
            case theme_blue_c:
                big_bitmap = BitmapFactory.decodeResource(activ.getResources(), R.drawable.background_blue, options);
                break;
            case theme_pink_c:
                big_bitmap = BitmapFactory.decodeResource(activ.getResources(), R.drawable.background_pink, options);
                break;
            case theme_black_c:
                big_bitmap = BitmapFactory.decodeResource(activ.getResources(), R.drawable.background_black, options);
                break;
            case theme_light_c:
                big_bitmap = BitmapFactory.decodeResource(activ.getResources(), R.drawable.background_light, options);
                break;
        }
        BitmapDrawable drawable = new BitmapDrawable(activ.getResources(), big_bitmap);
        layout.setBackground(drawable);
    }

    /**
     * In every branch the second color given to setTabTextColors, the selected-tab text color,
     * equals the indicator color, so the active tab's label and underline match; the first color
     * is for unselected labels.
     */
    public static void set_tablayout_theme_color(Activity activity, TabLayout tabLayout) {
        String theme_to_set = readPreferences_string(activity, theme_key_c, theme_light_c);
        switch (theme_to_set) {
            case theme_blue_c:
                tabLayout.setBackgroundColor(activity.getResources().getColor(R.color.LightSkyBlue));
                tabLayout.setTabTextColors(activity.getResources().getColor(R.color.MediumBlue), activity.getResources().getColor(R.color.DarkBlue));
                tabLayout.setSelectedTabIndicatorColor(activity.getResources().getColor(R.color.DarkBlue));
                break;
            case theme_pink_c:
                tabLayout.setBackgroundColor(activity.getResources().getColor(R.color.Pink));
                tabLayout.setTabTextColors(activity.getResources().getColor(R.color.HotPink), activity.getResources().getColor(R.color.DeepPink));
                tabLayout.setSelectedTabIndicatorColor(activity.getResources().getColor(R.color.DeepPink));
                break;
            case theme_black_c:
                tabLayout.setBackgroundColor(activity.getResources().getColor(R.color.DarkSlateGray));
                tabLayout.setTabTextColors(activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.DarkBlue));
                tabLayout.setSelectedTabIndicatorColor(activity.getResources().getColor(R.color.DarkBlue));
                break;
            case theme_light_c:
                tabLayout.setBackgroundColor(activity.getResources().getColor(R.color.White));
                tabLayout.setTabTextColors(activity.getResources().getColor(R.color.Black), activity.getResources().getColor(R.color.Green));
                tabLayout.setSelectedTabIndicatorColor(activity.getResources().getColor(R.color.Green));
                break;
        }
    }

    /**
     * Treats the TabLayout's first child as its tab strip; the instanceof check makes the call do
     * nothing when that child is not a LinearLayout.
     */
    public static void set_tablayout_dividers(Activity activity, TabLayout tabLayout) {
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // setSize takes pixels, so each divider between tabs is 2 px wide, and the divider
            // padding of 10 px is taken off its top and bottom in the horizontal strip.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(activity.getResources().getColor(R.color.gray_btn_bg_color));
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
    }

    /**
     * The listener runs on every layout pass and compares the TabLayout width with the display
     * width. When the tabs are wider, they become scrollable and the listener stays. When they are
     * narrower, the mode becomes fixed with fill gravity and MATCH_PARENT width, which asks for a
     * new layout. Only an exact match removes the listener. For example, on a 1080 px display,
     * tabs measuring 900 px switch to fixed; if the next pass reports 1080 the listener removes
     * itself, otherwise it keeps checking.
     */
    public static void set_tablayout_scrolling_mode(Activity activity, TabLayout tabLayout) {
        // scrollable to fixed tab workaround
        tabLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int tabWidth = tabLayout.getWidth();
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                // Both widths are in pixels, so they are compared directly with no
                                // density conversion.
                                Display display = activity.getWindowManager().getDefaultDisplay();
                                display.getMetrics(displayMetrics);
                                int deviceWidth = displayMetrics.widthPixels;

                                if (tabWidth <= deviceWidth) {
                                    if (tabWidth == deviceWidth) {
                                        tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    } else {
                                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                                        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                                        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
                                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        tabLayout.setLayoutParams(layoutParams);
                                    }
                                } else {
                                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                }
                            }
                        });
    }

    /**
     * Same arithmetic as modulo: mod(-4, 3) is -4 % 3 = -1, plus 3 = 2.
     */
    public static int mod(int x, int y) {
        int result = x % y;
        if (result < 0) result += y;
        return result;
    }

    /**
     * image is a drawable resource name without extension, looked up by name in the package named
     * below; getIdentifier returns 0 when no such drawable exists there. The bitmap is decoded as
     * RGB_565, so the rounded look comes from the drawable's corner radius, not from transparent
     * pixels: 25 px on tablets, 50 px otherwise.
     */
    public static RoundedBitmapDrawable get_roundedBitmapDrawable_button(String image, Resources res) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        float cornerRadius;
        if (res.getBoolean(R.bool.isTablet))
            cornerRadius = Utils.cornerRadius_button_tablet;
        else cornerRadius = Utils.cornerRadius_button;

        // The lookup only finds drawables in the package given by this literal string.
        int resID = res.getIdentifier(image, "drawable", "org.valvovo.facepainting123");
        Bitmap icon = BitmapFactory.decodeResource(res, resID, options);
        RoundedBitmapDrawable myImage = RoundedBitmapDrawableFactory.create(res, icon);
        myImage.setCornerRadius(cornerRadius);
        myImage.setAntiAlias(true);

        return myImage;
    }

    /**
     * Identical to get_roundedBitmapDrawable_button apart from the radii: 40 px on tablets and 100
     * px otherwise, so pictures get rounder corners than buttons.
     */
    public static RoundedBitmapDrawable get_roundedBitmapDrawable_pic(String image, Resources res) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        float cornerRadius;
        if (res.getBoolean(R.bool.isTablet))
            cornerRadius = Utils.cornerRadius_tablet;
        else cornerRadius = Utils.cornerRadius;
        int resID = res.getIdentifier(image, "drawable", "org.valvovo.facepainting123");
        Bitmap icon = BitmapFactory.decodeResource(res, resID, options);
        RoundedBitmapDrawable myImage = RoundedBitmapDrawableFactory.create(res, icon);
        myImage.setCornerRadius(cornerRadius);
        myImage.setAntiAlias(true);
        return myImage;
    }

    /**
     * Calendar.MONTH counts from 0, so December is 11 and the +1 makes it 12; the month comes from
     * the device's default time zone.
     */
    public static boolean is_it_december() {
        int current_month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return current_month == 12;
    }

    /**
     * The adaptive banner call takes a width in dp, so pixels are divided by density: 1080 px at
     * density 3.0 gives 360 dp, and the int cast truncates, so 1079 / 3.0 = 359.67 becomes 359.
     * The SDK picks the banner height for the current orientation.
     */
    public static AdSize set_adsize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        float dpWidth = metrics.widthPixels / density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) dpWidth);
    }

    /**
     * Builds a new mutable list of fixed id strings on every call, so a caller that changes the
     * list does not affect later calls.
     */
    public static List<String> set_testdevices_admob() {
        List<String> testDeviceIds;
        testDeviceIds = new ArrayList<String>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("30A3074C2C78F59D72E42A59D300B653");
        testDeviceIds.add("92702199CD81D47CB12A1AAE449DD110");
        testDeviceIds.add("F4221DF01895199526D36899FC731B0F");
        testDeviceIds.add("A50FD0635F6DAF28C0BA4A946E4DF17A");

        return testDeviceIds;
    }

    /**
     * Cycles three colors by index: 0, 3, 6 give wheel1; 1, 4 give wheel2; 2, 5 give wheel3.
     * modulo keeps negative indexes in range, so -1 gives 2 and wheel3. Since modulo(index, 3) is
     * always 0..2, the final return 0 only satisfies the compiler.
     */
    public static int wheel_get_color(Activity activity, int index) {
        int pos = modulo(index, 3);
        switch (pos) {
            case 0:
                return activity.getResources().getColor(R.color.wheel1);
            case 1:
                return activity.getResources().getColor(R.color.wheel2);
            case 2:
                return activity.getResources().getColor(R.color.wheel3);
        }
        return 0;
    }

    /**
     * Picks a chapter by comparing chapter_title with localized tab strings, so the title must be
     * passed in the current language; a title that matches none returns an empty list. gender
     * filters some entries: those under "gender == 0 || gender == 1" appear for 0 and 1, those
     * under "gender == 2 || gender == 1" for 2 and 1, so 1 gets every entry and any other value
     * gets only the unfiltered ones. Entries keep the order of the add calls.
     */
    public static List<luckywheel> get_title_icons_for_chapter(String chapter_title, int gender, Context context) {
        List<luckywheel> chaptericons = new ArrayList<>();

        // Thirteen entries are unfiltered; gender 0 or 1 adds four more, for 17 in all.
        if (chapter_title.equals(context.getResources().getString(R.string.main_tab_animals))) {
            chaptericons.add(new luckywheel(leopard_c, context.getResources().getString(R.string.leopard_header), R.drawable.leopard_luckywheel));
            chaptericons.add(new luckywheel(panda_c, context.getResources().getString(R.string.panda_header), R.drawable.panda_luckywheel));
            chaptericons.add(new luckywheel(roka_c, context.getResources().getString(R.string.roka_header), R.drawable.roka_luckywheel));
            chaptericons.add(new luckywheel(kigyo_c, context.getResources().getString(R.string.kigyo_header), R.drawable.kigyo_luckywheel));
            chaptericons.add(new luckywheel(beka_c, context.getResources().getString(R.string.beka_header), R.drawable.beka_luckywheel));
            chaptericons.add(new luckywheel(zsiraf_fiu_c, context.getResources().getString(R.string.zsiraf_fiu_header), R.drawable.zsiraf_fiu_luckywheel));
            chaptericons.add(new luckywheel(tigris_lany_c, context.getResources().getString(R.string.tiger_header), R.drawable.tigris_lany_luckywheel));
            if (gender == 0 || gender == 1) {
                chaptericons.add(new luckywheel(pillango_lany_c, context.getResources().getString(R.string.pillango_lany_header), R.drawable.pillango_lany_luckywheel));
                chaptericons.add(new luckywheel(cica_lany_c, context.getResources().getString(R.string.cica_lany_header), R.drawable.cica_lany_luckywheel));
            }
            chaptericons.add(new luckywheel(zebra_fiu_c, context.getResources().getString(R.string.zebra_header), R.drawable.zebra_fiu_luckywheel));
            chaptericons.add(new luckywheel(kutyus_fiu_c, context.getResources().getString(R.string.kutyus_header), R.drawable.kutyus_fiu_luckywheel));
            if (gender == 0 || gender == 1) {
                chaptericons.add(new luckywheel(nyuszi_lany_c, context.getResources().getString(R.string.nyuszi_lany_header), R.drawable.nyuszi_lany_luckywheel));
                chaptericons.add(new luckywheel(katica_lany_c, context.getResources().getString(R.string.katica_lany_header), R.drawable.katica_lany_luckywheel));
            }
            chaptericons.add(new luckywheel(majom_fiu_c, context.getResources().getString(R.string.majom_fiu_header), R.drawable.majom_fiu_luckywheel));
            chaptericons.add(new luckywheel(rak_c, context.getResources().getString(R.string.rak_header), R.drawable.rak_luckywheel));
            chaptericons.add(new luckywheel(maci_c, context.getResources().getString(R.string.maci_header), R.drawable.maci_luckywheel));
            chaptericons.add(new luckywheel(halacska_c, context.getResources().getString(R.string.halacska_header), R.drawable.halacska_luckywheel));
        }

        // No gender filter here, so every gender gets these eight entries.
        if (chapter_title.equals(context.getResources().getString(R.string.main_tab_heroes))) {
            chaptericons.add(new luckywheel(optimus_c, context.getResources().getString(R.string.optimus_header), R.drawable.optimus_luckywheel));
            chaptericons.add(new luckywheel(captainamerica_c, context.getResources().getString(R.string.captainamerica_header), R.drawable.captainamerica_luckywheel));
            chaptericons.add(new luckywheel(superman_fiu_c, context.getResources().getString(R.string.superman_fiu_header), R.drawable.superman_fiu_luckywheel));
            chaptericons.add(new luckywheel(vasember_fiu_c, context.getResources().getString(R.string.vasember_fiu_header), R.drawable.vasember_fiu_luckywheel));
            chaptericons.add(new luckywheel(batman_fiu_c, context.getResources().getString(R.string.batman_fiu_header), R.drawable.batman_fiu_luckywheel));
            chaptericons.add(new luckywheel(lovag_c, context.getResources().getString(R.string.lovag_header), R.drawable.lovag_luckywheel));
            chaptericons.add(new luckywheel(spiderman_fiu_c, context.getResources().getString(R.string.spiderman_fiu_header), R.drawable.spiderman_fiu_luckywheel));
            chaptericons.add(new luckywheel(hulk_c, context.getResources().getString(R.string.hulk_header), R.drawable.hulk_luckywheel));
        }

        // Five unfiltered entries; gender 0 or 1 adds one more, for six.
        if (chapter_title.equals(context.getResources().getString(R.string.main_tab_cartoon))) {
            chaptericons.add(new luckywheel(angry_lany_c, context.getResources().getString(R.string.angry_header), R.drawable.angry_lany_luckywheel));
            chaptericons.add(new luckywheel(minyon_fiu_c, context.getResources().getString(R.string.minyon_header), R.drawable.minyon_fiu_luckywheel));
            if (gender == 0 || gender == 1)
                chaptericons.add(new luckywheel(hellokitty_lany_c, context.getResources().getString(R.string.hellokitty_lany_header), R.drawable.hellokitty_lany_luckywheel));
            chaptericons.add(new luckywheel(pokego_c, context.getResources().getString(R.string.pokego_header), R.drawable.pokego_luckywheel));
            chaptericons.add(new luckywheel(pikachu1_fiu_c, context.getResources().getString(R.string.pikachu1_fiu_header), R.drawable.pikachu1_fiu_luckywheel));
            chaptericons.add(new luckywheel(pikachu2_lany_c, context.getResources().getString(R.string.pikachu2_lany_header), R.drawable.pikachu2_lany_luckywheel));
        }

        // Six unfiltered entries; two are added for gender 2 or 1 and three for gender 0 or 1, so
        // gender 1 gets 11, gender 0 gets 9 and gender 2 gets 8.
        if (chapter_title.equals(context.getResources().getString(R.string.main_tab_misc))) {
            chaptericons.add(new luckywheel(szelli_c, context.getResources().getString(R.string.szelli_header), R.drawable.szelli_luckywheel));
            chaptericons.add(new luckywheel(indian_c, context.getResources().getString(R.string.indian_header), R.drawable.indian_luckywheel));
            if (gender == 2 || gender == 1)
                chaptericons.add(new luckywheel(kamion_c, context.getResources().getString(R.string.kamion_header), R.drawable.kamion_luckywheel));
            if (gender == 0 || gender == 1)
                chaptericons.add(new luckywheel(szivarvany_lany_c, context.getResources().getString(R.string.szivarvany_lany_header), R.drawable.szivarvany_lany_luckywheel));
            chaptericons.add(new luckywheel(kaloz_fiu_c, context.getResources().getString(R.string.kaloz_fiu_header), R.drawable.kaloz_fiu_luckywheel));
            chaptericons.add(new luckywheel(koponya_fiu_c, context.getResources().getString(R.string.koponya_header), R.drawable.koponya_fiu_luckywheel));
            if (gender == 0 || gender == 1)
                chaptericons.add(new luckywheel(hercegno1_lany_c, context.getResources().getString(R.string.hercegno1_lany_header), R.drawable.hercegno1_lany_luckywheel));
            chaptericons.add(new luckywheel(sarkany_fiu_c, context.getResources().getString(R.string.sarkany_fiu_header), R.drawable.sarkany_fiu_luckywheel));
            if (gender == 0 || gender == 1)
                chaptericons.add(new luckywheel(hercegno2_lany_c, context.getResources().getString(R.string.hercegno2_lany_header), R.drawable.hercegno2_lany_luckywheel));
            chaptericons.add(new luckywheel(bohoc_c, context.getResources().getString(R.string.bohoc_header), R.drawable.bohoc_luckywheel));
            if (gender == 2 || gender == 1)
                chaptericons.add(new luckywheel(spaceman_c, context.getResources().getString(R.string.spaceman_header), R.drawable.spaceman_luckywheel));
        }

        // Five unfiltered entries, seven for gender 0 or 1; this method does not check the date,
        // is_it_december is a separate call.
        if (chapter_title.equals(context.getResources().getString(R.string.main_tab_xmas))) {
            chaptericons.add(new luckywheel(mikulas_c, context.getResources().getString(R.string.mikulas_header), R.drawable.mikulas_luckywheel));
            if (gender == 0 || gender == 1)
                chaptericons.add(new luckywheel(angyalka_c, context.getResources().getString(R.string.angyalka_header), R.drawable.angyalka_luckywheel));
            chaptericons.add(new luckywheel(renszarvas_c, context.getResources().getString(R.string.renszarvas_header), R.drawable.renszarvas_luckywheel));
            chaptericons.add(new luckywheel(hoember_c, context.getResources().getString(R.string.hoember_header), R.drawable.hoember_luckywheel));
            chaptericons.add(new luckywheel(suti_c, context.getResources().getString(R.string.suti_header), R.drawable.suti_luckywheel));
            if (gender == 0 || gender == 1)
                chaptericons.add(new luckywheel(girland_c, context.getResources().getString(R.string.girland_header), R.drawable.girland_luckywheel));
            chaptericons.add(new luckywheel(krampusz_c, context.getResources().getString(R.string.krampusz_header), R.drawable.krampusz));
        }

        return chaptericons;
    }

    /**
     * Only the border color follows the theme; black and light both use orange, and an unmatched
     * theme string leaves the border as it was.
     */
    public static void set_wheel_colors(Activity activ, LuckyWheelView wheelView) {
        String theme_to_set = readPreferences_string(activ, theme_key_c, theme_light_c);
        switch (theme_to_set) {
            case theme_blue_c:
                wheelView.setBorderColor(activ.getResources().getColor(R.color.main_blue_color));
                break;
            case theme_pink_c:
                wheelView.setBorderColor(activ.getResources().getColor(R.color.HotPink));
                break;
            case theme_black_c:
                wheelView.setBorderColor(activ.getResources().getColor(R.color.orange));
                break;
            case theme_light_c:
                wheelView.setBorderColor(activ.getResources().getColor(R.color.orange));
                break;
        }
    }

    /**
     * The developer flag is checked first and forces false. A null context skips the services
     * query, so the result is false. Only ConnectionResult.SUCCESS counts as available; any other
     * code from GoogleApiAvailability gives false. The version code is looked up only for the log
     * line: when the package is not found it stays 0 and the return value does not change.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity, Context context) {
        if (readPreferences_boolean(activity, Utils.developer_mode_google_servoces_off_c, false))
            return false;
        boolean isGmsAvailable = false;
        long versionCode;
        if (context != null) {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
            if (ConnectionResult.SUCCESS == resultCode)
                isGmsAvailable = true;
        }
        if (isGmsAvailable) {
            versionCode = 0;
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Log.d("MyApp","PackageManager Catch : "+e.toString());
            }
            Log.i("Services:", "isGmsAvailable: " + versionCode);
        }
        return isGmsAvailable;
    }

    /**
     * Same pattern for Huawei services: true only when HuaweiApiAvailability returns its own
     * SUCCESS code, and false for a null context; unlike the Google check, no developer flag is
     * consulted.
     */
    public static boolean isHuaweiMobileServicesAvailable(Activity activity, Context context) {
        boolean isHmsAvailable = false;
        if (context != null) {
            HuaweiApiAvailability hmsApiAvailability = HuaweiApiAvailability.getInstance();
            int hmsResultCode = hmsApiAvailability.isHuaweiMobileServicesAvailable(context);
            if (com.huawei.hms.api.ConnectionResult.SUCCESS == hmsResultCode) {
                isHmsAvailable = true;
                Log.i("Services:", "isHmsAvailable: 20601000");
            }
        }
        return isHmsAvailable;
    }

    /**
     * Lowercases the manufacturer string and does a substring test, so "HUAWEI" becomes "huawei"
     * and matches, and so does any longer name that contains it.
     */
    public static boolean isDeviceHuaweiManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        Log.d("Device : ", manufacturer);
        return manufacturer.toLowerCase().contains("huawei");
    }

    /**
     * Turns an integer billing response code into a label followed by the number in parentheses,
     * for logging: 7 gives "ITEM_ALREADY_OWNED (7)", and any code outside -3..8 gives "UNKOWN
     * ERROR".
     */
    public static String getBillingResponse(int billingResponse) {
        String billingResponseStr;

        switch (billingResponse) {
            case -2:
                billingResponseStr = "FEATURE_NOT_SUPPORTED (-2)";
                break;
            case -1:
                billingResponseStr = "SERVICE_DISCONNECTED (-1)";
                break;
            case 0:
                billingResponseStr = "OK (0)";
                break;
            case 1:
                billingResponseStr = "USER_CANCELED (1)";
                break;
            case 2:
                billingResponseStr = "SERVICE_UNAVAILABLE (2)";
                break;
            case 3:
                billingResponseStr = "BILLING_UNAVAILABLE (3)";
                break;
            case 4:
                billingResponseStr = "ITEM_UNAVAILABLE (4)";
                break;
            case 5:
                billingResponseStr = "DEVELOPER_ERROR (5)";
                break;
            case 6:
                billingResponseStr = "ERROR (6)";
                break;
            case 7:
                billingResponseStr = "ITEM_ALREADY_OWNED (7)";
                break;
            case 8:
                billingResponseStr = "ITEM_NOT_OWNED (8)";
                break;
            case -3:
                billingResponseStr = "SERVICE_TIMEOUT (-3)";
                break;
            default:
                billingResponseStr = "UNKOWN ERROR";
                break;
        }

        return billingResponseStr;

    }

    /**
     * Maps 0, 1 and 2 to state names; every other value, negative ones included, falls to the
     * default label.
     */
    public static String getPurchaseState(int purchaseStateRet) {
        String purchaseState;

        switch (purchaseStateRet) {
            case 1:
                purchaseState = "PURCHASED";
                break;
            case 0:
                purchaseState = "UNSPECIFIED_STATE";
                break;
            case 2:
                purchaseState = "PENDING";
                break;
            default:
                purchaseState = "UNKOWN ERROR";
                break;
        }
        return purchaseState;
    }

    /**
     * Maps ad error codes 0 to 8 to readable descriptions that end with the code in parentheses;
     * any other code gives the default label.
     */
    public static String get_Huawei_AD_ErrorCode(int errorCode) {
        String errorCodeStr;
        switch (errorCode) {
            case 0:
                errorCodeStr = "Internal error.(0)";
                break;
            case 1:
                errorCodeStr = "Invalid ad request.(1)";
                break;
            case 2:
                errorCodeStr = "Failed to send the ad request due to a network connection error.(2)";
                break;
            case 3:
                errorCodeStr = "The ad request is sent successfully, but no AD returned.(3)";
                break;
            case 4:
                errorCodeStr = "The ad is being loaded and cannot be requested again.(4)";
                break;
            case 5:
                errorCodeStr = "The API version is not supported by HUAWEI Ads Kit.(5)";
                break;
            case 6:
                errorCodeStr = "The banner ad has expired.(6)";
                break;
            case 7:
                errorCodeStr = "The banner ad task is removed.(7)";
                break;
            case 8:
                errorCodeStr = "The HMS Core (APK) version does not support the setting of AppInfo.(8)";
                break;
            default:
                errorCodeStr = "UNKOWN ERROR";
                break;
        }

        return errorCodeStr;

    }

    /**
     * Holds one wheel entry: title_id is one of the item id constants above, title is the
     * localized header text and resource is a drawable id. The constructor sets all three fields,
     * and they are package-private and not final, so code in this package can change them later.
     */
    static class luckywheel {
        int title_id;
        String title;
        int resource;

        luckywheel(int title_id, String title, int resource) {
            this.title_id = title_id;
            this.title = title;
            this.resource = resource;
        }
    }

}
