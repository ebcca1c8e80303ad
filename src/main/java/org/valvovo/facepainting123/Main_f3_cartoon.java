/*
 * Shows six cartoon face-painting buttons and opens My_fragment for the chosen figure, sometimes
 * after a full-screen interstitial ad from either Google or Huawei. onCreate reads flags from
 * preferences, picks at most one ad provider and starts loading an ad. onCreateView and
 * onConfigurationChanged inflate the layout and call set_and_update_screen to bind button images
 * and click listeners. A click either starts the figure activity at once or shows the ad, whose
 * close callback then starts it, and the request methods and onResume keep a new ad loading after
 * one is used or fails.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Main_f3_cartoon extends Fragment {
    private static final String TAG = Main_f3_cartoon.class.getSimpleName();
    private View fragmantview;
    /**
     * Provider flags are read from preferences in onCreate; Google wins when both are set, and
     * force_huawei_services enables Huawei even without is_Huawei_HMS.
     */
    boolean is_Google_GMS = false;
    boolean is_Huawei_HMS = false;
    boolean force_huawei_services = false;

    /**
     * Non-null only after a load succeeded, and set back to null once the ad has been shown or
     * failed to show, so a non-null value means a ready ad.
     */
    private InterstitialAd interstitialAd_Google = null;
    private boolean is_loading_Google = false; // a Google interstitial load is in flight
    private com.huawei.hms.ads.InterstitialAd interstitialAd_Huawei = null;
    /**
     * Mirrors the value stored under "interstitial_counter"; clicks read the stored value and
     * write it back, so the count survives new fragment instances.
     */
    private int interstitial_counter = 0;
    private Context myContext = null;
    private Activity myActivity = null;
    private Resources myResources = null;
    /**
     * Left null unless the Google path runs in onCreate, which onResume uses to decide whether to
     * request a Google ad.
     */
    private String admob_id;
    private boolean developer_mode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Context and activity are cached once here and used later by listeners and ad callbacks.
        myContext = getActivity().getBaseContext();
        myActivity = getActivity();
        myResources = getResources();
        developer_mode = Utils.readPreferences_boolean(myActivity, "developer_mode", false);
        is_Google_GMS = Utils.readPreferences_boolean(myActivity, "is_google_GMS", false);
        is_Huawei_HMS = Utils.readPreferences_boolean(myActivity, "is_Huawei_HMS", false);
        force_huawei_services = Utils.readPreferences_boolean(myActivity, "developer_mode_force_huawei",false);

        // Ad-free users get no ad object at all, so on their clicks every ad branch is skipped and
        // the counter is never incremented.
        boolean ad_free = Utils.readPreferences_boolean(myActivity, "ad-free", false);
        if (!ad_free ) { //no ADs to ad-free users

            if( is_Google_GMS ) {
                Log.d(TAG, "Ads: Google Interstatial ADs");
                if( BuildConfig.DEBUG_MODE )
                    admob_id = "ca-app-pub-3940256099942544/1033173712";   //use test ADs
                else
                    admob_id = getResources().getString(R.string.admob_adUnitId_interstitial);

                // The counter is restored before the first load so the click logic continues the
                // persisted count.
                interstitial_counter = Utils.readPreferences_int(myActivity, "interstitial_counter", 0);
                requestNewInterstitial_Google();
            }
            else if( is_Huawei_HMS || force_huawei_services ) {
                Log.d(TAG, "Ads: Huawei Interstatial ADs");
                // The Huawei ad object exists from here on even before it has loaded, so clicks
                // must also check isLoaded.
                interstitialAd_Huawei = new com.huawei.hms.ads.InterstitialAd(myContext);
                if( BuildConfig.DEBUG_MODE ) {
                    interstitialAd_Huawei.setAdId("teste9ih9j0rc3");    //use test ADs
                } else {
                    interstitialAd_Huawei.setAdId( "YOUR_HUAWEI_AD_ID" );
                }
                interstitial_counter = Utils.readPreferences_int(myActivity, "interstitial_counter", 0);
                requestNewInterstitial_huawei();
                // This listener only logs load failures; a click replaces it with one that handles
                // closing, and the failure logging is then gone.
                interstitialAd_Huawei.setAdListener( new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        Log.w(TAG, "Ads: Huawei Interstatial onAdFailedToLoad: " + Utils.get_Huawei_AD_ErrorCode( errorCode ));
                        if( developer_mode ) { Toast.makeText( myContext, "Ads: Huawei Interstatial onAdFailedToLoad= " + Utils.get_Huawei_AD_ErrorCode( errorCode ), Toast.LENGTH_SHORT ).show(); }
                    }
                } );
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before inflation so whatever it sets is already in place when the layout's
        // resources are resolved.
        Utils.set_Language_from_sharedpreference(myActivity, myContext);
        fragmantview = inflater.inflate(R.layout.main_f3_cartoon, container, false);
        set_and_update_screen();
        return fragmantview;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.set_Language_from_sharedpreference(myActivity, myContext);
        // The layout is inflated again without a parent and swapped into the fragment's root view,
        // which discards the old buttons, so listeners must be bound again below.
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fragmantview = inflater.inflate(R.layout.main_f3_cartoon, null);
        ViewGroup parent = (ViewGroup) getView();
        parent.removeAllViews();
        parent.addView(fragmantview);
        set_and_update_screen();
    }


    /**
     * Sets each button's rounded image and a click listener that maps the button to a figure id
     * and decides between opening the figure directly and showing an interstitial first.
     */
    private void set_and_update_screen(){

        ImageButton button_1 = fragmantview.findViewById(R.id.button_1);
        ImageButton button_2 = fragmantview.findViewById(R.id.button_2);
        ImageButton button_3 = fragmantview.findViewById(R.id.button_3);
        ImageButton button_4 = fragmantview.findViewById(R.id.button_4);
        ImageButton button_5 = fragmantview.findViewById(R.id.button_5);
        ImageButton button_6 = fragmantview.findViewById(R.id.button_6);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        button_1.setImageDrawable( Utils.get_roundedBitmapDrawable_button("angry_lany", myResources) );
        button_2.setImageDrawable( Utils.get_roundedBitmapDrawable_button("minyon_fiu", myResources) );
        button_3.setImageDrawable( Utils.get_roundedBitmapDrawable_button("hellokitty_lany", myResources) );
        button_4.setImageDrawable( Utils.get_roundedBitmapDrawable_button("pokego", myResources) );
        button_5.setImageDrawable( Utils.get_roundedBitmapDrawable_button("pikachu1_fiu", myResources) );
        button_6.setImageDrawable( Utils.get_roundedBitmapDrawable_button("pikachu2_lany", myResources) );


        // The list order is what pairs buttons with figura_id, not the button numbers: button_3
        // gets 7, button_1 gets 17, button_2 gets 21, then button_4, button_5 and button_6 get 27,
        // 28 and 29.
        List<ImageButton> button_list = new ArrayList<ImageButton>(Arrays.asList( button_3,button_1,button_2,button_4,button_5, button_6 ));
        final int figura_id[] = {7,17,21,27,28,29};
        int i=0;

        for(final ImageButton bt : button_list) {

            // Each listener captures its own copy of the index; the shared counter i keeps
            // advancing for the next button.
            final int actual_index = i++;
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The counter grows only when an ad object exists, so with no provider
                    // configured or an ad-free user it stays unchanged.
                    if( (interstitialAd_Google != null) || (interstitialAd_Huawei  != null) ) {
                        interstitial_counter = Utils.readPreferences_int(myActivity, "interstitial_counter", 0) + 1;
                        Utils.savePreferences_int(myActivity, "interstitial_counter", interstitial_counter );
                        Log.d(TAG, "Ads: (interstitial != null) || (interstitialAd != null)");
                        // The callback is attached on every such click even when the ad is not
                        // shown below; it fires only if show is later called.
                        if( interstitialAd_Google != null ) {
                            interstitialAd_Google.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "Ads: The ad was dismissed.");
                                    if( developer_mode ) { Toast.makeText( myContext, "onAdDismissedFullScreenContent", Toast.LENGTH_SHORT ).show(); }
                                    // Requesting in the dismiss callback loads the next ad before
                                    // the figure activity takes over the screen.
                                    requestNewInterstitial_Google();
                                    final Intent mainIntent = new Intent( myContext, My_fragment.class);
                                    mainIntent.putExtra( "figura_id", figura_id[actual_index] );
                                    startActivity(mainIntent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "Ads: The ad failed to show.");
                                    // The figure opens anyway; the ad that failed is dropped and a
                                    // new one requested.
                                    interstitialAd_Google = null;
                                    requestNewInterstitial_Google();
                                    final Intent mainIntent = new Intent( myContext, My_fragment.class);
                                    mainIntent.putExtra( "figura_id", figura_id[actual_index] );
                                    startActivity(mainIntent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    if( developer_mode ) { Toast.makeText( myContext, "onAdShowedFullScreenContent", Toast.LENGTH_SHORT ).show(); }
                                    // Clearing the field once shown keeps the same ad from being
                                    // shown twice and lets requestNewInterstitial_Google load a
                                    // replacement.
                                    interstitialAd_Google = null;
                                    Log.d("TAG", "Ads: The ad was shown.");
                                }
                            });
                        } else if( interstitialAd_Huawei != null ) {

                            // Only the close event opens the figure here, so a Huawei ad that is
                            // shown but never closed leaves the figure unopened.
                            interstitialAd_Huawei.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Log.d(TAG, "Ads: Huawei Interstatial onAdClosed");
                                    requestNewInterstitial_huawei();
                                    final Intent mainIntent = new Intent( myContext, My_fragment.class);
                                    mainIntent.putExtra( "figura_id", figura_id[actual_index] );
                                    startActivity(mainIntent);
                                }
                            });
                        }
                    }

                    // The figure opens directly when no ready ad exists, when Utils.mod of the
                    // counter and the stored trigger (default Utils.admob_interstitial_trigger_c)
                    // is non-zero, or when the user is ad-free. If Utils.mod gives the usual
                    // remainder and the trigger is 3, counters 1 and 2 open directly and counter 3
                    // shows the ad.
                    if( ((interstitialAd_Google == null) && ((interstitialAd_Huawei == null) || (!interstitialAd_Huawei.isLoaded()))) ||
                        (Utils.mod(interstitial_counter, Utils.readPreferences_int(myActivity, "fp123_admob_interstitial_trigger", Utils.admob_interstitial_trigger_c)) != 0) ||
                        Utils.readPreferences_boolean(myActivity, "ad-free", false )  ) {
                        Log.d(TAG, "Ads: NO Interstatial -> normal start");
                        final Intent mainIntent = new Intent( myContext, My_fragment.class);
                        mainIntent.putExtra( "figura_id", figura_id[actual_index] );
                        startActivity(mainIntent);
                    }
                    else if( interstitialAd_Google != null ) {
                        interstitialAd_Google.show(myActivity);
                    }
                    else if( interstitialAd_Huawei != null ) {
                        interstitialAd_Huawei.show();
                    }
                }
            });
        }
    }


    // -------------------------------------------     Google ADs ---------------------------------------------------------------

    private void requestNewInterstitial_Google() {
        // A held ad is kept until it is shown; a new load starts only when the field is empty and
        // no load is in flight.
        if( interstitialAd_Google == null && !is_loading_Google ) {
            // Set before the asynchronous load so calls from onResume or callbacks made meanwhile
            // do not start a second load.
            is_loading_Google = true;
            AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load( myContext, admob_id, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Both callbacks clear the flag, so a finished load of either outcome
                        // allows the next request.
                        is_loading_Google = false;
                        interstitialAd_Google = interstitialAd;
                        Log.i(TAG, "Ads: interstitialAd onAdLoaded");
                        if( developer_mode ) { Toast.makeText( myContext, "interstitialAd_Google LOADED", Toast.LENGTH_SHORT ).show(); }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, "Ads: interstitialAd Error:" + loadAdError.getMessage());
                        if( developer_mode ) { Toast.makeText( myContext, "Ads: Google Interstatial onAdFailedToLoad= " + loadAdError.getMessage(), Toast.LENGTH_SHORT ).show(); }
                        // After a failure nothing retries here; the next onResume or dismiss
                        // callback issues the next request.
                        is_loading_Google = false;
                        interstitialAd_Google = null;
                    }
                });
        }
    }


    // -------------------------------------------     Huawei ADs ---------------------------------------------------------------

    private void requestNewInterstitial_huawei() {
        // Skipping when an ad is loaded or loading keeps a ready ad in place and avoids
        // overlapping requests.
        if ( (!interstitialAd_Huawei.isLoaded()) && (!interstitialAd_Huawei.isLoading())) {
            Log.d(TAG, "Ads: Huawei requestNewInterstitial_huawei" );
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd_Huawei.loadAd(adParam);
        }
    }


    @Override
    public void onResume() {
        // admob_id is set only on the Google path; a failed or used ad is reloaded here.
        if( admob_id != null )
            requestNewInterstitial_Google();
        // The Huawei object is created only on the Huawei path, so this null check limits
        // reloading to that provider.
        if( interstitialAd_Huawei != null )
            requestNewInterstitial_huawei();
        super.onResume();
    }

}
