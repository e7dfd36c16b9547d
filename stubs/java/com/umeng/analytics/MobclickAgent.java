/*
 * Plain stand-in for Umeng analytics' MobclickAgent, which no registry serves: it sends nothing
 * and only logs the calls the app makes.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onProfileSignIn(String id) {
        Log.i(TAG, "onProfileSignIn " + id);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "onProfileSignOff");
    }
}
