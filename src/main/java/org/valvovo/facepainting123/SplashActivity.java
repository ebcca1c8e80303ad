/*
 * Runs the launch screen. It applies the stored language and theme, records in shared preferences
 * whether Google or Huawei mobile services are present, and starts the matching ads SDK on a
 * background thread unless the stored ad-free flag is set. Google Play Billing is then asked
 * whether the ad-removal item is owned; the answer rewrites the ad-free preference and may fade in
 * a label. Independently, a Handler starts Main after a fixed delay and finishes this activity.
 */
package org.valvovo.facepainting123;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.huawei.hms.ads.HwAds;

import java.util.List;
import java.util.Map;

/**
 * This activity is the Splash
 */

public class SplashActivity extends Activity {

	private static String TAG = "SplashActivity";


	/**
	 * Delays in milliseconds before Main is started. splash() uses the first when Google Play
	 * services are available, and the second otherwise, including when neither service is present.
	 */
	private static final int SPLASH_DURATION = 1500;
	private static final int SPLASH_DURATION_HUAWEI = 1000;

	private Animation anim_fadein;

	private TextView splash_adfree;

	/**
	 * Compared case-insensitively against the SKU of each owned purchase.
	 */
	final String ITEM_SKU_AD_REMOVAL = "facepainting123.ad_removal";
	String[] subTypeList;

	/**
	 * Built only when Google services were detected; while it stays null no billing query runs and
	 * the ad-free preference keeps its stored value.
	 */
	BillingClient mBillingClient = null;

	boolean is_Google_GMS = false;
	boolean is_Huawei_HMS = false;

	private Activity myActivity = null;
	private Context myContext = null;

	private Handler myhandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		// Both run before super.onCreate and setContentView, so whatever they configure is in
		// place when the splash layout is inflated.
		Utils.set_Language_from_sharedpreference(this, getBaseContext());

		Utils.set_theme_for_splash(SplashActivity.this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		myActivity = this;
		myContext = getBaseContext();

		// Each detection result is saved first and the field is then read back with default false,
		// so the field always matches the value stored under that key.
		Utils.savePreferences_boolean(myActivity, "is_google_GMS", Utils.isGooglePlayServicesAvailable(myActivity, myContext));
		is_Google_GMS = Utils.readPreferences_boolean(myActivity, "is_google_GMS", false);


		Utils.savePreferences_boolean(myActivity, "is_Huawei_HMS",Utils.isHuaweiMobileServicesAvailable(myActivity, myContext));
		is_Huawei_HMS = Utils.readPreferences_boolean(myActivity, "is_Huawei_HMS", false);

		// Captured once, before billing can rewrite the key. It decides whether ads are
		// initialized at all and is the value restored when billing setup or the purchase query
		// fails.
		final boolean previously_adfree = Utils.readPreferences_boolean(myActivity, "ad-free", false);



		// Initialize the Mobile Ads SDK.

		if (!previously_adfree) {

			Log.d(TAG, "Ads: Mobile ads init: previously_adfree: " + previously_adfree);

			// SDK initialization runs off the UI thread. Google is checked first, so when both
			// services are reported only the Google SDK starts; with neither, the thread does
			// nothing.
			Thread th = new Thread() {
				public void run() {

					if (is_Google_GMS) {
						Log.d(TAG, "Ads: Google ADs ");
						// The test-device configuration is applied before initialize so it is in
						// effect from the start.
						RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(Utils.set_testdevices_admob()).build();
						MobileAds.setRequestConfiguration(requestConfiguration);

						Log.d(TAG, "Ads: MobileAds.initialize");

						MobileAds.initialize(myContext, new OnInitializationCompleteListener() {
							@Override
							public void onInitializationComplete(final InitializationStatus status) {
								Log.d(TAG, "Ads: MobileAds onInitializationComplete");
								// The completion callback only logs each adapter's state; the
								// splash delay does not wait for it, so Main may already be
								// running by then.
								Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
								for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
									String adapterClass = entry.getKey();
									AdapterStatus adapterStatus = entry.getValue();

									AdapterStatus.State state = adapterStatus.getInitializationState();

									Log.d(TAG, "Ads: key = "+adapterClass+", state = "+state.name()+", desc = "+adapterStatus.getDescription());
								}

							}
						});

					} else if (is_Huawei_HMS) {
						Log.d(TAG, "Ads: Huawei ADs ");

						// Initialize Huawei Ads
						HwAds.init(myActivity);

					}
				}
			};
			th.start();
		}



		anim_fadein = AnimationUtils.loadAnimation(this, R.anim.anim_fadein);
		Animation anim_fadein_short = AnimationUtils.loadAnimation(this, R.anim.anim_fadein_short);

		TextView splashface = findViewById(R.id.splash_face);
		TextView splashpainting = findViewById(R.id.splash_painting);
		TextView splash123 = findViewById(R.id.splash_123);
		TextView splash_version = findViewById(R.id.splash_version);

		// splash_face is hidden only when splash_painting shows one of two specific texts; for
		// "Painting" or any other text it stays visible.
		if (!splashpainting.getText().toString().equals("Painting")) {
			if (splashpainting.getText().toString().equals("Arcfestés")) {
				splashface.setVisibility(View.GONE);
			} else if (splashpainting.getText().toString().equals("Truccabimbi")) {
				splashface.setVisibility(View.GONE);
			}
		}

