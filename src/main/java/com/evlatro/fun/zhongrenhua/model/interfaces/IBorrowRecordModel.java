/*
 * Model contract for the borrow record list: requests url with params and reports through
 * listener.
 */
package com.evlatro.fun.zhongrenhua.model.interfaces;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;

import java.util.Map;

/**
 * 借款记录
 */
public interface IBorrowRecordModel {
    void getInfo(String url, Map<String, Object> params, OnNetListener listener);
}
