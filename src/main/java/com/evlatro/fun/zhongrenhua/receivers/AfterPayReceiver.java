/*
 * Forwards the repay or extension success broadcast to a single AfterPayListener; PayBackActivity
 * sends this action after a successful payment. setListener must be called before any broadcast
 * can arrive, because onReceive calls the listener without checking it.
 */
package com.evlatro.fun.zhongrenhua.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlatro.fun.zhongrenhua.listeners.AfterPayListener;

/**
 * 接收还款、展期成功的广播 com.broadcast.afterPay
 */
public class AfterPayReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.broadcast.afterPay";
    private AfterPayListener mListener;

    public void setListener(AfterPayListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.onReceive();
    }
}
