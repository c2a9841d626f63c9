package com.belrelix.fivestarcoin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session, in one SharedPreferences file. A string that was never
 * stored reads as null, a boolean as false and an int as 0, unless a default is given.
 */
public class PreferencesUtil {

    private static final String NAME = "app_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }
}
