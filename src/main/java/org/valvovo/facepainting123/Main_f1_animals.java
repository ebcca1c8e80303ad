/*
 * Shows a grid of seventeen figure buttons and a paint button, and opens My_fragment with a figure
 * id for the tapped button, sometimes after an interstitial ad. onCreate reads shared preferences
 * to pick Google or Huawei ads, or none when "ad-free" is set, and starts the first ad load.
 * onCreateView and onConfigurationChanged inflate the layout and call set_and_update_screen, which
 * binds images, theme colours and click listeners. When a tap shows an ad, the figure opens from
 * the ad's close callback instead of from the tap. New ads are requested from those callbacks and
 * from onResume.
 */
package org.valvovo.facepainting123;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * All setup comes from shared preferences read in onCreate, so the public no-argument constructor
 * below is all the fragment needs to be created.
 */
public class Main_f1_animals extends Fragment {



    /**
     * Ad unit id for Google loads; it stays null unless the Google branch of onCreate ran with ads
     * on, and onResume uses that null to skip Google reloads.
     */
    private String admob_id;
    /**
     * Root of the current inflated layout; onConfigurationChanged replaces it with a fresh
     * inflation, so set_and_update_screen must run after every replacement to rebind the new
     * views.
     */
    private View fragmantview;
    private static final String TAG = "Main_f1_animals";
    /**
     * Read once in onCreate; is_Google_GMS is tested first, so when it is true no Huawei ad is
     * created even if force_huawei_services is also set.
     */
    boolean is_Google_GMS = false;
    boolean is_Huawei_HMS = false;
    boolean force_huawei_services = false;
    /**
     * Non-null only between a successful load and the moment the ad is shown or fails to show, so
     * the click handler can treat non-null as ready to show.
     */
    private InterstitialAd interstitialAd_Google = null;
    private boolean is_loading_Google = false; // a Google interstitial load is in flight
    /**
     * Created once in onCreate on the Huawei branch and never set back to null; whether it can be
     * shown is asked through isLoaded instead.
     */
    private com.huawei.hms.ads.InterstitialAd interstitialAd_Huawei  = null;
    /**
     * Mirror of the "interstitial_counter" preference; the click handler re-reads the preference
     * before adding one, so the stored value is what carries the count across launches.
     */
    private int interstitial_counter = 0;
    /**
     * Base context of the host activity, used for ad loads, toasts and the intents that open
     * My_fragment.
     */
    private Context myContext=null;
    private Activity myActivity=null;
    private Resources myResources=null;
    /**
     * Stays null unless is_Google_GMS is set, which makes the paint button skip its analytics
     * event.
     */
    private FirebaseAnalytics firebase_Analytics = null;
    private boolean developer_mode = false;

    public Main_f1_animals() {

    }

