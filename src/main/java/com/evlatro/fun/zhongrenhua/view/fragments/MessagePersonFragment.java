/*
 * Lists personal messages by sending type "2" instead of "1".
 */
package com.evlatro.fun.zhongrenhua.view.fragments;

/**
 * 个人消息列表
 */
public class MessagePersonFragment extends MessageSystemFragment {

    @Override
    protected String getType() {
        return "2";
    }
}
