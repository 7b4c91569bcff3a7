/*
 * Keeps one static instance over a private SharedPreferences file named by AppConstants.APP_NAME,
 * so every screen reads and writes the same string values, such as the saved SOCIAL_ID.
 */
package in.norrarel.fify.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * A singleton over the app's SharedPreferences, which keep the session across restarts.
 */
public class AppPreference {
    private static AppPreference appPreference;
    private final Context context;
    private final SharedPreferences preferences;

    private AppPreference(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(AppConstants.APP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The static field holds the application context, never the activity passed in, so an activity
     * is not kept alive after it is destroyed.
     */
    public static AppPreference getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Made anew only for another application, so each app keeps its own preferences.
        if (appPreference == null || appPreference.context != application) {
            appPreference = new AppPreference(application);
        }
        return appPreference;
    }

    public boolean isKeyExist(String key) {
        return preferences.contains(key);
    }

    /**
     * Returns null for a key that was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * getString straight after already sees the new value.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
