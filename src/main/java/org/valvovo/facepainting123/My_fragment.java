/*
 * Shows one chosen face-painting figure as a series of step pictures, with previous and next
 * buttons, a crossfade on forward steps and a press-and-hold peek at the step before. onCreate
 * reads the 1-based figura_id from the starting intent, logs its name to Firebase Analytics on
 * devices with Google services, sets the action bar title and calls set_and_update_screen. That
 * method binds the views and listeners and, unless the ad-free preference is set, attaches an
 * AdMob or Huawei banner. actual_index and actual_counter are fields shared by every listener, so
 * they keep the position when the layout is inflated again after a configuration change. A Handler
 * runnable dims the window after inactivity, and onUserInteraction, onPause and onResume restart
 * or cancel it and restore the brightness.
 */
package org.valvovo.facepainting123;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;

public class My_fragment extends Activity {
    /**
     * Log tag for the ad messages below.
     */
    private static final String TAG = My_fragment.class.getSimpleName();
    private static final String PROPERTY_ID = "UA-00000000-0";
    private int figura_id;

    /**
     * The Handler is built along with the activity, so screentimeout runs on that thread's looper;
     * the same runnable instance is posted and removed everywhere.
     */
    Handler hl_timeout = new Handler();
    /**
     * Window brightness captured in onCreate before any dimming; every restore path writes this
     * value back.
     */
    float normalBright = 0;
    /**
     * True only from the moment the runnable fires until the next restore, so the restore code
     * skips setAttributes when nothing was dimmed.
     */
    boolean dimmed = false;

    // Dims the screen after a period without user interaction
    Runnable screentimeout = new Runnable() {
        @Override
        public void run() {
            // Changing lp alone has no effect; the attributes only apply once they are passed back
            // through setAttributes.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = Utils.screen_dim_level;
            getWindow().setAttributes(lp);
            dimmed = true;
        }
    };

    /**
     * Stays null unless the Google services check passed, and the null check in onCreate gates the
     * event logging on that.
     */
    FirebaseAnalytics mFirebaseAnalytics = null;
    boolean is_Google_GMS = false; //does the device support GMS
    boolean is_Huawei_HMS = false; //does the device support HMS
    /**
     * Developer preference that overrides the Google choice in set_and_update_screen, so the
     * Huawei banner is used even when Google services are present.
     */
    boolean force_huawei_services = false;

    /**
     * Bundle that carries item_name for the single favorites event logged per onCreate.
     */
    private Bundle params;
    private com.google.android.gms.ads.AdView adView; //GMS AdView
    private BannerView bannerView; // Huawei BannerView
    /**
     * actual_index is the zero-based slot in image_names, and actual_counter is the 1-based number
     * shown; every handler changes both by the same step, so actual_counter always equals
     * actual_index + 1.
     */
    private int actual_index = 0; // It is coming from the applications beginning with the 0 value!
    private int actual_counter = 1; // It is coming from the applications beginning with the 1 value!
    /**
     * Assigned in onCreate before set_and_update_screen runs, because every picture is loaded
     * through it.
     */
    private Resources res = null;

    private boolean developer_mode = false;

    /**
     * Both are filled at the very start of onCreate, before super.onCreate, because the preference
     * and service checks that follow need them.
     */
    private Activity myActivity = null;
    private Context this_context = null;

