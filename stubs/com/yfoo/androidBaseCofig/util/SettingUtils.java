// Stand-in for com.yfoo.androidBaseCofig.util.SettingUtils (private library, not served here):
// key/value settings kept in the app's SharedPreferences.
package com.yfoo.androidBaseCofig.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingUtils {

    private SettingUtils() {
    }

    private static SharedPreferences prefs() {
        return com.blankj.utilcode.util.Utils.getApp()
                .getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
