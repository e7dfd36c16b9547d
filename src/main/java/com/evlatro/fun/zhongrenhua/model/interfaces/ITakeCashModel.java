/*
 * Model contract for the borrow page: requests url with params, using a Context, and reports
 * through listener.
 */
package com.evlatro.fun.zhongrenhua.model.interfaces;

import android.content.Context;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;

import java.util.Map;

/**
 * 借款页面
 */
public interface ITakeCashModel {
    void getTakeCashInfo(Context context, String url, Map<String, Object> params, OnNetListener listener);
}