    /**
     * Ad views start as null so the lifecycle methods skip ad calls when no banner of that kind
     * was ever created.
     */
    public My_fragment(){
        //Params are needed for the analytics mesaging:
        this.params = new Bundle();
        //ADS related:
        this.adView = null;
        this.bannerView = null;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.myActivity = My_fragment.this;
        this_context = getBaseContext();

        //This: is it Developer mode or not?
        this.developer_mode = Utils.readPreferences_boolean(this.myActivity, "developer_mode", false);


        //Check what kind of services available on the device? [GMS, HMS]
        Utils.savePreferences_boolean(myActivity, "is_google_GMS", Utils.isGooglePlayServicesAvailable(myActivity, this_context) );
        // The check result is stored and then read straight back, so the field always holds this
        // launch's result and the same value stays under the preference key.
        is_Google_GMS = Utils.readPreferences_boolean(myActivity, "is_google_GMS", false );
        Utils.savePreferences_boolean(myActivity, "is_Huawei_HMS", Utils.isHuaweiMobileServicesAvailable(myActivity, this_context) );
        is_Huawei_HMS = Utils.readPreferences_boolean(myActivity, "is_Huawei_HMS", false );
        //developer mode: force huawei services!
        force_huawei_services = Utils.readPreferences_boolean(myActivity, "developer_mode_force_huawei", false);

        //Handle the rest of the layout etc. normally:
        super.onCreate(savedInstanceState);

        // A caller that started this activity for a result receives RESULT_FIRST_USER with no data
        // intent when it finishes.
        setResult(RESULT_FIRST_USER, null);

        //What is the figures ID? It starts from 1: if the user has clicked on the first, then it is 1. etc
        figura_id = getIntent().getExtras().getInt("figura_id");

        // Position figura_id - 1 gives the action bar title; for example figura_id 5 reads index
        // 4, kutyus_header. Neighbouring ids can share one header. The intent must carry a
        // figura_id from 1 to 55, because outside that range the title lookup below throws
        // ArrayIndexOutOfBoundsException.
        String[] figure_names_by_id = {
                getResources().getString(R.string.tiger_header),			//1
                getResources().getString(R.string.tiger_header),			//2
                getResources().getString(R.string.pillango_lany_header), 	//3
                getResources().getString(R.string.batman_fiu_header),		//4
                getResources().getString(R.string.kutyus_header),			//5
                getResources().getString(R.string.kutyus_header),			//6
                getResources().getString(R.string.hellokitty_lany_header),	//7
                getResources().getString(R.string.spiderman_fiu_header), 	//8
                getResources().getString(R.string.cica_lany_header), 		//9
                getResources().getString(R.string.superman_fiu_header),		//10
                getResources().getString(R.string.zebra_header),			//11
                getResources().getString(R.string.zebra_header),			//12
                getResources().getString(R.string.nyuszi_lany_header), 		//13
                getResources().getString(R.string.koponya_header),			//14
                getResources().getString(R.string.koponya_header),			//15
                getResources().getString(R.string.vasember_fiu_header),		//16
                getResources().getString(R.string.angry_header),			//17
                getResources().getString(R.string.angry_header),			//18
                getResources().getString(R.string.katica_lany_header), 		//19
                getResources().getString(R.string.minyon_header),			//20
                getResources().getString(R.string.minyon_header),			//21
                getResources().getString(R.string.szivarvany_lany_header), 	//22
                getResources().getString(R.string.kaloz_fiu_header),		//23
                getResources().getString(R.string.sarkany_fiu_header),		//24
                getResources().getString(R.string.hercegno1_lany_header), 	//25
                getResources().getString(R.string.hercegno2_lany_header), 	//26
                getResources().getString(R.string.pokego_header),			//27
                getResources().getString(R.string.pikachu1_fiu_header),		//28
                getResources().getString(R.string.pikachu2_lany_header), 	//29
                getResources().getString(R.string.majom_fiu_header),		//30
                getResources().getString(R.string.mikulas_header),			//31
                getResources().getString(R.string.angyalka_header),			//32
                getResources().getString(R.string.renszarvas_header),		//33
                getResources().getString(R.string.hoember_header), 			//34
                getResources().getString(R.string.suti_header), 			//35
                getResources().getString(R.string.girland_header), 			//36
                getResources().getString(R.string.krampusz_header), 		//37
                getResources().getString(R.string.zsiraf_fiu_header), 		//38
                getResources().getString(R.string.lovag_header),		 	//39
                getResources().getString(R.string.kigyo_header),		 	//40
                getResources().getString(R.string.beka_header),			 	//41
                getResources().getString(R.string.indian_header),		 	//42
                getResources().getString(R.string.kamion_header), 		 	//43
                getResources().getString(R.string.bohoc_header), 			//44
                getResources().getString(R.string.maci_header), 		 	//45
                getResources().getString(R.string.halacska_header), 		//46
                getResources().getString(R.string.rak_header), 				//47
                getResources().getString(R.string.captainamerica_header), 	//48
                getResources().getString(R.string.hulk_header), 			//49
                getResources().getString(R.string.leopard_header), 			//50
                getResources().getString(R.string.panda_header), 			//51
                getResources().getString(R.string.roka_header), 			//52
                getResources().getString(R.string.spaceman_header), 		//53
                getResources().getString(R.string.optimus_header), 			//54
                getResources().getString(R.string.szelli_header) 			//55
        };



        //FireBase analytics: report what figures are selected by the users:
        String[] figurenames = new String[]{
                "Tiger girl", "Tiger boy", "Butterfly", "Batman", "Puppy girl", "Puppy boy",	"HelloKitty",
                "Spiderman", "Kitty", "Superman", "Zebra girl",	"Zebra boy", "Bunny", "Skull girl",	"Skull boy",
                "Ironman", "Angry bird girl", "Angry bird boy",	"Ladybird",	"Minion girl", "Minion boy", "Rainbow",	"Pirate",
                "Dragon", "Princess 1", "Princess 2", "Pok\u00e9mon Go", "Pikachu 1", "Pikachu 2", "Monkey", "Santa Claus",
                "Angel", "Reindeer", "Snowman",	"Cookie", "Girland", "Boogeyman", "Giraffe", "Knight", "Snake",	"Frog", "Indian", "Truck",
                "Clown", "Teddy bear", "Fish", "Crayfish", "Captain America", "Hulk", "Leopard", "Panda", "Fox", "Spaceman", "Optimus", "Szelli"
        };


        // The Analytics instance is only fetched when Google services are present, so on other
        // devices the event is not logged.
        if (is_Google_GMS) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this_context);
        }
        if (mFirebaseAnalytics != null) { //only GMS-ready devices:
            // figurenames follows the same order as the titles; figura_id 1 logs "Tiger girl" and
            // 2 logs "Tiger boy" as item_name of a favorites event.
            params.putString("item_name", figurenames[figura_id-1]);
            mFirebaseAnalytics.logEvent("favorites", params);
        }
        // In developer mode the logged name is also shown as a toast, even when no event was sent.
        if (this.developer_mode) {
            Toast.makeText(this_context, "Analytics=" + figurenames[figura_id-1] , Toast.LENGTH_SHORT).show();
        }

        //Screen dimming and saving energy:
        normalBright = this.getWindow().getAttributes().screenBrightness;
        // Starts the first dim countdown; onUserInteraction restarts it on each interaction.
        hl_timeout.postDelayed(screentimeout, Utils.screen_dim_timeout);

        res = getResources();

        //Language:
        Utils.set_Language_from_sharedpreference(myActivity, this_context);    //set the proper text for the actual language

        //let's set the selected theme
        Utils.set_theme(myActivity);

        // Inflated after the language and theme calls, so the new views are created with whatever
        // those calls changed.
        setContentView(R.layout.face_paint);

        //Left arrow: go back to the gridview
        ActionBar bar = getActionBar();
        // Same 1-based to 0-based shift as the analytics lookup.
        bar.setTitle(figure_names_by_id[figura_id - 1]);
        bar.setDisplayHomeAsUpEnabled(true);


        //Everything is set: let's update the screen with the content:
        set_and_update_screen();

        // Keeps the screen on while this window is visible; the dim timer acts in place of the
        // screen going to sleep.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * The platform calls this for touch, key and trackball events sent to the activity. Removing
     * before posting leaves one pending dim at most, and a dimmed window goes back to normalBright
     * at once.
     */
    @Override
    public void onUserInteraction() {
        //invoked every time the user interact with his device:
        hl_timeout.removeCallbacks(screentimeout);
        hl_timeout.postDelayed(screentimeout, Utils.screen_dim_timeout);
        if (dimmed){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = normalBright;
            getWindow().setAttributes(lp);
            dimmed = false;
        }
        super.onUserInteraction();
    }

    //When the configuration changes (e.g. the screen is rotated), redraw the screen:
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The new layout replaces the whole view tree, so set_and_update_screen must find the
        // views again and reattach the listeners and banner. The position fields are left
        // untouched, so the same picture and counter come back.
        super.onConfigurationChanged(newConfig);
        // The language is applied again before inflating so the new views get the stored language.
        Utils.set_Language_from_sharedpreference(myActivity, getBaseContext());
        setContentView(R.layout.face_paint);
        set_and_update_screen();
    }


    //Update the screen with the actual content:
    private void set_and_update_screen() {
        // Runs after each setContentView of face_paint. It reads the current position from the
        // fields instead of resetting it, then builds the counter, the picture, the navigation and
        // touch listeners, and the optional banner.
        final TextView PictureCounterTextView = findViewById(R.id.counter_textView);
        RelativeLayout relative_layout = findViewById(R.id.relativelayout);

        //Let's set the theme for the background images:
        Utils.set_theme_background(myActivity, relative_layout);


        final ImageView  picture_Image = findViewById(R.id.picture);
        final ImageButton previous_button = findViewById(R.id.imageButton_previous);
        final ImageButton next_button = findViewById(R.id.imageButton_next);

        // The array has Res_manager.max_resource slots, and unused slots are null.
        final String[] image_names =  Res_manager.get_picture_resource_names(myActivity, figura_id);

        // Counts the non-null names. Navigation moves actual_index only between 0 and that count
        // minus 1, so only the first NUMBER_OF_PICS slots are ever shown.
        int NUMBER_OF_PICS = 0;
        for (int i = 0; i < Res_manager.max_resource; i++)  {
            if (null != image_names[i]){ NUMBER_OF_PICS++; }

        }
        // It is coming from the applications beginning with the 1 value!
        PictureCounterTextView.setText(actual_counter  + " / " + NUMBER_OF_PICS);

        // Shared by the next listener, which overwrites both slots on each click before building a
        // new TransitionDrawable.
        Drawable[] layers = new Drawable[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Shows the current slot, which after a configuration change is the picture last shown,
        // not the first one.
        picture_Image.setImageDrawable(Utils.get_roundedBitmapDrawable_pic(image_names[actual_index], res));


        // Buttons are only hidden here and never shown, so their starting visibility comes from
        // the layout; with a single picture both are hidden.
        if (actual_index == 0)  {
            previous_button.setVisibility(View.INVISIBLE);
        }
        if ((actual_index +1 )== NUMBER_OF_PICS)  {
            next_button.setVisibility(View.INVISIBLE);
        }
        // Final copy of the count so the anonymous listeners can read it.
        final int total = NUMBER_OF_PICS;
        previous_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Going back swaps the picture directly, without a transition, and does nothing at
                // the first picture.
                if (actual_index > 0){
                picture_Image.setImageDrawable( Utils.get_roundedBitmapDrawable_pic(image_names[actual_index - 1], res));
                actual_index = actual_index - 1;
                actual_counter = actual_counter - 1;
                PictureCounterTextView.setText(actual_counter  + "  / " + total); // It is coming from the applications beginning with the 1 value!

                    if (actual_index == 0 ) {previous_button.setVisibility(View.INVISIBLE);    }
                    // After the step back, actual_index + 2 equals total only if the user came
                    // from the last picture; with total 5, index 4 becomes 3 and 3 + 2 = 5, so
                    // next reappears.
                    if ((actual_index +2 ) == total)  {next_button.setVisibility(View.VISIBLE);    }
                }
            }
        });


        next_button.setOnClickListener(new View.OnClickListener()  {
               public void onClick(View v) {
                   // Example with total 3 at index 0: 1 < 3, so picture 0 crossfades to picture 1
                   // over 1300 ms, the index becomes 1 and the counter 2. previous appears because
                   // index 1 means the first picture was just left, and next stays because 1 + 1
                   // is not 3.
                   if ((actual_index + 1) <  total)  {
                       layers[0] = Utils.get_roundedBitmapDrawable_pic(image_names[actual_index], res);
                       layers[1] = Utils.get_roundedBitmapDrawable_pic(image_names[actual_index + 1], res);

                       // A TransitionDrawable first shows layer 0, and startTransition fades it to
                       // layer 1.
                       TransitionDrawable transitionDrawable = new TransitionDrawable(layers);

                       picture_Image.setImageDrawable(transitionDrawable);
                       transitionDrawable.startTransition(1300);

                       actual_index = actual_index + 1;
                       actual_counter = actual_counter + 1;
                       PictureCounterTextView.setText(actual_counter  + "  / " + total); // It is coming from the applications beginning with the 1 value!
                       if (actual_index == 1 )   {
                           previous_button.setVisibility(View.VISIBLE);
                       }
                       if ((actual_index + 1) == total)  {
                           next_button.setVisibility(View.INVISIBLE);
                       }

                   }
               }

           }

        );

        // While the picture is held down, the previous picture is shown; on release the actual one comes back
        picture_Image.setOnTouchListener(new View.OnTouchListener()  {

            // ACTION_DOWN shows the previous picture and a counter one lower without changing
            // actual_index, and ACTION_UP restores the current ones. Returning true consumes every
            // event, which is what makes ACTION_UP arrive after ACTION_DOWN. At index 0 a press
            // changes nothing, but the release still reloads the current picture, replacing any
            // crossfade still running.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction())  {

                    case MotionEvent.ACTION_DOWN: {
                        if (actual_index > 0){
                            if (developer_mode) {
                                Toast.makeText(getApplicationContext(), "motion event: touch" +  image_names[actual_index-1], Toast.LENGTH_SHORT).show();
                                }
                            picture_Image.setImageDrawable( Utils.get_roundedBitmapDrawable_pic(image_names[actual_index - 1], res));
                            PictureCounterTextView.setText((actual_counter - 1) + "  / " + total);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (developer_mode) {
                                Toast.makeText(getApplicationContext(), "motion event: Release" +  image_names[actual_index], Toast.LENGTH_SHORT).show();
                            }
                        picture_Image.setImageDrawable( Utils.get_roundedBitmapDrawable_pic(image_names[actual_index], res));
                        PictureCounterTextView.setText(actual_counter + "  / " + total);
                        break;
                    }
                }

                return true;

            }  //end of onTouch

        }  );


        // With ad-free unset, which is the default, a banner is added: Google when its services
        // exist and Huawei is not forced, otherwise Huawei when its services exist or are forced.
        // When neither applies no banner is created and the ad fields stay null.
        if (!(Utils.readPreferences_boolean(myActivity, "ad-free", false ))) {
            if ((is_Google_GMS) && (!force_huawei_services)) {
                Log.d(TAG, "Ads: Google ADs ");
                // Layout whose bottom padding is set to the banner height so content is not
                // covered by the banner, which is aligned to the parent bottom.
                final LinearLayout padding = findViewById(R.id.padding_linearlayout);
                adView = new com.google.android.gms.ads.AdView(this_context);
                adView.setAdUnitId(this.getResources().getString(R.string.admob_adUnitId_smart_banner));
                adView.setAdSize(Utils.set_adsize(myActivity));
                //
                RelativeLayout.LayoutParams relative_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                relative_layout.addView(adView, relative_params);
                //
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The Boolean tag marks a loaded ad; the layout listener ignores the
                        // banner until it is set.
                        adView.setTag(true);
                        if (developer_mode) {
                            Toast.makeText(this_context, "Admob: load OK", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                //to adjust the padding:
                adView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // This listener runs on every layout pass and is never removed, so
                                // the check for zero bottom padding makes the padding apply once.
                                // The banner must be under 16% of the screen height: on a 2000 px
                                // screen the limit is 320, so a 150 px banner gives 150 padding
                                // and a 400 px one gives none.
                                if (adView.getTag() != null &&
                                        adView.getTag() instanceof Boolean) {
                                    int adViewHeight = adView.getHeight();
                                    int realScreenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                                    if ((adViewHeight != 0) && (padding.getPaddingBottom() == 0) && (adViewHeight < realScreenHeight * 0.16))
                                        padding.setPadding(0, 0, 0, adViewHeight);
                                }
                            }
                        });

            } else if ((is_Huawei_HMS) || (force_huawei_services)) {
                Log.d(TAG, "Ads: Huawei ADs ");
                final LinearLayout padding = findViewById(R.id.padding_linearlayout);
                // The Huawei ads SDK is initialised before the banner view is built.
                HwAds.init(myActivity);
                // creating a banner ad view object
                bannerView = new BannerView(this_context);
                // add the ad unit id and ad dimentions to layout
                if (BuildConfig.DEBUG_MODE){
                    bannerView.setAdId("testw6vs28auh3");
                } else {
                    bannerView.setAdId("YOUR_HUAWEI_AD_ID");
                }
                bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);

                // add the ad view to the relative layout defined in the layout XML
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

                relative_layout.addView(bannerView,relativeParams);
                AdParam adParam = new AdParam.Builder().build();
                bannerView.loadAd(adParam);
                bannerView.setAdListener(new com.huawei.hms.ads.AdListener() {
                    public void onAdLoaded() {
                        bannerView.setTag(true);
                        if (developer_mode) {
                            Toast.makeText(this_context, "Huawei ads: load OK", Toast.LENGTH_SHORT).show();
                        }
                        Log.d(TAG, "Huawei ads: load OK: " );

                    }
                    // A failed load is only logged; the tag stays unset, so no padding is ever
                    // applied.
                    public void onAdFailed(int errorCode) {
                        Log.d(TAG, "Huawei Ads: Ad load failed with error code: " + errorCode);
                    }
                });


                //to adjust the padding:
                bannerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Same one-time padding as the Google path, but with no height
                                // limit.
                                if (bannerView.getTag() != null &&
                                        bannerView.getTag() instanceof Boolean) {
                                    int adViewHeight = bannerView.getHeight();
                                    int adViewWidth = bannerView.getWidth();
                                    Log.d(TAG, "Huawei Ads: Width x Height=" + adViewWidth + " x " + adViewHeight );
                                        if ((adViewHeight != 0) && (padding.getPaddingBottom() == 0) )
                                        padding.setPadding(0, 0, 0, adViewHeight);

                                }
                            }
                        });
            }
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes this screen; there is no break, so the case
        // falls through to the super call's result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPause() {
        // Cancels the pending dim so it cannot fire while the activity is paused, and restores the
        // brightness before leaving.
        hl_timeout.removeCallbacks(screentimeout);
        if (dimmed)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = normalBright;
            getWindow().setAttributes(lp);
            dimmed = false;
        }

        // Each banner receives the lifecycle call that matches the activity's; a null field means
        // that kind of banner was never created.
        if (adView != null) {
            //Google
            adView.pause(); }
        if(bannerView !=null) {
            //Huawei:
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Posts the dim countdown again, since onPause removed it.
        hl_timeout.postDelayed(screentimeout, Utils.screen_dim_timeout);
        if (adView != null) {
            //Google
            adView.resume(); }
        if(bannerView !=null) {
            //Huawei:
            bannerView.resume();
        }
        super.onResume();
    }



    @Override
    public void onDestroy() {
        // Both banners are destroyed before the activity is torn down.
        if (adView != null) {
            //Google
            adView.destroy(); }
        if(bannerView !=null) {
            //Huawei
            bannerView.destroy();
        }
        super.onDestroy();
    }




}
