/*
 * Static wrapper over one private SharedPreferences file; init must run before any other method,
 * because each of them reads the sp field.
 */
package com.evlatro.fun.zhongrenhua.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储，由 FunApp 初始化
 */
public class SharedPreferencesUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("zhongrenhua", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void commitString(String key, String value) {
        // commit writes synchronously before it returns; its boolean result is ignored.
        sp.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void commitBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public static void removeAll() {
        // Clears every key, including the login token, the customer id and the customer-service
        // contacts that other screens store.
        sp.edit().clear().commit();
    }
}
