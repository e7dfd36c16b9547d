/*
 * Application object that initializes SharedPreferencesUtils with itself at process start and
 * holds a static certification-changed flag with a getter and a setter.
 */
package com.evlatro.fun.zhongrenhua.application;

import android.app.Application;

import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;

public class FunApp extends Application {
    /**
     * 认证信息是否有变化，借款页面显示时据此重新请求
     */
    private static boolean certifyChange;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtils.init(this);
    }

    public static boolean isCertifyChange() {
        return certifyChange;
    }

    public static void setCertifyChange(boolean certifyChange) {
        FunApp.certifyChange = certifyChange;
    }
}
