/*
 * Requests the borrow page data by POST. NetCallBack, built on the caller's Context, wraps a
 * BeanCallback that parses the reply into TakeCashBean.
 */
package com.evlatro.fun.zhongrenhua.model;

import android.content.Context;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.data.TakeCashBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.ITakeCashModel;
import com.evlatro.fun.zhongrenhua.utils.Xutils.NetCallBack;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.Map;

public class TakeCashModelImpl implements ITakeCashModel {

    @Override
    public void getTakeCashInfo(Context context, String url, Map<String, Object> params, OnNetListener listener) {
        // On success the listener receives a TakeCashBean typed as IBaseBean.
        RequestSever.post(url, params, new NetCallBack(context, new BeanCallback(TakeCashBean.class, listener)));
    }
}
