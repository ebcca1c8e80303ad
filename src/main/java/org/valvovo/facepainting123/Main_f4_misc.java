/*
 * A screen of eleven image buttons, each of which opens My_fragment with its own figura_id extra,
 * sometimes showing a full-screen interstitial ad first. onCreate reads preferences to pick the
 * Google or the Huawei ad path, or neither when ad-free, and starts the first load; onResume asks
 * for a reload. Each click on a button raises a persisted counter while an ad object exists. If an
 * ad is ready and the counter meets the trigger, the ad is shown and its dismiss or close callback
 * opens the figure; otherwise the figure opens at once. The ad references and the loading flag are
 * shared by the click handlers, the load callbacks and onResume.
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

public class Main_f4_misc extends Fragment {

    private static final String TAG = "Main_f4_misc";

    private View fragmantview;
    boolean is_Google_GMS=false;  //GooglePlayService boolean
    boolean  is_Huawei_HMS=false; //HuaweiHmsService boolean
    boolean  force_huawei_services=false; //"developer_mode_force_huawei" boolean

    private String admob_id; //admob UNIT ad ID

    private InterstitialAd interstitialAd_Google = null;
    private boolean is_loading_Google = false; // a Google interstitial load is in flight
    private com.huawei.hms.ads.InterstitialAd interstitialAd_Huawei = null;
    /**
     * In-memory copy of the "interstitial_counter" preference, restored in onCreate and rewritten
     * on each click while an ad object exists, so the show cycle carries over between launches.
     */
    private int interstitial_counter =0;


    /**
     * Cached in onCreate and read later by the click listeners and ad callbacks, which run outside
     * the lifecycle method that set them.
     */
    private Context myContext = null;
    private Activity myActivity = null;
    private Resources myResources = null;

    /**
     * When true, ad events also appear as toasts instead of only in the log.
     */
    private boolean developer_mode = false;


    public Main_f4_misc(){}  // Required empty public constructor

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs while the fragment is attached.
        myContext = getActivity().getBaseContext();
        myActivity = getActivity();
        myResources = getResources();

        developer_mode = Utils.readPreferences_boolean(myActivity,"developer_mode",false);
        is_Google_GMS = Utils.readPreferences_boolean(myActivity,"is_google_GMS",false);
        is_Huawei_HMS = Utils.readPreferences_boolean(myActivity,"is_Huawei_HMS",false);
        force_huawei_services = Utils.readPreferences_boolean(myActivity,"developer_mode_force_huawei",false);

        // With ad-free set, no ad object is created and admob_id stays null, so onResume loads
        // nothing and every click opens its figure directly.
        if(!Utils.readPreferences_boolean(myActivity,"ad-free",false)) {
            // The Google path wins when both flags are set; the Huawei path runs when GMS is false
            // and either HMS is present or the developer override forces it.
            if(is_Google_GMS){  //Google GMS ADs
                Log.d(TAG,"Ads: Google Interstatial ADs");
                admob_id = BuildConfig.DEBUG_MODE?"ca-app-pub-3940256099942544/1033173712":getResources().getString(R.string.admob_adUnitId_interstitial);
                interstitial_counter = Utils.readPreferences_int(myActivity,"interstitial_counter",0);
                requestNewInterstitial_Google();
            } else if(is_Huawei_HMS||  force_huawei_services){//Huawei HMS ADs
                    Log.d(TAG,"Ads: Huawei Interstatial ADs");
                // The Huawei ad object exists from here on even before anything loads, which is
                // why readiness is later checked with isLoaded().
                interstitialAd_Huawei = new com.huawei.hms.ads.InterstitialAd(myContext);
                interstitialAd_Huawei.setAdId(BuildConfig.DEBUG_MODE?"teste9ih9j0rc3":"YOUR_HUAWEI_AD_ID");
                interstitial_counter = Utils.readPreferences_int(myActivity,"interstitial_counter",0);
                requestNewInterstitial_huawei();

                // This listener only reports load failures; the click handler later installs its
                // own listener on the same object.
                interstitialAd_Huawei.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int i) {
                        Log.w(TAG,"Ads: Huawei Interstatial onAdFailedToLoad: "+ Utils.get_Huawei_AD_ErrorCode(i));
                        if (developer_mode)Toast.makeText(myContext, "Ads: Huawei Interstatial onAdFailedToLoad= "+ Utils.get_Huawei_AD_ErrorCode(i), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } //ADFREE FALSE
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The language is applied before inflating so the layout's strings resolve in the saved
        // locale.
        Utils.set_Language_from_sharedpreference(myActivity,myContext);
        // fragmantview must be assigned before set_and_update_screen, which finds every button
        // through it.
        fragmantview = inflater.inflate(R.layout.main_f4_misc, container, false); set_and_update_screen();
        return fragmantview;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.set_Language_from_sharedpreference(myActivity,myContext);
        // On a configuration change a fresh layout is inflated without a parent, swapped in as the
        // only child of the fragment's root view, and then rewired, because the old buttons and
        // listeners are discarded.
        fragmantview = ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_f4_misc, null);
        ViewGroup parentView = (ViewGroup) getView();
        parentView.removeAllViews();
        parentView.addView(fragmantview);
        set_and_update_screen();
    }

    /**
     * Looks up the buttons, gives each one a rounded image chosen by resource name, and attaches
     * one click listener per button.
     */
    private void set_and_update_screen(){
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
        ImageButton button_1 = fragmantview.findViewById(R.id.button_1);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        button_7.setImageDrawable(Utils.get_roundedBitmapDrawable_button("hercegno1_lany",myResources));
        button_9.setImageDrawable(Utils.get_roundedBitmapDrawable_button("hercegno2_lany",myResources));
        button_4.setImageDrawable(Utils.get_roundedBitmapDrawable_button("szivarvany_lany",myResources));
        button_5.setImageDrawable(Utils.get_roundedBitmapDrawable_button("kaloz_fiu",myResources));
        button_6.setImageDrawable(Utils.get_roundedBitmapDrawable_button("koponya_fiu",myResources));
        button_8.setImageDrawable(Utils.get_roundedBitmapDrawable_button("sarkany_fiu",myResources));
        button_2.setImageDrawable(Utils.get_roundedBitmapDrawable_button("indian",myResources));
        button_3.setImageDrawable(Utils.get_roundedBitmapDrawable_button("kamion",myResources));
        button_10.setImageDrawable(Utils.get_roundedBitmapDrawable_button("bohoc",myResources));
        button_11.setImageDrawable(Utils.get_roundedBitmapDrawable_button("spaceman",myResources));
        button_1.setImageDrawable(Utils.get_roundedBitmapDrawable_button("szelli_new",myResources));

        // This array is matched to figura_id by index. button_8 comes before button_7 here, so
        // button_8 gets 24 and button_7 gets 25. Reordering either array changes which figure each
        // button opens.
        final ImageButton[] buttons = { button_2,button_3,button_4,button_5,button_6,button_8,button_7,button_9,button_10,button_11, button_1};
        // Parallel to buttons with eleven entries each; for example index 0 wires button_2 to 42
        // and index 10 wires button_1 to 55.
        final int[] figura_id = {42,43,22,23,15,24,25,26,44,53,55};

        for (int i = 0, n = buttons.length; i < n; i++) {
            // A final copy of the loop index, so each listener captures its own position.
            final int actual_index=i;
            buttons[actual_index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                 // The counter advances only when some ad object exists, so clicks made with ads
                 // off or not yet created leave the cycle unchanged; it is re-read from
                 // preferences and then saved, keeping the stored and in-memory values equal.
                 if((interstitialAd_Google != null) || (interstitialAd_Huawei != null)){
                 interstitial_counter = Utils.readPreferences_int(myActivity,"interstitial_counter",0) +1;
                 Utils.savePreferences_int(myActivity,"interstitial_counter",interstitial_counter);
                 Log.d(TAG,"Ads: (interstitial != null) || (interstitialAd != null)");
                 if(interstitialAd_Google != null) {//Google ADs
                 // The callback is set again on every click so that it captures this click's
                 // index, and the figure opened after the ad is the one the user tapped.
                 interstitialAd_Google.setFullScreenContentCallback(
                 new FullScreenContentCallback() {
                 @Override
                public void onAdDismissedFullScreenContent() {
                 // Called when fullscreen content is dismissed.
                  Log.d("TAG", "Ads: The ad was dismissed.");
                  if (developer_mode) Toast.makeText(myContext, "onAdDismissedFullScreenContent", Toast.LENGTH_SHORT).show();
                  // onAdShowedFullScreenContent has already cleared the reference, so this request
                  // gets past the null check and loads a fresh ad.
                  requestNewInterstitial_Google();
                  Intent intent = new Intent(myContext, My_fragment.class);
                  intent.putExtra("figura_id", figura_id[actual_index]);
                  startActivity(intent);
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                  // Called when fullscreen content failed to show.
                  Log.d("TAG", "Ads: The ad failed to show.");
                  // The figure opens anyway; the ad that failed is dropped and a new one requested.
                  interstitialAd_Google = null;
                  requestNewInterstitial_Google();
                  Intent intent = new Intent(myContext, My_fragment.class);
                  intent.putExtra("figura_id", figura_id[actual_index]);
                  startActivity(intent);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                 // Called when fullscreen content is shown.
                if (developer_mode) Toast.makeText(myContext, "onAdShowedFullScreenContent", Toast.LENGTH_SHORT).show();
                 // Make sure to set your reference to null so you don't
                 // show it a second time.
                 interstitialAd_Google = null;
                 Log.d("TAG", "Ads: The ad was shown.");
                  }
                  });
                    }else if(interstitialAd_Huawei != null){//Huawei ADs
                     // As with the Google callback, the listener is replaced on each click to
                     // capture the tapped figure.
                     interstitialAd_Huawei.setAdListener(new AdListener() { //Huawei ADs
                     @Override
                     public void onAdClosed() {
                     Log.d(TAG, "Ads: Huawei Interstatial onAdClosed");
                     // The closed ad is no longer loaded, so the guard in
                     // requestNewInterstitial_huawei lets a new load start.
                     requestNewInterstitial_huawei();
                     Intent intent = new Intent(myContext, My_fragment.class);
                     intent.putExtra("figura_id", figura_id[actual_index]);
                     startActivity(intent);
                      }
                       });}
                    }

            // A non-null Google reference means an ad has loaded, since it is assigned only in
            // onAdLoaded and cleared once shown or failed; the Huawei object exists before
            // loading, so it must also report isLoaded().
            if ((interstitialAd_Google != null) || ((interstitialAd_Huawei != null) && interstitialAd_Huawei.isLoaded())) { //an ad is ready
                    // The ad shows only when Utils.mod of the counter and the stored trigger
                    // returns 0, with Utils.admob_interstitial_trigger_c as the fallback trigger;
                    // ad-free is checked again here so a purchase made during the session takes
                    // effect.
                    if ((Utils.mod(interstitial_counter, Utils.readPreferences_int(myActivity,"fp123_admob_interstitial_trigger",Utils.admob_interstitial_trigger_c))==0) &&
                            (!Utils.readPreferences_boolean(myActivity,"ad-free",false))) {
                        if (interstitialAd_Google != null) {
                            // No Intent is started on this branch; the figure opens from the
                            // dismiss, failure or close callback set above.
                            interstitialAd_Google.show(myActivity); //Google ADs
                        }else if (interstitialAd_Huawei != null) {interstitialAd_Huawei.show();//Huawei ADs
                        }
                    } else{ //negative result
                        // The counter is not a multiple of the trigger, so the figure opens
                        // without an ad.
                        Log.d(TAG,"Ads: NO Interstatial -> normal start");
                        Intent intent = new Intent(myContext, My_fragment.class);
                        intent.putExtra("figura_id", figura_id[actual_index]);
                        startActivity(intent);
                        }
                } else { //negative result
                    // No ad is ready, so the figure opens straight away.
                    Log.d(TAG,"Ads: NO Interstatial -> normal start");
                    Intent intent = new Intent(myContext, My_fragment.class);
                    intent.putExtra("figura_id", figura_id[actual_index]);
                    startActivity(intent);

                }

            }
            });}}



    //Loading Google AdMob
    private void requestNewInterstitial_Google(){
        // A held ad is kept until it is shown, so a new load starts only once the reference is
        // null and no load is in flight.
        if(interstitialAd_Google == null && !is_loading_Google) {
            // The flag is set before the asynchronous load so that calls from onResume or the
            // dismiss callback made in the meantime do not start a second load.
            is_loading_Google = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            // admob_id is set only on the Google path in onCreate, and onResume calls this method
            // only when it is non-null.
            InterstitialAd.load(myContext, admob_id, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The flag is cleared in both the success and the failure callback so
                            // that later requests are not blocked.
                            is_loading_Google = false;
                            interstitialAd_Google = ad;
                            Log.i(TAG, "Ads: interstitialAd onAdLoaded");
                            if (developer_mode)
                                Toast.makeText(myContext, "interstitialAd_Google LOADED", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i(TAG, "Ads: interstitialAd Error:" + loadAdError.getMessage());
                            if (developer_mode)
                                Toast.makeText(myContext, "Ads: Google Interstatial onAdFailedToLoad= " + loadAdError.getMessage(), Toast.LENGTH_SHORT).show();
                            is_loading_Google = false;
                            // After a failure the reference stays null, and the next onResume or
                            // dismiss retries the load.
                            interstitialAd_Google = null;
                        }});}}

    //Loading Huawei interstitial
    private void requestNewInterstitial_huawei(){
        // A load is skipped while one is loaded or in flight; callers must make sure
        // interstitialAd_Huawei is non-null, as onCreate and onResume do.
        if( !interstitialAd_Huawei.isLoaded() && !interstitialAd_Huawei.isLoading()){
            Log.d(TAG,"Ads: Huawei requestNewInterstitial_huawei");
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd_Huawei.loadAd(adParam);
        }
    }

    @Override
    public void onResume() {
        // admob_id is set only on the Google path; a failed or used ad is reloaded here.
        if(admob_id != null) requestNewInterstitial_Google();
        // Only on the Huawei path, where the object was created in onCreate.
        if(interstitialAd_Huawei != null) requestNewInterstitial_huawei();

        super.onResume();
    }
}
