// Stand-in for Firebase's FirebaseApp: there is no Firebase project or server here; it only keeps
// the application context it was initialised with, for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

/** The default Firebase app, holding the application context. */
public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Creates (or returns the already created) default app for the context's application. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context app = context.getApplicationContext();
            defaultApp = new FirebaseApp(app != null ? app : context);
        }
        return defaultApp;
    }

    /**
     * Returns the default app.
     *
     * @throws IllegalStateException when {@link #initializeApp(Context)} has not been called
     */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
