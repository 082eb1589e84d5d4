package com.sy.shopping.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of one file. put keeps Strings, Integers, Booleans, Floats and Longs as
 * such and anything else as its text; a null value removes the key.
 */
public class PreferenceUtil {
    private final SharedPreferences sp;

    public PreferenceUtil(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * A value stored as a number or boolean is returned as its text.
     */
    public String getString(String key, String defValue) {
        Object value = sp.getAll().get(key);
        return value == null ? defValue : value.toString();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
