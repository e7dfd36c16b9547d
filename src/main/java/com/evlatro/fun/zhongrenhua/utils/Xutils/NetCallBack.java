/*
 * Adapts an xUtils string request to IParseJsonDataCallBack. The raw body goes to onSuccess; an
 * error shows a network toast and then calls onFailed; the library's end-of-request hook calls
 * onComplete.
 */
package com.evlatro.fun.zhongrenhua.utils.Xutils;

import android.content.Context;
import android.widget.Toast;

import com.evlatro.fun.zhongrenhua.R;

/**
 * 请求回调：失败时提示网络异常，结果交给 IParseJsonDataCallBack
 */
public class NetCallBack extends MyStringCallback<String> {
    private final Context mContext;
    private final IParseJsonDataCallBack mCallBack;

    public NetCallBack(Context context, IParseJsonDataCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        mCallBack.onSuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
        mCallBack.onFailed();
    }

    @Override
    public void onFinished() {
        // Runs after either success or failure, so cleanup such as closing a loading dialog
        // belongs in onComplete.
        mCallBack.onComplete();
    }

    public interface IParseJsonDataCallBack {
        void onSuccess(String data);

        void onFailed();

        void onComplete();
    }
}
