/*
 * Static get and set pairs over the default SharedPreferences. Every setter writes with apply.
 */
package com.elrilin.mototaxi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default preferences. Doubles are kept as their long bits.
 */
public class SharedPreferenceHelper {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get that follows
        // sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static double getDouble(Context context, String key, double defValue) {
        // The default is also passed as bits, so a missing key returns defValue exactly. A key
        // holding a value that is not a long makes getLong throw ClassCastException.
        return Double.longBitsToDouble(prefs(context).getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    public static void setDouble(Context context, String key, double value) {
        // Raw bits keep the exact value, including -0.0 and NaN payloads. For example, 1.0 is
        // stored as 0x3FF0000000000000.
        prefs(context).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