    /**
     * Runs before onCreateView, so the flags, admob_id and ad objects set here are in place when
     * set_and_update_screen binds its listeners.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myContext=getActivity().getBaseContext();
        myActivity=getActivity();
        myResources=getResources();

        developer_mode=Utils.readPreferences_boolean(myActivity, "developer_mode", false);

        is_Google_GMS=Utils.readPreferences_boolean(myActivity, "is_google_GMS", false);
        is_Huawei_HMS=Utils.readPreferences_boolean(myActivity, "is_Huawei_HMS", false);
        force_huawei_services=Utils.readPreferences_boolean(myActivity, "developer_mode_force_huawei", false);


        // With "ad-free" set no ad object is created and admob_id stays null, so every later tap
        // opens its figure directly.
        if (!Utils.readPreferences_boolean(myActivity, "ad-free", false)) {


            if (is_Google_GMS){
                Log.d(TAG, "Ads: Google Interstatial ADs");

                // Debug builds use a fixed test unit id; other builds take it from the string
                // resource.
                if(BuildConfig.DEBUG_MODE){
                    admob_id="ca-app-pub-3940256099942544/1033173712";
                }else{
                    admob_id= getResources().getString(R.string.admob_adUnitId_interstitial);
                }

                // Restored from preferences so the tap count toward the next ad continues across
                // launches.
                interstitial_counter= Utils.readPreferences_int(myActivity, "interstitial_counter", 0);

                // The load finishes asynchronously, so taps made before onAdLoaded fires open
                // their figures without an ad.
                requestNewInterstitial_Google();

            }else if(is_Huawei_HMS || force_huawei_services){
                Log.d(TAG, "Ads: Huawei Interstatial ADs");

                interstitialAd_Huawei= new com.huawei.hms.ads.InterstitialAd(myContext);

                if(BuildConfig.DEBUG_MODE){
                    interstitialAd_Huawei.setAdId("testb4znbuh3n2");
                }else{
                    interstitialAd_Huawei.setAdId("YOUR_HUAWEI_INTERSTITIAL_AD_ID");
                }

                interstitial_counter= Utils.readPreferences_int(myActivity, "interstitial_counter", 0);
                requestNewInterstitial_huawei();

                // This listener only logs load failures, with a toast in developer mode; nothing
                // retries here, so the next attempt comes from onResume or an ad close.
                interstitialAd_Huawei.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        Log.w(TAG, "Ads: Huawei Interstatial onAdFailedToLoad: "+Utils.get_Huawei_AD_ErrorCode(errorCode));
                        if(developer_mode){
                            Toast.makeText(myContext, "Ads: Huawei Interstatial onAdFailedToLoad= "+Utils.get_Huawei_AD_ErrorCode(errorCode),
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            }
        }



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applied before inflating so the layout's strings come out in the saved language.
        Utils.set_Language_from_sharedpreference(myActivity, myContext);
        // Inflate the layout for this fragment
        fragmantview= inflater.inflate(R.layout.main_f1_animals, container, false);

        if (is_Google_GMS){
            //Firebase
            firebase_Analytics = FirebaseAnalytics.getInstance(myActivity);
        }



        set_and_update_screen();


        return fragmantview;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the saved language before re-inflating, so the new layout does not pick up a
        // locale from the new configuration.
        Utils.set_Language_from_sharedpreference(myActivity, myContext);

        // The layout is inflated with no parent and swapped into the fragment's existing root
        // view; the old buttons and their listeners leave with the old children, which is why
        // set_and_update_screen runs again below.
        fragmantview = ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.main_f1_animals, null);
        ViewGroup rootView = (ViewGroup) getView();
        rootView.removeAllViews();
        rootView.addView(fragmantview);

        set_and_update_screen();

    }

    /**
     * Looks every view up in fragmantview, so it must follow each inflation; it sets the figure
     * images, styles paint_button by theme and attaches all click listeners.
     */
    private void set_and_update_screen(){

        FancyButton paint_button=fragmantview.findViewById(R.id.paint_button);
        ImageButton button_1 = fragmantview.findViewById(R.id.button_1);
        ImageButton button_2 = fragmantview.findViewById(R.id.button_2);
        ImageButton button_3 = fragmantview.findViewById(R.id.button_3);
        ImageButton button_4 = fragmantview.findViewById(R.id.button_4);
        ImageButton button_5 = fragmantview.findViewById(R.id.button_5);
        ImageButton button_6 = fragmantview.findViewById(R.id.button_6);
        ImageButton button_7 = fragmantview.findViewById(R.id.button_7);
        ImageButton button_8 = fragmantview.findViewById(R.id.button_8);
        ImageButton button_9 = fragmantview.findViewById(R.id.button_9);
        ImageButton button_10 = fragmantview.findViewById(R.id.button_10);
        ImageButton button_11 = fragmantview.findViewById(R.id.button_11);
        ImageButton button_12 = fragmantview.findViewById(R.id.button_12);
        final ImageButton button_13 = fragmantview.findViewById(R.id.button_13);
        ImageButton button_14 = fragmantview.findViewById(R.id.button_14);
        ImageButton button_15 = fragmantview.findViewById(R.id.button_15);
        ImageButton button_16 = fragmantview.findViewById(R.id.button_16);
        ImageButton button_17 = fragmantview.findViewById(R.id.button_17);


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig= Bitmap.Config.RGB_565;



        // Each image is fetched by name through Utils.get_roundedBitmapDrawable_button; the order
        // of these calls has no bearing on which figure a button opens.
        button_7.setImageDrawable(Utils.get_roundedBitmapDrawable_button("tigris_lany", myResources));
        button_8.setImageDrawable(Utils.get_roundedBitmapDrawable_button("pillango_lany", myResources));
        button_11.setImageDrawable(Utils.get_roundedBitmapDrawable_button("kutyus_fiu", myResources));
        button_9.setImageDrawable(Utils.get_roundedBitmapDrawable_button("cica_lany", myResources));
        button_10.setImageDrawable(Utils.get_roundedBitmapDrawable_button("zebra_fiu", myResources));
        button_12.setImageDrawable(Utils.get_roundedBitmapDrawable_button("nyuszi_lany", myResources));
        button_13.setImageDrawable(Utils.get_roundedBitmapDrawable_button("katica_lany", myResources));
        button_14.setImageDrawable(Utils.get_roundedBitmapDrawable_button("majom_fiu", myResources));
        button_6.setImageDrawable(Utils.get_roundedBitmapDrawable_button("zsiraf_fiu", myResources));
        button_5.setImageDrawable(Utils.get_roundedBitmapDrawable_button("beka", myResources));
        button_4.setImageDrawable(Utils.get_roundedBitmapDrawable_button("kigyo", myResources));
        button_16.setImageDrawable(Utils.get_roundedBitmapDrawable_button("maci", myResources));
        button_17.setImageDrawable(Utils.get_roundedBitmapDrawable_button("halacska", myResources));
        button_15.setImageDrawable(Utils.get_roundedBitmapDrawable_button("rak", myResources));
        button_1.setImageDrawable(Utils.get_roundedBitmapDrawable_button("leopard", myResources));
        button_2.setImageDrawable(Utils.get_roundedBitmapDrawable_button("panda", myResources));
        button_3.setImageDrawable(Utils.get_roundedBitmapDrawable_button("roka", myResources));



        // my_buttons and figura_id are parallel arrays: the button at index k opens figura_id[k],
        // so index 0 is button_5 with id 41, index 2 is button_7 with id 1 and index 16 is
        // button_3 with id 52. Adding a button means adding to both at the same position.
        final ImageButton[] my_buttons= {
                button_5,
                button_4,
                button_7,
                button_8,
                button_10,
                button_11,
                button_9,
                button_12,
                button_13,
                button_14,
                button_6,
                button_15,
                button_16,
                button_17,
                button_1,
                button_2,
                button_3};

        // Figure id passed to My_fragment for each button above
        final int[] figura_id = {
                41,
                40,
                1,
                3,
                12,
                6,
                9,
                13,
                19,
                30,
                38,
                47,
                45,
                46,
                50,
                51,
                52};

        paint_button.setText(getResources().getString(R.string.own_face_paint));

        // -1 is the result for any theme string not listed; no case of the next switch matches it,
        // so paint_button keeps the styling from the layout. The default "light" maps to 3, the
        // green style.
        int mThemeIndex=-1;
        String mTheme = Utils.readPreferences_string(myActivity, "theme", "light");
        switch (mTheme) {
            case "blue":
                mThemeIndex = 0;
                break;
            case "pink":
                mThemeIndex = 1;
                break;
            case "black":
                mThemeIndex = 2;
                break;
            case "light":
                mThemeIndex = 3;
                break;
        }

        switch(mThemeIndex) {
            case 0:
                paint_button.setTextColor(getResources().getColor(R.color.Blue));
                paint_button.setBorderColor(getResources().getColor(R.color.Blue));
                paint_button.setFocusBackgroundColor(getResources().getColor(R.color.Blue));
                break;
            case 1:
                paint_button.setTextColor(getResources().getColor(R.color.DeepPink));
                paint_button.setBorderColor(getResources().getColor(R.color.DeepPink));
                paint_button.setFocusBackgroundColor(getResources().getColor(R.color.DeepPink));
                break;
            case 2:
                paint_button.setTextColor(getResources().getColor(R.color.white));
                paint_button.setBorderColor(getResources().getColor(R.color.white));
                // Only the black theme also sets a background colour and swaps in the inverted
                // icon.
                paint_button.setBackgroundColor(getResources().getColor(R.color.Black));
                paint_button.setIconResource(R.drawable.icon_painting_inv);
                paint_button.setFocusBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 3:
                paint_button.setTextColor(getResources().getColor(R.color.Green));
                paint_button.setBorderColor(getResources().getColor(R.color.Green));
                paint_button.setFocusBackgroundColor(getResources().getColor(R.color.Green));
                break;
        }

        paint_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs only when onCreateView created analytics, which happens only on the Google
                // branch.
                if(firebase_Analytics!= null){
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME,"How to make Face Paint");
                    firebase_Analytics.logEvent("UFK_menu", bundle2);
                }

