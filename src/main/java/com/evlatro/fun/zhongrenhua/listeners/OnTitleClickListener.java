/*
 * TitleLayout calls one of these methods per click: the back view or the right-hand text.
 */
package com.evlatro.fun.zhongrenhua.listeners;

/**
 * 标题栏点击回调
 */
public interface OnTitleClickListener {
    void onBackClick();

    void onRightClick();
}
