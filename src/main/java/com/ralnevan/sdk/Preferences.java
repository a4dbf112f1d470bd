/*
 * Stores and reads single typed values by key in one private Android SharedPreferences file, so
 * SDK settings outlive the process. Each setter gets a fresh editor from getEditor, puts one key
 * and commits it at once. Each getter opens the same file and returns the stored value, or the
 * caller's default when the key is absent. All methods are static except getFloat, which is called
 * on an instance.
 */
package com.ralnevan.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A class containing Preferences between application-wide data.
 *
 */
public class Preferences {

    /**
     * All SDK settings share the single "RALNEVAN_SDK_DATA" file opened in private mode (0); every
     * getter and setter here must use the same name or values would be split across files.
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        // edit() returns a new Editor on each call, and its changes persist only when that same
        // editor commits, which is why the setters chain put and commit on one editor.
        return context.getSharedPreferences("RALNEVAN_SDK_DATA", Context.MODE_PRIVATE).edit();
    }

    public static void setFloat(Context context, String name, float value) {
        // commit() writes synchronously on the calling thread, and its boolean result is
        // discarded, as in the other setters.
        getEditor(context).putFloat(name, value).commit();
    }

    public float getFloat(Context context, String name, float defaultValue) {
        SharedPreferences sdkData = context.getSharedPreferences("RALNEVAN_SDK_DATA", Context.MODE_PRIVATE);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default, so each name must be written and read with one type.
        return sdkData.getFloat(name, defaultValue);
    }

    public static void setBoolean(Context context, String name, boolean value) {
        getEditor(context).putBoolean(name, value).commit();
    }

    public static boolean getBoolean(Context context, String name, boolean defaultValue) {
        SharedPreferences sdkData = context.getSharedPreferences("RALNEVAN_SDK_DATA", Context.MODE_PRIVATE);
        return sdkData.getBoolean(name, defaultValue);
    }

    public static void setString(Context context, String name, String value) {
        // A null value makes putString remove the key, so a later getString returns the default.
        getEditor(context).putString(name, value).commit();
    }

    public static String getString(Context context, String name, String defaultValue) {
        SharedPreferences sdkData = context.getSharedPreferences("RALNEVAN_SDK_DATA", Context.MODE_PRIVATE);
        return sdkData.getString(name, defaultValue);
    }

    public static void setLong(Context context, String name, long value) {
        getEditor(context).putLong(name, value).commit();
    }

    public static long getLong(Context context, String name, long defaultValue) {
        SharedPreferences sdkStore = context.getSharedPreferences("RALNEVAN_SDK_DATA", Context.MODE_PRIVATE);
        return sdkStore.getLong(name, defaultValue);
    }

    public static void setInt(Context context, String name, int value) {
        getEditor(context).putInt(name, value).commit();
    }


    public static int getInt(Context context, String name, int defaultValue) {
        SharedPreferences sdkStore = context.getSharedPreferences("RALNEVAN_SDK_DATA", Context.MODE_PRIVATE);
        return sdkStore.getInt(name, defaultValue);
    }

    public static void remove(Context context, String name) {
        // Removing a key that is not stored leaves the file unchanged.
        getEditor(context).remove(name).commit();
    }

}