                // The paint button never involves ads and always opens the web view activity.
                Intent intent = new Intent(myActivity, FacePaint_webview.class);
                myActivity.startActivity(intent);


            }
        });



        // Each listener captures its own actual_index, so its callbacks open the figure for the
        // button that was tapped, not the last value of k.
        for (int k = 0; k<my_buttons.length;k++) {
            final int actual_index=k;
            my_buttons[k].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {

                    //Interstitial ADs (Google or Huawei)
                    if ((interstitialAd_Google != null) || (interstitialAd_Huawei != null)) {
                        // Incremented and stored on every tap while either ad reference is
                        // non-null; for Huawei that includes an ad still loading, so those taps
                        // also advance the count.
                        interstitial_counter=Utils.readPreferences_int(myActivity, "interstitial_counter", 0)+1;
                        Utils.savePreferences_int(myActivity, "interstitial_counter",interstitial_counter);

                        Log.d(TAG, "Ads: (interstitial != null) || (interstitialAd != null)");

                            // Callbacks are attached on every tap before the show decision, so the
                            // ones in place when show runs carry this tap's figure index.
                            if (interstitialAd_Google != null) {
                                interstitialAd_Google.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                Log.d("TAG", "Ads: The ad was dismissed.");
                                                if(developer_mode){
                                                    Toast.makeText(myContext, "onAdDismissedFullScreenContent",
                                                            Toast.LENGTH_SHORT).show();

                                                }
                                                // The reload is requested first, then the tapped
                                                // figure opens, so the figure only appears after the
                                                // user closes the ad.
                                                requestNewInterstitial_Google();

                                                Intent intent = new Intent(myContext, My_fragment.class);
                                                intent.putExtra("figura_id", figura_id[actual_index]);
                                                startActivity(intent);

                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                Log.d("TAG", "Ads: The ad failed to show.");
                                                // The figure opens anyway; the ad that failed is
                                                // dropped and a new one requested.
                                                interstitialAd_Google = null;
                                                requestNewInterstitial_Google();
                                                Intent intent = new Intent(myContext, My_fragment.class);
                                                intent.putExtra("figura_id", figura_id[actual_index]);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when fullscreen content is shown.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                if(developer_mode){
                                                    Toast.makeText(myContext, "onAdShowedFullScreenContent",
                                                            Toast.LENGTH_SHORT).show();

                                                }
                                                // Cleared once shown, so taps during the ad's
                                                // lifetime and before the next load see no Google ad
                                                // and open their figures directly.
                                                interstitialAd_Google = null;
                                                Log.d("TAG", "Ads: The ad was shown.");
                                            }
                                        });
                            }else if(interstitialAd_Huawei != null) {
                                // Mirrors the Google dismissal path: on close, a reload is
                                // requested and then the tapped figure opens.
                                interstitialAd_Huawei.setAdListener(new AdListener() {

                                    @Override
                                    public void onAdClosed() {
                                        // Called when an ad closes.
                                        Log.d(TAG, "Ads: Huawei Interstatial onAdClosed");
                                        requestNewInterstitial_huawei();

                                        Intent intent = new Intent(myContext, My_fragment.class);
                                        intent.putExtra("figura_id", figura_id[actual_index]);
                                        startActivity(intent);
                                    }

                                });
                            }

                    }


                    // The figure opens at once when any of these holds: no Google ad and no loaded
                    // Huawei ad; Utils.mod of the counter and the trigger preference, defaulting
                    // to Utils.admob_interstitial_trigger_c, is nonzero; or "ad-free" is set by
                    // now. Only otherwise is an ad shown, and then the figure opens from the
                    // callbacks above instead of here.
                    if (((interstitialAd_Google == null) && ((interstitialAd_Huawei == null) || (!interstitialAd_Huawei.isLoaded()))) ||
                            (Utils.mod(interstitial_counter, Utils.readPreferences_int(myActivity, "fp123_admob_interstitial_trigger", Utils.admob_interstitial_trigger_c)) != 0) ||
                            (Utils.readPreferences_boolean(myActivity, "ad-free", false))) {

                        Log.d(TAG, "Ads: NO Interstatial -> normal start");

                        Intent intent = new Intent(myContext, My_fragment.class);
                        intent.putExtra("figura_id", figura_id[actual_index]);
                        startActivity(intent);


                    }else if(interstitialAd_Google != null){
                        // Google is tried first; reaching here means its ad is loaded, since the
                        // reference is set only in onAdLoaded.
                        interstitialAd_Google.show(myActivity);
                    }else if(interstitialAd_Huawei != null){
                        // Reaching here requires a loaded Huawei ad, because the first condition
                        // above sends unloaded ones to the direct start.
                        interstitialAd_Huawei.show();
                    }

                }
            });


        }

    }

    /**
     * Called from onCreate, onResume and the Google dismissal and show-failure callbacks; each of
     * these runs only when admob_id is set, which the load below needs.
     */
    private void requestNewInterstitial_Google() {

        // Nothing is requested while an ad is held or loading, so a loaded ad is kept until it is
        // shown and loads do not stack.
        if (interstitialAd_Google == null && !is_loading_Google){
            // Set before the asynchronous call so a second request made before either callback
            // fires is skipped by the guard above.
            is_loading_Google = true;

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(myContext,admob_id, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            is_loading_Google = false;
                            // The interstitialAd_Google reference stays null until
                            // an ad is loaded.
                            interstitialAd_Google = ad;
                            Log.i(TAG, "Ads: interstitialAd onAdLoaded");
                            if(developer_mode){
                                Toast.makeText(myContext, "interstitialAd_Google LOADED",
                                        Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            Log.i(TAG, "Ads: interstitialAd Error:"+loadAdError.getMessage());
                            if(developer_mode){
                                Toast.makeText(myContext, "Ads: Google Interstatial onAdFailedToLoad= "+loadAdError.getMessage(),
                                        Toast.LENGTH_SHORT).show();

                            }
                            // Both are cleared on failure so the next onResume or ad callback can
                            // try again; no retry is scheduled here.
                            is_loading_Google = false;
                            interstitialAd_Google = null;
                        }
                    });
        }

    }

    /**
     * Asks for a new Huawei ad unless one is loaded or already loading. It dereferences
     * interstitialAd_Huawei, so it is only called after that object exists: from onCreate's Huawei
     * branch, the close listener and onResume's null check.
     */
    private void requestNewInterstitial_huawei() {

        if (!interstitialAd_Huawei.isLoaded() && !interstitialAd_Huawei.isLoading()) {
            Log.d(TAG, "Ads: Huawei requestNewInterstitial_huawei");
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd_Huawei.loadAd(adParam);
        }
    }

        @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onResume() {

        // admob_id is set only on the Google path; a failed or used ad is reloaded here.
        if (admob_id != null) {
            requestNewInterstitial_Google();
        }
        // The Huawei object lives as long as the fragment, so this asks for a reload on every
        // resume; the loaded and loading checks in requestNewInterstitial_huawei keep a load from
        // being started twice.
        if (interstitialAd_Huawei != null) {
            requestNewInterstitial_huawei();
        }
        super.onResume();
    }

}
