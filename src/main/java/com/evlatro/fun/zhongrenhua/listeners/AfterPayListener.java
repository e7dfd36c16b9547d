/*
 * Callback with no arguments, so the receiver learns only that the action has finished.
 */
package com.evlatro.fun.zhongrenhua.listeners;

/**
 * 还款、展期成功后的回调
 */
public interface AfterPayListener {
    void onReceive();
}
