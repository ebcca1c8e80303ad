/*
 * Shows the own-face-paint wiki page from a string resource in a WebView, opens an error dialog
 * when no network is up, and dims the screen after a period without touches. The screentimeout
 * task, posted on hl_timeout, lowers the window brightness and sets dimmed. onUserInteraction and
 * onPause cancel the pending task and restore normalBright, and onResume posts it again. The back
 * key steps through the WebView history before it leaves the activity.
 */
package org.valvovo.facepainting123;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FacePaint_webview extends Activity {

    WebView myWebView;
    Handler hl_timeout = new Handler();
    /**
     * Window brightness read in onCreate before the timer can dim it, and restored on touch or
     * pause. An untouched window reports -1, the platform's no-override value, so restoring it
     * hands brightness back to the system setting.
     */
    float normalBright = 0;
    boolean dimmed = false;
    Runnable screentimeout = new Runnable() {
        @Override
        public void run() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = Utils.screen_dim_level;
            getWindow().setAttributes(lp);
            dimmed = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        normalBright = getWindow().getAttributes().screenBrightness;
        hl_timeout.postDelayed(screentimeout, Utils.screen_dim_timeout);

        Utils.set_Language_from_sharedpreference(this, getBaseContext());
        Utils.set_theme(this);

        super.onCreate(savedInstanceState);
        myWebView = new WebView(this);
        WebViewClient webViewClient = new WebViewClient();

        setContentView(myWebView);
        myWebView.setWebViewClient(webViewClient);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.loadUrl(getResources().getString(R.string.own_face_paint_wiki));

        // The page load above starts whatever the result; the dialog only informs, and its button
        // just closes it.
        if (!isOnline()) {
            new SweetAlertDialog(FacePaint_webview.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getResources().getString(R.string.sweet_internet_title))
                    .setContentText(getResources().getString(R.string.sweet_internet_contect))
                    .setConfirmText(getResources().getString(R.string.sweet_internet_gomb))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .show();
        }

        getActionBar().setTitle("How to Make Your Own Face Paint");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops WebView history; only when there is none does the default handling run,
        // which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserInteraction() {
        // Each touch restarts the full countdown, and removing first keeps a single pending dim,
        // so with a timeout of T the screen dims T after the last touch, not the first.
        hl_timeout.removeCallbacks(screentimeout);
        hl_timeout.postDelayed(screentimeout, Utils.screen_dim_timeout);
        if (dimmed) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = normalBright;
            getWindow().setAttributes(lp);
            dimmed = false;
        }
        super.onUserInteraction();
    }

    @Override
    public void onPause() {
        // The dim is cancelled and undone so the window is not left dark while the activity is in
        // the background; onResume starts a new countdown.
        hl_timeout.removeCallbacks(screentimeout);
        if (dimmed) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = normalBright;
            getWindow().setAttributes(lp);
            dimmed = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        hl_timeout.postDelayed(screentimeout, Utils.screen_dim_timeout);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false when no network is active (null info) and true while one is connected or still
     * connecting, so a network that is coming up counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
