/*
 * The app's settings and saved lists (call name, call history, addresses) as strings in one
 * SharedPreferences file, so they survive a restart.
 */
package com.cyratra.intercom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyratra.intercom.YZIntercomApplication;

public class SPUtil {

    private static SPUtil instance = null;

    private SharedPreferences preferences;

    private SPUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("intercom", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtil(context);
        }
        return instance;
    }

    /** Where discovery and group signalling are broadcast: setting BROADCAST_ADDRESS. */
    public static String getBroadcastAddress() {
        return getInstance(YZIntercomApplication.getApplication()).getString("BROADCAST_ADDRESS", "255.255.255.255");
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
