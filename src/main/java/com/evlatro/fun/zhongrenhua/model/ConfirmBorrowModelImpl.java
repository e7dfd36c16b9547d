/*
 * Two POST requests for the borrow confirmation step, each parsed by BeanCallback:
 * confirmBorrowInfo into ConfirmBorrowBean and borrowGoods into BorrowGoodsBean. Both report to
 * the caller's listener.
 */
package com.evlatro.fun.zhongrenhua.model;

import android.content.Context;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.data.BorrowGoodsBean;
import com.evlatro.fun.zhongrenhua.model.data.ConfirmBorrowBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.IConfirmBorrowModel;
import com.evlatro.fun.zhongrenhua.utils.Xutils.NetCallBack;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.Map;

public class ConfirmBorrowModelImpl implements IConfirmBorrowModel {

    @Override
    public void confirmBorrowInfo(String url, Map<String, Object> params, OnNetListener listener) {
        // The callback goes straight to the request, so no Context is taken.
        RequestSever.post(url, params, new BeanCallback(ConfirmBorrowBean.class, listener));
    }

    @Override
    public void borrowGoods(Context context, String url, Map<String, Object> params, OnNetListener listener) {
        // Here the Context builds a NetCallBack that wraps BeanCallback.
        RequestSever.post(url, params, new NetCallBack(context, new BeanCallback(BorrowGoodsBean.class, listener)));
    }
}
