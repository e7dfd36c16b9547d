package com.evlatro.fun.zhongrenhua.view.interfaces;

/**
 * 首页
 */
public interface IHomeView {
}
