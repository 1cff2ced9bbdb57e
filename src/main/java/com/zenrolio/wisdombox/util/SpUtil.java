/*
 * Reads and writes single values in one private SharedPreferences file named app, opening it on
 * each call. Getters without a default return an empty string, false or -1. Setters commit
 * synchronously on the calling thread and ignore the commit result.
 */
package com.zenrolio.wisdombox.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static final String SPFILENAME = "app";

    /**
     * Throws ClassCastException if the key holds a value of another type; the other getters behave
     * the same way for their types.
     */
    public static String getString(Context context, String para) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        return sp.getString(para, "");
    }

    public static String getString(Context context, String para, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        return sp.getString(para, defaultValue);
    }


    public static void putString(Context context, String key, String para) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        SharedPreferences.Editor editer = sp.edit();
        editer.putString(key, para);
        // Unlike apply, commit writes to disk before returning, so the value survives an immediate
        // process exit.
        editer.commit();
    }

    public static Boolean getBoolean(Context context, String para) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        return sp.getBoolean(para, false);
    }

    /**
     * A null defaultValue throws NullPointerException when it is unboxed for sp.getBoolean.
     */
    public static Boolean getBoolean(Context context, String para, Boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        return sp.getBoolean(para, defaultValue);
    }

    /**
     * A null para likewise fails when it is unboxed.
     */
    public static void putBoolean(Context context, String key, Boolean para) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        SharedPreferences.Editor editer = sp.edit();
        editer.putBoolean(key, para);
        editer.commit();
    }


    /**
     * -1 also means missing, so a stored -1 cannot be told apart from an absent key.
     * ChangeThemeUtil relies on this to fall back to its default theme.
     */
    public static int getInt(Context context, String para) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        return sp.getInt(para, -1);
    }

    public static int getInt(Context context, String para,int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        return sp.getInt(para, defaultValue);
    }

    public static void putInt(Context context, String key, int para) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        SharedPreferences.Editor editer = sp.edit();
        editer.putInt(key, para);
        editer.commit();
    }

    /**
     * Uses the same -1 convention as getInt.
     */
    public static long getLong(Context context, String para) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        return sp.getLong(para, -1);
    }

    public static long getLong(Context context, String para,long defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        return sp.getLong(para, defaultValue);
    }

    public static void putLong(Context context, String key, long para) {
        SharedPreferences sp = context.getSharedPreferences(SPFILENAME, 0);
        SharedPreferences.Editor editer = sp.edit();
        editer.putLong(key, para);
        editer.commit();
    }

}
