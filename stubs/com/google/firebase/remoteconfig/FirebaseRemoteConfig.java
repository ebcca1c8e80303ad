// Stand-in for Firebase Remote Config: there is no config server here, so fetch() always completes
// unsuccessfully; the defaults are really parsed from the app's XML resource and getLong() gives
// the activated value, else that default, else 0.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Remote Config values: defaults from XML, activated values, no server. */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    /** The process-wide instance; FirebaseApp.initializeApp need not have been called. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Keeps the settings; the returned task completes successfully. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /**
     * Replaces the defaults with the entries of the XML resource
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>} of the
     * application. The task fails when the resource cannot be read as XML.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            Map<String, String> parsed = parseDefaults(applicationContext(), resourceId);
            defaults.clear();
            defaults.putAll(parsed);
            source.setResult(null);
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Could not read the defaults XML resource " + resourceId, e);
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * There is no config server to fetch from: the returned task completes unsuccessfully and no
     * value is fetched, whatever the cache expiration.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setException(new IOException("No Remote Config server is reachable: nothing was fetched"));
        return source.getTask();
    }

    /** Makes the fetched values the active ones; the task's result says whether any were. */
    public Task<Boolean> activate() {
        boolean any = !fetched.isEmpty();
        if (any) {
            activated.clear();
            activated.putAll(fetched);
            fetched.clear();
        }
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        source.setResult(any);
        return source.getTask();
    }

    /** The activated value of the key as a long, else its default, else 0. */
    public long getLong(String key) {
        Long value = asLong(key, activated.get(key));
        if (value == null) {
            value = asLong(key, defaults.get(key));
        }
        return value != null ? value : 0L;
    }

    private static Long asLong(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            return Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "Value of " + key + " is not a long: " + text);
            return null;
        }
    }

    /** FirebaseApp's context when it was initialised, else the current application. */
    private static Context applicationContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            return ActivityThread.currentApplication();
        }
    }

    private static Map<String, String> parseDefaults(Context context, int resourceId)
            throws XmlPullParserException, IOException {
        Map<String, String> entries = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            entries.put(key, value);
                        } else {
                            Log.w(TAG, "Skipping a defaults entry without key or value");
                        }
                    }
                    tag = null;
                }
            }
        } finally {
            parser.close();
        }
        return entries;
    }
}
