/*
 * Wraps one private SharedPreferences file, named preferences, with string reads and writes.
 * getInstance builds a new wrapper on each call.
 */
package com.norvifen.threeDphotoFrames.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the app's SharedPreferences.
 */
public class PreferencesUtils {
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        // The application context keeps the wrapper from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        // SharedPreferences are cached by the framework, so a fresh wrapper costs nothing.
        return new PreferencesUtils(context);
    }

    /** The value stored under key, or "" when there is none. */
    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read right after sees it.
        preferences.edit().putString(key, value).apply();
    }
}
