/*
 * Requests the borrow record list by POST and lets BeanCallback parse the reply into
 * BorrowRecordBean.
 */
package com.evlatro.fun.zhongrenhua.model;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.data.BorrowRecordBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.IBorrowRecordModel;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.Map;

public class BorrowRecordModelImpl implements IBorrowRecordModel {

    @Override
    public void getInfo(String url, Map<String, Object> params, OnNetListener listener) {
        // BeanCallback is the request callback itself, with no NetCallBack layer.
        RequestSever.post(url, params, new BeanCallback(BorrowRecordBean.class, listener));
    }
}
