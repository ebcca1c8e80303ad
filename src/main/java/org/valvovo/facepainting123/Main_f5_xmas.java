/*
 * Shows a screen of seven image buttons that each open My_fragment with a fixed figura_id, putting
 * an interstitial ad from Google or Huawei in front of some launches. onCreate reads preferences
 * to pick one ad provider, or none when "ad-free" is set, and starts loading an ad. onCreateView
 * and onConfigurationChanged inflate the layout and call set_and_update_screen to wire the
 * buttons. A click counter kept in preferences decides when a loaded ad is shown; in that case the
 * launch waits for the ad's close callback. onResume asks for a new ad once the last one was used
 * or failed to load.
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

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class Main_f5_xmas extends Fragment {

    private static final String TAG = "Main_f5_xmas";
    private String admob_id;
    private View fragmantview;

    /**
     * Provider flags come from preferences in onCreate; Google wins when both it and Huawei are
     * set.
     */
    boolean is_Google_GMS = false;
    boolean is_Huawei_HMS = false;
    boolean force_huawei_services = false;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd_Google = null;
    private boolean is_loading_Google = false; // a Google interstitial load is in flight
    private com.huawei.hms.ads.InterstitialAd interstitialAd_Huawei = null;

    /**
     * Number of button clicks that counted toward showing an ad; the stored preference holds the
     * real value and is re-read on every click.
     */
    private int interstitial_counter = 0;
    private Context myContext = null;
    private Activity myActivity = null;
    private Resources myResources = null;
    private boolean developer_mode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myContext = getActivity().getBaseContext();
        myActivity = getActivity();
        myResources = getResources();

        developer_mode =  Utils.readPreferences_boolean(myActivity, "developer_mode", false);

        is_Google_GMS = Utils.readPreferences_boolean(myActivity, "is_google_GMS", false);
        is_Huawei_HMS = Utils.readPreferences_boolean(myActivity, "is_Huawei_HMS", false);
        force_huawei_services = Utils.readPreferences_boolean(myActivity, "developer_mode_force_huawei", false);

        // With "ad-free" set, no ad object is ever created, so every click takes the direct-launch
        // branch.
        if ( Utils.readPreferences_boolean( myActivity,"ad-free", false ) == false ) {
            if (is_Google_GMS) {
                Log.d(TAG, "Ads: Google Interstatial ADs");
                // Debug builds use a fixed ad unit string instead of the one from resources.
                if (BuildConfig.DEBUG_MODE){
                    admob_id = "ca-app-pub-3940256099942544/1033173712";
                } else {
                    admob_id = getResources().getString(R.string.admob_adUnitId_interstitial);
                }
                // Restores the saved count so the ad rhythm continues from earlier sessions rather
                // than restarting at zero.
                interstitial_counter = Utils.readPreferences_int(myActivity, "interstitial_counter", 0);  //0-tól indulunk
                requestNewInterstitial_Google();

            } else if (is_Huawei_HMS || force_huawei_services) {
                // The Huawei branch also runs when only the developer force flag is set, but never
                // when Google services are flagged.
                Log.d(TAG, "Ads: Huawei Interstatial ADs");
                interstitialAd_Huawei = new com.huawei.hms.ads.InterstitialAd(myContext);
                if (BuildConfig.DEBUG_MODE){
                    interstitialAd_Huawei.setAdId("teste9ih9j0rc3");
                } else {
                    interstitialAd_Huawei.setAdId("HUAWEI_INTERSTITIAL_AD_ID");
                }


                interstitial_counter = Utils.readPreferences_int(myActivity, "interstitial_counter", 0);
                // The ad object must exist before this call, since requestNewInterstitial_huawei
                // calls methods on it without a null check.
                requestNewInterstitial_huawei();



                // This listener only logs load failures; a click later sets a different listener
                // on the same ad to launch the figure after the ad closes.
                interstitialAd_Huawei.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        Log.w(TAG, "Ads: Huawei Interstatial onAdFailedToLoad: " +  Utils.get_Huawei_AD_ErrorCode(errorCode) );
                        if (developer_mode) { Toast.makeText( myContext, "Ads: Huawei Interstatial onAdFailedToLoad= " +Utils.get_Huawei_AD_ErrorCode(errorCode), Toast.LENGTH_SHORT).show(); }

                    }
                });
            }



        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Language is applied before inflating so the layout picks up the stored locale.
        Utils.set_Language_from_sharedpreference(myActivity, myContext);
        fragmantview = inflater.inflate(R.layout.main_f5_xmas, container, false);
        set_and_update_screen();

        return fragmantview;
    } //fragmant made

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Utils.set_Language_from_sharedpreference(myActivity, myContext);

        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated without a parent and swapped into the fragment's root view, so
        // the screen is rebuilt for the new configuration without recreating the fragment.
        fragmantview= inflater.inflate(R.layout.main_f5_xmas, null);
        ViewGroup parent = (ViewGroup)getView();
        parent.removeAllViews();
        parent.addView(fragmantview);
        // The new views have no listeners yet, so the buttons must be wired again.
        set_and_update_screen();
    }

    /**
     * Sets each button's image and a click handler that either launches My_fragment directly or
     * shows an interstitial first; must run after fragmantview holds a freshly inflated layout.
     */
    private void set_and_update_screen() {

        ImageButton ib1 = fragmantview.findViewById(R.id.button_1);
        ImageButton ib2 = fragmantview.findViewById(R.id.button_2);
        ImageButton ib3 = fragmantview.findViewById(R.id.button_3);
        ImageButton ib4 = fragmantview.findViewById(R.id.button_4);
        ImageButton ib5 = fragmantview.findViewById(R.id.button_5);
        ImageButton ib6 = fragmantview.findViewById(R.id.button_6);
        ImageButton ib7 = fragmantview.findViewById(R.id.button_7);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;


        ib1.setImageDrawable(Utils.get_roundedBitmapDrawable_button("mikulas", myResources));
        ib2.setImageDrawable(Utils.get_roundedBitmapDrawable_button("angyalka", myResources));
        ib3.setImageDrawable(Utils.get_roundedBitmapDrawable_button("renszarvas", myResources));
        ib4.setImageDrawable(Utils.get_roundedBitmapDrawable_button("hoember", myResources));
        ib5.setImageDrawable(Utils.get_roundedBitmapDrawable_button("suti", myResources));
        ib6.setImageDrawable(Utils.get_roundedBitmapDrawable_button("girland", myResources));
        ib7.setImageDrawable(Utils.get_roundedBitmapDrawable_button("krampusz", myResources));


        // The two arrays are matched by index: button_1 opens figura_id 31, button_7 opens 37.
        ImageButton[] tomb = {ib1,ib2,ib3,ib4,ib5,ib6,ib7};
        int[] figura_id = {31,32,33,34,35,36,37};


        // Képernyőgombok definiálás
        for ( int i = 0; i < tomb.length; i++) {
            // Copied into a local so each anonymous listener keeps its own index.
            int actual_index = i;
            tomb[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The counter only advances while an ad object exists, so clicks with no ad at
                    // all do not move toward the trigger.
                    if (  (interstitialAd_Google != null) || (interstitialAd_Huawei != null) ) {
                        interstitial_counter = Utils.readPreferences_int(myActivity, "interstitial_counter", 0);
                        interstitial_counter ++;
                        Utils.savePreferences_int(myActivity, "interstitial_counter", interstitial_counter);

                        Log.d(TAG, "Ads: (interstitial != null) || (interstitialAd != null)");

                        // The callback is set on every click but only fires if show() is later
                        // called on this ad.
                        if ( interstitialAd_Google != null ) {

                            interstitialAd_Google.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "Ads: The ad was dismissed.");
                                    if (developer_mode) { Toast.makeText( myContext, "onAdDismissedFullScreenContent", Toast.LENGTH_SHORT).show(); }


                                    // The held ad was cleared in onAdShowedFullScreenContent, so
                                    // this load goes ahead unless one is already running.
                                    requestNewInterstitial_Google();

                                    //indítás
                                    Intent intent = new Intent(myContext, My_fragment.class);
                                    intent.putExtra("figura_id",  figura_id[actual_index] );
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    Log.d("TAG", "Ads: The ad failed to show.");
                                    // The figure opens anyway; the ad that failed is dropped and a
                                    // new one requested.
                                    interstitialAd_Google = null;
                                    requestNewInterstitial_Google();
                                    Intent intent = new Intent(myContext, My_fragment.class);
                                    intent.putExtra("figura_id", figura_id[actual_index]);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    if (developer_mode) { Toast.makeText( myContext, "onAdShowedFullScreenContent", Toast.LENGTH_SHORT).show(); }
                                    // A shown ad cannot be reused, so it is dropped here; the next
                                    // click falls back to a direct launch until a new ad loads.
                                    interstitialAd_Google = null;
                                    Log.d("TAG", "Ads: The ad was shown.");
                                }



                            });



                        }
                        else if ( interstitialAd_Huawei != null ) {

                            // Launching from onAdClosed means the figure only opens after the user
                            // closes the Huawei ad.
                            interstitialAd_Huawei.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Log.d(TAG, "Ads: Huawei Interstatial onAdClosed");
                                    requestNewInterstitial_huawei();

                                    //indítás
                                    Intent intent = new Intent(myContext, My_fragment.class);
                                    intent.putExtra("figura_id",  figura_id[actual_index] );
                                    startActivity(intent);
                                }
                            });
                        }


                    }

                    // Launch directly when no ad is ready, when the counter is not on a trigger
                    // step, or when ad-free is set. Taking Utils.mod as a remainder with a trigger
                    // of 3: counts 1 and 2 give nonzero and launch at once, while count 3 gives 0
                    // and shows the ad. The trigger comes from preferences, falling back to
                    // Utils.admob_interstitial_trigger_c.
                    if ( ((interstitialAd_Google == null) && (interstitialAd_Huawei == null || !interstitialAd_Huawei.isLoaded() ) ) || ( Utils.mod(interstitial_counter, Utils.readPreferences_int(myActivity, "fp123_admob_interstitial_trigger", Utils.admob_interstitial_trigger_c)) != 0 ) || ( Utils.readPreferences_boolean( myActivity,"ad-free", false ) == true ) ) {
                        //indítás
                        Log.d(TAG, "Ads: NO Interstatial -> normal start");
                        Intent intent = new Intent(myContext, My_fragment.class);
                        intent.putExtra("figura_id",  figura_id[actual_index] );
                        startActivity(intent);

                    } else {
                        // Here no launch happens directly; the ad callback set above starts
                        // My_fragment after the ad ends or fails to show.
                        if ( interstitialAd_Google != null ) { interstitialAd_Google.show(myActivity); }
                        else if ( interstitialAd_Huawei != null ) { interstitialAd_Huawei.show(); };
                    }


                }
            });
        }

    } //end-setter
