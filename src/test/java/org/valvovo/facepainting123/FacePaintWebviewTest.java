/*
 * Robolectric tests of the how-to web page activity, one with a connection and one without.
 * Online, the activity loads the wiki string's URL with no dialog, and Back first walks the
 * WebView's history, then finishes once history is empty. Offline, it still loads the URL but also
 * shows a SweetAlert error dialog; confirm closes it and the Up item finishes the activity.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Job 17: the how-to web page. */
@RunWith(RobolectricTestRunner.class)
public class FacePaintWebviewTest {

    @Test
    public void onlineLoadsTheWikiAndBackWalksHistoryThenCloses() {
        FacePaint_webview activity = Robolectric.buildActivity(FacePaint_webview.class).setup().get();
        // The shadow records loads and goBack calls and lets the test decide whether history
        // exists.
        ShadowWebView web = shadowOf((WebView) activity.myWebView);
        String wiki = activity.getString(R.string.own_face_paint_wiki);
        assertEquals(wiki, web.getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        // With history, one press calls goBack once and leaves the activity open.
        web.setCanGoBack(true);
        back(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // The counter staying at 1 shows that, without history, the press finishes the activity
        // instead of going back.
        web.setCanGoBack(false);
        back(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorDialogAndUpCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before setup makes the activity find no connection while it
        // is being created.
        shadowOf(cm).setActiveNetworkInfo(null);
        FacePaint_webview activity = Robolectric.buildActivity(FacePaint_webview.class).setup().get();
        assertEquals(activity.getString(R.string.own_face_paint_wiki), shadowOf(activity.myWebView).getLastLoadedUrl());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog);
        assertTrue(dialog.isShowing());
        SweetAlertDialog sweet = (SweetAlertDialog) dialog;
        assertEquals(SweetAlertDialog.ERROR_TYPE, sweet.getAlertType());
        assertEquals(activity.getString(R.string.sweet_internet_title), sweet.getTitleText());
        sweet.findViewById(R.id.confirm_button).performClick();
        // Two seconds of main-looper time give the dialog's posted dismissal a chance to run
        // before isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a full press, down then up, as a device does; idling the main looper then runs any
     * work the press posted before the caller asserts.
     */
    private static void back(FacePaint_webview activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
