/*
 * Model contract for borrow details: requests url with params, using a Context, and reports
 * through listener.
 */
package com.evlatro.fun.zhongrenhua.model.interfaces;

import android.content.Context;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;

import java.util.Map;

/**
 * 借款详情
 */
public interface IBorrowDetailModel {
    void getInfo(Context context, String url, Map<String, Object> params, OnNetListener listener);
}