/////////////////////////////
    private void requestNewInterstitial_Google() {
        // Only load when no ad is held or loading, so a loaded but unshown ad is never replaced.
        if ( interstitialAd_Google == null && !is_loading_Google ) {
            // Set before the asynchronous load so repeated calls from onResume or callbacks do not
            // start a second load.
            is_loading_Google = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(myContext,admob_id, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // Both callbacks clear the loading flag; otherwise no further load could ever
                    // start.
                    is_loading_Google = false;
                    interstitialAd_Google = interstitialAd;
                    Log.i(TAG, "Ads: interstitialAd onAdLoaded");
                    if (developer_mode){ Toast.makeText( myContext, "interstitialAd_Google LOADED", Toast.LENGTH_SHORT).show(); }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    Log.i(TAG, "Ads: interstitialAd Error:" + loadAdError.getMessage() );
                    if (developer_mode){ Toast.makeText( myContext, "Ads: Google Interstatial onAdFailedToLoad= " + loadAdError.getMessage(), Toast.LENGTH_SHORT).show(); }
                    is_loading_Google = false;
                    // Clearing the ad lets the next onResume or dismissal try again.
                    interstitialAd_Google = null;
                }
            });

        }
    }

    private void requestNewInterstitial_huawei() {

        // Skips loading when an ad is already loaded or on its way, so a ready ad is not replaced.
        if (interstitialAd_Huawei.isLoaded() || interstitialAd_Huawei.isLoading() ) {

        } else {
            Log.d(TAG, "Ads: Huawei requestNewInterstitial_huawei");

            AdParam adParam = new AdParam.Builder().build();
            interstitialAd_Huawei.loadAd(adParam);

        }
    }

/////////////////////

    @Override
    public void onResume() {
        //reklámok kezelése on resume
        // admob_id is set only on the Google path; a failed or used ad is reloaded here.
        if (admob_id != null) { requestNewInterstitial_Google(); }
        // The Huawei ad object exists only on the Huawei path, so this check also keeps Google and
        // ad-free sessions from calling it.
        if (interstitialAd_Huawei != null) { requestNewInterstitial_huawei(); }

        super.onResume();
    }



}
