/*
 * Model contract for confirming a borrow: confirmBorrowInfo submits it, and borrowGoods, which
 * also takes a Context, fetches the goods.
 */
package com.evlatro.fun.zhongrenhua.model.interfaces;

import android.content.Context;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;

import java.util.Map;

/**
 * 确认借款
 */
public interface IConfirmBorrowModel {
    void confirmBorrowInfo(String url, Map<String, Object> params, OnNetListener listener);

    void borrowGoods(Context context, String url, Map<String, Object> params, OnNetListener listener);
}
