/*
 * Base xUtils callback that logs each result and each error under one tag; subclasses call super
 * first and then add their own handling.
 */
package com.evlatro.fun.zhongrenhua.utils.Xutils;

import android.util.Log;

import org.xutils.common.Callback;

/**
 * 请求回调，记录返回结果与错误
 */
public class MyStringCallback<T> implements Callback.CommonCallback<T> {
    private static final String TAG = "MyStringCallback";

    @Override
    public void onSuccess(T result) {
        // String.valueOf keeps a null result loggable.
        Log.d(TAG, String.valueOf(result));
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e(TAG, "request failed", ex);
    }

    @Override
    public void onFinished() {
    }
}
