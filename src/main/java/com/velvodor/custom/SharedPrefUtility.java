/*
 * Wraps one private preferences file. setParam picks the typed put method by the runtime type of
 * the value, and getParam picks the typed get by the runtime type of the default, so a key must be
 * read with a default of the same type it was written with.
 */
package com.velvodor.custom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session (isLogin, token, userid, tokenoverdue), kept in
 * SharedPreferences; a value is read back as the type of its default.
 */
public class SharedPrefUtility {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double included, is stored as its toString text, so 2.5 becomes
            // "2.5". A null value stores null, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply returns at once and writes to disk in the background. A read right after it
        // already sees the new value.
        editor.apply();
    }

    /**
     * A key written with an Integer must be read with an Integer default such as 0. A Long default
     * would call getLong on a stored int and throw.
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Reached for a String or null default. The cast throws for any default of another type
        // outside the four checked above.
        return sp.getString(key, (String) defaultValue);
    }

    public static void removeParam(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
