/*
 * Stand-in for Firebase's FirebaseApp (the Android client is not served here): the database
 * stand-in beside it needs no setup, so initializing only hands out the one app of the process.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT_APP = new FirebaseApp();

    /**
     * The context is ignored here; Firebase reads the app's options from the context's resources.
     */
    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT_APP;
    }
}
