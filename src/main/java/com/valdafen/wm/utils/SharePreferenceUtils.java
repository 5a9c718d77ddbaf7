package com.valdafen.wm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valdafen.wm.common.Const;

/**
 * Small values, ad records and whole objects (user, ad, search history) kept in shared preferences.
 * Objects are stored as JSON and read back as the class asked for.
 */
public class SharePreferenceUtils {

    private static final Gson GSON = new Gson();

    private static SharedPreferences values(Context context) {
        return context.getSharedPreferences(Const.SharedPreferences.JEREH_SHAREPREFERENCE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences objects(Context context) {
        return context.getSharedPreferences(Const.SharedPreferences.OBJECT_SHAREPREFERENCE, Context.MODE_PRIVATE);
    }

    /** Saves a String, Integer, Long, Float or Boolean under its own type; null removes the key. */
    public static void saveValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = values(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The value saved by saveValue, or null when none was saved. */
    public static Object getValue(Context context, String key, Class<?> cls) {
        SharedPreferences preferences = values(context);
        if (!preferences.contains(key)) {
            return null;
        }
        if (cls == Integer.class) {
            return preferences.getInt(key, 0);
        } else if (cls == Long.class) {
            return preferences.getLong(key, 0L);
        } else if (cls == Float.class) {
            return preferences.getFloat(key, 0f);
        } else if (cls == Boolean.class) {
            return preferences.getBoolean(key, false);
        }
        return preferences.getString(key, null);
    }

    public static void saveAd(Context context, String key, String value) {
        context.getSharedPreferences(Const.SharedPreferences.AD, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    /** Saves the object under the key; null removes it. */
    public static void saveObject(Context context, String key, Object object) {
        SharedPreferences.Editor editor = objects(context).edit();
        if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(object));
        }
        editor.apply();
    }

    /** The object saved under the key, or null when none (or an unreadable one) was saved. */
    public static <T> T getObjetct(Context context, String key, Class<T> cls) {
        String json = objects(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
