/*
 * Reads and writes values in the private app_prefs preference file. Every accessor reopens the
 * file by name, so no Context is kept between calls.
 */
package com.velmetro.battery.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's counters and flags. */
public class AppPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static int getCleanCount(Context context) {
        return prefs(context).getInt("cleanCount", 0);
    }

    public static void setCleanCount(Context context, int count) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new count.
        prefs(context).edit().putInt("cleanCount", count).apply();
    }

    public static boolean isRated(Context context) {
        return getBoolean(context, "rated");
    }

    public static void setRated(Context context) {
        setBoolean(context, "rated", true);
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never set reads as false, so every flag starts off.
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
