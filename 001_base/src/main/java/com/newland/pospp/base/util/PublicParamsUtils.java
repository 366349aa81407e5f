/*
 * Keeps business parameters in the private SharedPreferences file PUBLIC_PREFERENCE, which is
 * opened on first use and cached in a static for the life of the process. The three-argument
 * setters and getters work on this app's own file. The four-argument getters read the same-named
 * file of another package through a package context, and return the given default when that
 * package cannot be found.
 */
package com.newland.pospp.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * 描  述：业务参数工具类，提供与业务相关的参数设置，使用SharedPreferences存储
 */
public class PublicParamsUtils {

    /** 描述：SharedPreferences存储参数的文件名 */
    public static final String PREFERENCE_NAME = "PUBLIC_PREFERENCE";
    /** SharedPreferences存储参数的对象 */
    private static SharedPreferences preferences;

    /** 描述：初始化SharedPreference */
    private static void init(Context context){
        // Only the first context passed here is used; later calls reuse the cached preferences
        // whatever context they pass.
        if(preferences == null){
            preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Builds a context for the named package with CONTEXT_IGNORE_SECURITY, and opens its file with
     * MODE_MULTI_PROCESS so that values another process wrote on disk are reloaded.
     */
    private static SharedPreferences getOherSharePreference(Context context, String packageName) {
        try {
            Context packageContext =  context.createPackageContext(packageName,Context.CONTEXT_IGNORE_SECURITY);
            return packageContext.getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package that is not installed yields null, which every caller turns into its
            // default value.
            return null;
        }
    }

    /**
     * 描述：设置SharedPreference参数
     * @param context
     * @param key
     * @param value
     */
    public static void set(Context context, String key, boolean value){
        init(context);
        // commit() writes to disk on the calling thread; its boolean result is ignored here, so a
        // failed write goes unreported.
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 描述：设置SharedPreference参数
     * @param context
     * @param key
     * @param value
     */
    public static void set(Context context, String key, String value){
        init(context);
        // Following SharedPreferences rules, a null value removes the key rather than storing
        // null.
        preferences.edit().putString(key, value).commit();
    }

    /**
     * 描述：设置SharedPreference参数
     * @param context
     * @param key
     * @param value
     */
    public static void set(Context context, String key, int value){
        init(context);
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * 描述：设置SharedPreference参数
     * @param context
     * @param key
     * @param value
     */
    public static void set(Context context, String key, long value){
        init(context);
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * 描述：获取SharedPreference参数
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static boolean getBoolean(Context context, String key, boolean defValue){
        init(context);
        // defValue is returned when the key is absent; a key stored under another type throws
        // ClassCastException.
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 描述：获取SharedPreference参数
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static long getLong(Context context, String key, long defValue){
        init(context);
        return preferences.getLong(key, defValue);
    }

    /**
     * 描述：获取SharedPreference参数
     * @param context
     * @param key
     * @return
     */
    public static String getString(Context context, String key){
        init(context);
        // Returns null when the key is absent; there is no default parameter in this form.
        return preferences.getString(key, null);
    }

    /**
     * 描述：获取SharedPreference参数
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static int getInt(Context context, String key, int defValue){
        init(context);
        return preferences.getInt(key, defValue);
    }


    /**
     * Returns defaultValue both when the package is not installed and when its file lacks the key.
     */
    public static int getInt(Context context, String packageName, String key, int defaultValue) {
        SharedPreferences sharedPreferences = getOherSharePreference(context, packageName);
       if(sharedPreferences!=null){
           return getOherSharePreference(context, packageName).getInt(key, defaultValue);
       }
        return defaultValue;
    }

    /**
     * Same fallback as the int form: a missing package or key gives defaultValue.
     */
    public static String getString(Context context, String packageName, String key, String defaultValue) {
        SharedPreferences sharedPreferences = getOherSharePreference(context, packageName);
        if(sharedPreferences!=null){
            return getOherSharePreference(context, packageName).getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Same fallback as the int form, for long values.
     */
    public static long getLong(Context context, String packageName, String key, long defaultValue) {
        SharedPreferences sharedPreferences = getOherSharePreference(context, packageName);
        if(sharedPreferences!=null){
            return getOherSharePreference(context, packageName).getLong(key, defaultValue);
        }
        return defaultValue;
    }


    /**
     * Same fallback as the int form, for boolean values.
     */
    public static boolean getBoolean(Context context, String packageName, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = getOherSharePreference(context, packageName);
        if(sharedPreferences!=null){
            return getOherSharePreference(context, packageName).getBoolean(key, defaultValue);
        }
        return defaultValue;
    }
}
