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

/**
 * Fragment with eight hero buttons. Each button opens My_fragment with a figure id, sometimes
 * after an interstitial ad from Google or Huawei ad services.
 */
public class Main_f2_heroes extends Fragment {

    private final static String TAG = Main_f2_heroes.class.getSimpleName();

    private View myView;
    boolean is_Google_GMS = false;
    boolean is_Huawei_HMS = false;
    boolean force_huawei_services = false;
    //Google ADs
    private InterstitialAd interstitialAd_Google = null;
    private boolean is_loading_Google = false; // a Google interstitial load is in flight
    //Huawei ADs
    private com.huawei.hms.ads.InterstitialAd interstitialAd_Huawei = null;
    private int interstitial_counter = 0;
    private String admob_id;  //for interstatial ADs Google
    private Context myContext = null;
    private Activity myActivity = null;
    private Resources myResources = null;
    private boolean developer_mode = false;

    /**
     * Reads the service flags and the ad-free state once. Ad objects are created, and their first
     * load started, only when ad-free is off.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here because the click listeners and ad callbacks use these fields later.
        myContext = getActivity().getBaseContext();
        myActivity = getActivity();
        myResources = getResources();
        developer_mode = Utils.readPreferences_boolean(myActivity, "developer_mode", false);
        is_Google_GMS = Utils.readPreferences_boolean(myActivity, "is_google_GMS", false);
        is_Huawei_HMS = Utils.readPreferences_boolean(myActivity, "is_Huawei_HMS", false);
        force_huawei_services = Utils.readPreferences_boolean(myActivity, "developer_mode_force_huawei", false);

        //AD initialization ONLY, if ADfree_mode == false
        if (!Utils.readPreferences_boolean(myActivity, "ad-free", false)) {

            // Google takes precedence. Huawei ads load only when Google services are not flagged
            // and either Huawei services are present or the developer setting forces them.
            if (is_Google_GMS) {
                Log.d(TAG, "Ads: Google Interstatial ADs");

                //Google AD id depends on current build type
                if (BuildConfig.DEBUG_MODE){
                    //static Google ADs test id
                    admob_id = "ca-app-pub-3940256099942544/1033173712";
                }else{
                    //real GOOGLE ADs id
                    admob_id = getResources().getString(R.string.admob_adUnitId_interstitial);
                }

                // Restores the persisted click count so the ad cadence continues from the previous
                // session.
                interstitial_counter = Utils.readPreferences_int(myActivity, "interstitial_counter", 0);
                requestNewInterstitial_Google();
            } else if (is_Huawei_HMS || force_huawei_services) {
                Log.d(TAG, "Ads: Huawei Interstatial ADs");

                interstitialAd_Huawei = new com.huawei.hms.ads.InterstitialAd(myContext);
                //Huawei AD id depends on current build type
                if (BuildConfig.DEBUG_MODE){
                    //Huawei ADs test id
                    interstitialAd_Huawei.setAdId("teste9ih9j0rc3");
                }else{
                    //real Huawei ADs id
                    interstitialAd_Huawei.setAdId("YOUR_HUAWEI_AD_ID");
                }
                interstitial_counter = Utils.readPreferences_int(myActivity, "interstitial_counter", 0);
                requestNewInterstitial_huawei();

                //AdListener_huawei for interstatial ADs
                interstitialAd_Huawei.setAdListener(new com.huawei.hms.ads.AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        Log.w(TAG, "Ads: Huawei Interstatial onAdFailedToLoad: "+ Utils.get_Huawei_AD_ErrorCode(errorCode));
                        if (developer_mode) {
                            Toast.makeText(myContext, "Ads: Huawei Interstatial onAdFailedToLoad= " + Utils.get_Huawei_AD_ErrorCode(errorCode), Toast.LENGTH_SHORT).show();
                        }
                    }
                  }
                );
            }
        }


    }

    /**
     * The language is applied before inflating so the layout's strings resolve in the stored
     * language. set_and_update_screen reads myView, so it must run after the inflate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                //load selected language from preferences
                Utils.set_Language_from_sharedpreference(myActivity, myContext);
                //fist display screen
                myView = inflater.inflate(R.layout.main_f2_heroes, container, false);

                //set touch buttons and new picture resources
                set_and_update_screen();
            return myView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

                //screen rotation
                Utils.set_Language_from_sharedpreference(myActivity, myContext);

                //Re-draw new container if screen rotated
                LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent and attached below by replacing the children of the
                // fragment's root view. getView() is non-null only after onCreateView has returned
                // a view.
                myView = inflater.inflate(R.layout.main_f2_heroes, null, false);
                //MUST USE container !!!
                ViewGroup root = (ViewGroup) getView();
                root.removeAllViews(); // Removes all childviews from container.
                root.addView(myView);

                //set touch buttons and new picture resources
                set_and_update_screen();

    }

    /**
     * Binds images and click handlers to the current myView. It runs again after rotation because
     * the new view has fresh buttons with no listeners.
     */
    private void set_and_update_screen() {

        //buttons
        ImageButton button_1 = myView.findViewById(R.id.button_1);
        ImageButton button_2 = myView.findViewById(R.id.button_2);
        ImageButton button_3 = myView.findViewById(R.id.button_3);
        ImageButton button_4 = myView.findViewById(R.id.button_4);
        ImageButton button_5 = myView.findViewById(R.id.button_5);
        ImageButton button_6 = myView.findViewById(R.id.button_6);
        ImageButton button_7 = myView.findViewById(R.id.button_7);
        ImageButton button_8 = myView.findViewById(R.id.button_8);

        //show images
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        button_5.setImageDrawable(Utils.get_roundedBitmapDrawable_button("batman_fiu", myResources));
        button_7.setImageDrawable(Utils.get_roundedBitmapDrawable_button("spiderman_fiu", myResources));
        button_3.setImageDrawable(Utils.get_roundedBitmapDrawable_button("superman_fiu", myResources));
        button_4.setImageDrawable(Utils.get_roundedBitmapDrawable_button("vasember_fiu", myResources));
        button_6.setImageDrawable(Utils.get_roundedBitmapDrawable_button("lovag", myResources));
        button_8.setImageDrawable(Utils.get_roundedBitmapDrawable_button("hulk", myResources));
        button_2.setImageDrawable(Utils.get_roundedBitmapDrawable_button("captainamerica", myResources));
        button_1.setImageDrawable(Utils.get_roundedBitmapDrawable_button("optimus_new", myResources));


        // Figure ids passed to My_fragment, in the same order as the buttons
        ImageButton[] button_arr = {button_6, button_7, button_3, button_4,
                button_5, button_8, button_2, button_1
        };
        // Parallel to button_arr: entry i of both arrays belongs together, so button_6 opens
        // figure 39. Both must keep 8 entries to match the loop bound.
        int[] figura_id = {39, 8, 10, 16,
                4, 49, 48, 54
        };


        // Set onClickListeners for each button
        for (int i = 0; i < 8; i++) {
        // Copied into a final local so each listener keeps its own index, since the anonymous
        // class cannot capture the changing loop variable.
        final int actual_index = i;
        button_arr[i].setOnClickListener(new View.OnClickListener() {

            // A click counts toward the ad cadence only while an ad object exists. The counter is
            // reread from preferences and incremented, so the cadence carries across screens and
            // restarts. An ad is shown only when Utils.mod(counter, trigger) is 0, ad-free is off
            // and the ad is ready. The trigger defaults to 5, so a stored counter of 4 becomes 5
            // on this click.
            @Override
            public void onClick(View v) {  //v
                // Start intent with extra value and pass the selected figure to My_fragment
                //Launch new activity with interstitial ADs (if any ADs)
                if ((interstitialAd_Google != null) || (interstitialAd_Huawei != null)) {
                    //increase stored counter after touch
                    interstitial_counter = Utils.readPreferences_int(myActivity, "interstitial_counter", 0) + 1;
                    //save counter to sharedPreferences
                    Utils.savePreferences_int(myActivity, "interstitial_counter", interstitial_counter);
                    Log.d(TAG, "Ads: (interstitial != null) || (interstitialAd != null)");
                    //Google ADs
                    if (interstitialAd_Google != null) {
                        // Launch the activity after the advertisement is dismissed
                        interstitialAd_Google.setFullScreenContentCallback(new FullScreenContentCallback() {

                            // When an ad is shown, the figure screen opens from this dismiss
                            // callback rather than directly. The next ad is requested first, then
                            // the chosen figure is launched.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "Ads: The ad was dismissed.");
                                if (developer_mode) {
                                    Toast.makeText(myContext, "onAdDismissedFullScreenContent", Toast.LENGTH_SHORT).show();
                                }
                                //requestNewInterstitial_Google() get new instance
                                //after OLD ADD dismissed!!!
                                requestNewInterstitial_Google();
                                //Launch new activity
                                Intent intent = new Intent(myContext, My_fragment.class);
                                intent.putExtra("figura_id", figura_id[actual_index]);
                                startActivity(intent);

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "Ads: The ad failed to show.");
                                // The figure opens anyway; the ad that failed is dropped and a new
                                // one requested.
                                interstitialAd_Google = null;
                                requestNewInterstitial_Google();
                                Intent intent = new Intent(myContext, My_fragment.class);
                                intent.putExtra("figura_id", figura_id[actual_index]);
                                startActivity(intent);
                            }

                            // Clearing the field once the ad is on screen makes later clicks start
                            // directly. This lasts until a fresh ad loads, because
                            // requestNewInterstitial_Google only loads while the field is null.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                if (developer_mode) {
                                    Toast.makeText(myContext, "onAdShowedFullScreenContent", Toast.LENGTH_SHORT).show();
                                }

                                // Make sure to set the ads Object to null, so when it's loaded again
                                // (onAdLoaded interstitialAd != null) it can be treated as a new object.
                                interstitialAd_Google = null;
                                Log.d("TAG", "Ads: The ad was shown.");
                            }
                        });
                    }//end (interstitialAd_Google != null)

                    //Huawei ADs
                    else if (interstitialAd_Huawei != null) {
                        //AdListener method, after ADs dismissed
                        interstitialAd_Huawei.setAdListener(new AdListener() {
                            // On Huawei the figure screen opens when the ad closes. A new load is
                            // requested first, and requestNewInterstitial_huawei skips it while an
                            // ad is already loaded or loading.
                            @Override
                            public void onAdClosed() {
                                Log.d(TAG, "Ads: Huawei Interstatial onAdClosed");
                                requestNewInterstitial_huawei();
                                //Launch new activity
                                Intent intent = new Intent(myContext, My_fragment.class);
                                intent.putExtra("figura_id", figura_id[actual_index]);
                                startActivity(intent);
                            } //end onAdClosed
                        }); //end Huawei AdListener
                    }
                }//end (interstitial != null) {

                //If NO any ADs or "interstitial_counter" mod "Interstitial_Ads_trigger" != 0 -> direct start!
                if (((interstitialAd_Google == null) && ((interstitialAd_Huawei == null) || (!interstitialAd_Huawei.isLoaded()))) || //next one: show interstatial only after each "Interstitial_Ads_trigger" touch!!!

                        (Utils.mod(interstitial_counter, Utils.readPreferences_int(myActivity, "fp123_admob_interstitial_trigger", Utils.admob_interstitial_trigger_c)) != 0) ||

                        //NO interstatial ADs if "ad-free" true
                        Utils.readPreferences_boolean(myActivity, "ad-free", false)) {

                    // Taken when no ad is ready, the cadence is not reached, or ad-free was
                    // switched on after the ads were created.
                    Log.d(TAG, "Ads: NO Interstatial -> normal start");

                    //Launch new activity
                    Intent intent = new Intent(myContext, My_fragment.class);
                    intent.putExtra("figura_id", figura_id[actual_index]);
                    startActivity(intent);
                }//end NO Interstatial
                else {
                    //Launch interstatial ADs
                        if (interstitialAd_Google != null) {
                                        // The figure screen is not launched here. It opens from
                                        // the dismiss or close callback set earlier in this same
                                        // click.
                                        interstitialAd_Google.show(myActivity);
                        } else if (interstitialAd_Huawei != null) {
                                        interstitialAd_Huawei.show();
                        }
                }
            }
        });//end onClickListener
        }//end for()
    }

    //Google ADs
    private void requestNewInterstitial_Google() {
                // Loads only while no ad is held or loading, so a held ad is never replaced. The
                // field is filled later and asynchronously, in onAdLoaded.
                if (interstitialAd_Google == null && !is_loading_Google) {
                    is_loading_Google = true;
                    // !!! load new add
                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(myContext, admob_id, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // interstitialAd object filled, good
                            is_loading_Google = false;
                            interstitialAd_Google = ad;
                            Log.i(TAG, "Ads: interstitialAd onAdLoaded");
                            if (developer_mode) {
                                Toast.makeText(myContext, "interstitialAd_Google LOADED", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            Log.i(TAG, "Ads: interstitialAd Error:" + loadAdError.getMessage());
                            if (developer_mode) {
                                Toast.makeText(myContext, "Ads: Google Interstatial onAdFailedToLoad= " + loadAdError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            is_loading_Google = false;
                            interstitialAd_Google = null;
                        }
                    });
                }
    }

    //Huawei ADs
    private void requestNewInterstitial_huawei() {
                // Skips the request while an ad is loaded or a load is in flight, which avoids
                // duplicate requests. interstitialAd_Huawei must already exist, and onCreate
                // creates it only on the Huawei path.
                if (!interstitialAd_Huawei.isLoaded() && !interstitialAd_Huawei.isLoading()) {
                    Log.d(TAG, "Ads: Huawei requestNewInterstitial_huawei");
                    AdParam adParam = new AdParam.Builder().build();
                    interstitialAd_Huawei.loadAd(adParam);
                }
    }

    /**
     * Requests a fresh Huawei ad on return unless one is already loaded or loading.
     */
    @Override
    public void onResume() {

                //Google ADs: admob_id is set only on the Google path; a failed or used ad is
                //reloaded here.
                if (admob_id != null) {
                    requestNewInterstitial_Google();
                }
                //Huawei AD update
                if (interstitialAd_Huawei != null) {
                    requestNewInterstitial_huawei();
                }
     super.onResume();
    }


} // Main_f2_heroes
