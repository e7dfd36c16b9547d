/*
 * Requests one borrow's details by POST, with BeanCallback parsing the reply into BorrowDetailBean
 * for the listener.
 */
package com.evlatro.fun.zhongrenhua.model;

import android.content.Context;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.data.BorrowDetailBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.IBorrowDetailModel;
import com.evlatro.fun.zhongrenhua.utils.Xutils.NetCallBack;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.Map;

public class BorrowDetailModelImpl implements IBorrowDetailModel {

    @Override
    public void getInfo(Context context, String url, Map<String, Object> params, OnNetListener listener) {
        // The Context goes to NetCallBack, which wraps BeanCallback and calls it through
        // IParseJsonDataCallBack.
        RequestSever.post(url, params, new NetCallBack(context, new BeanCallback(BorrowDetailBean.class, listener)));
    }
}
