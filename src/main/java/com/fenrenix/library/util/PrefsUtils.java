/*
 * Stores and reads single values in Library.preferences, picking the typed SharedPreferences
 * method from the runtime type of the value or the default. Only String, Boolean, Integer, Float
 * and Long are handled.
 */
package com.fenrenix.library.util;

import android.content.SharedPreferences;

import com.fenrenix.library.Library;

public class PrefsUtils {

    /**
     * Save a value to preferences.
     *
     * 自动映射为不同的存储类型.
     */
    public static <T> void put(String key, T value) {

        // Each call opens its own editor and commits synchronously. A null value or any other type
        // writes nothing, but commit still runs, so the previous value stays.
        SharedPreferences.Editor editor = Library.preferences.edit();

        // save common data type
        if (value instanceof String) {
            editor.putString(key, value.toString());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer)value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float)value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long)value);
        }

        editor.commit();
    }

    /**
     * Read a value from preferences.
     *
     * 根据默认值的类型读取不同的存储类型.
     */
    public static <T> T get(String key, T defaultValue) {

        // Returns null when defaultValue is null or of another type. The stored type must match
        // the default's type: a key written as a String and read with an Integer default makes
        // getInt throw ClassCastException.
        T value = null;

        // read common data type
        if (defaultValue instanceof String) {
            value = (T) Library.preferences.getString(key, defaultValue.toString());
        } else if (defaultValue instanceof Boolean) {
            value = (T) ((Boolean) Library.preferences.getBoolean(key, (Boolean)defaultValue));
        } else if (defaultValue instanceof Integer) {
            value = (T) ((Integer) Library.preferences.getInt(key, (Integer)defaultValue));
        } else if (defaultValue instanceof Float) {
            value = (T) ((Float) Library.preferences.getFloat(key, (Float)defaultValue));
        } else if (defaultValue instanceof Long) {
            value = (T) ((Long) Library.preferences.getLong(key, (Long)defaultValue));
        }

        return value;
    }
}