		splashface.startAnimation(anim_fadein_short);
		splashpainting.startAnimation(anim_fadein_short);
		splash123.startAnimation(anim_fadein_short);
		splash_version.startAnimation(anim_fadein_short);

		splash_adfree = findViewById(R.id.splash_adfree);


		// Only logs; the builder needs a listener, and nothing in this activity launches a
		// purchase.
		final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
					Log.d(TAG, "BL3 onPurchasesUpdated - purchases Size: "+purchases.size());

				}
			}
		};


		if (is_Google_GMS) {
			mBillingClient = BillingClient.newBuilder(myContext)
					.setListener(purchasesUpdatedListener)
					.enablePendingPurchases()
					.build();
		}


		if (mBillingClient != null) {
			mBillingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {

					Log.d(TAG, "BL3 onBillingSetupFinished, Response: " + Utils.getBillingResponse(billingResult.getResponseCode()));

					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

						Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

						if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

							Log.d(TAG, "BL3 queryPurchases OK, size: " + purchasesResult.getPurchasesList().size());

							// Ad-free becomes true only for an ad-removal purchase that is both
							// PURCHASED and acknowledged; a pending or unacknowledged one clears
							// it, and with several matches the last in the list decides. When none
							// matches, the flag is cleared below, so ads return at a later launch
							// once the item is no longer among the owned purchases.
							boolean key_exists = false;
							for (Purchase purchase : purchasesResult.getPurchasesList()) {
								Log.d(TAG, "BL3 queryPurchases purchases=" + purchase.getSku());
								if (purchase.getSku().equalsIgnoreCase(ITEM_SKU_AD_REMOVAL)) {
									Log.d(TAG, "BL3 queryPurchases ITEM_SKU_AD_REMOVAL OK");
									key_exists = true;

									Log.d(TAG, "BL3 queryPurchases ITEM_SKU_AD_REMOVAL State: " + Utils.getPurchaseState(purchase.getPurchaseState()));

									if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {

										Log.d(TAG, "BL3 queryPurchases, setting ad-free");
										Utils.savePreferences_boolean(myActivity, "ad-free", true);

										splash_adfree.setVisibility(View.VISIBLE);
										splash_adfree.startAnimation(anim_fadein);
									} else {
										Log.d(TAG, "BL3 queryPurchases, deleting ad-free");
										Utils.savePreferences_boolean(myActivity, "ad-free", false);
									}
								}
							}
							if (key_exists == false) {
								Log.d(TAG, "BL3 queryPurchases, no ad_free_key, deleting ad-free");
								Utils.savePreferences_boolean(myActivity, "ad-free", false);
							}
						} else {
							// A failed query never clears the flag: a stored true is written again
							// and the label shown, a stored false is left alone.
							if (previously_adfree) {
								Utils.savePreferences_boolean(myActivity, "ad-free", true);
								splash_adfree.setVisibility(View.VISIBLE);
								splash_adfree.startAnimation(anim_fadein);
							}
						}
					} else {
						Log.d(TAG, "BL3 onBillingSetupFinished FAILED, Response: " + Utils.getBillingResponse(billingResult.getResponseCode()));
						// Same fallback when billing setup itself fails, so only a successful
						// query can turn ad-free off.
						if (previously_adfree) {
							Utils.savePreferences_boolean(myActivity, "ad-free", true);
							splash_adfree.setVisibility(View.VISIBLE);
							splash_adfree.startAnimation(anim_fadein);
						}
					}
				}

				@Override
				public void onBillingServiceDisconnected() {
				}
			});
		}

		splash();
	}

	public void splash() {

		// Start the main activity after a delay
		myhandler = new Handler();
		long duration = SPLASH_DURATION;

		// Availability is asked again here rather than taken from is_Google_GMS; the shorter delay
		// applies whenever Google services are absent.
		if (Utils.isGooglePlayServicesAvailable(myActivity, myContext)) {
			duration = SPLASH_DURATION;
		} else {
			duration = SPLASH_DURATION_HUAWEI;
		}

		// The Handler is created during onCreate on the main thread, so it uses that thread's
		// looper and the Runnable runs on the UI thread.
		myhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(SplashActivity.this, Main.class);
				startActivity(i);
				// finish() after startActivity takes the splash off the back stack, so Back from
				// Main does not return here.
				finish();
				myhandler.removeCallbacks(this);
			}
		}, duration);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Utils.set_Language_from_sharedpreference(this, getBaseContext());
		// Read before setContentView replaces the views; the newly inflated label would otherwise
		// show its layout default and lose a label already faded in.
		int adfree_visibility = splash_adfree.getVisibility();
		setContentView(R.layout.splash);
		// The billing answer may still come: it must reach the ad-free label of the new layout.
		splash_adfree = findViewById(R.id.splash_adfree);
		splash_adfree.setVisibility(adfree_visibility);

	}

	@Override
	protected void onDestroy() {
		// Leaving the splash before its delay (back) cancels the pending start of Main.
		myhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
