/*
 * Device details sent with SMS login: the Settings.Secure ANDROID_ID and the Build.MODEL string.
 */
package com.evlatro.fun.zhongrenhua.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PhoneUtils {

    /**
     * 设备标识
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
