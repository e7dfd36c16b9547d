package com.evlatro.fun.zhongrenhua.base;

/**
 * 所有接口返回数据实体的基类型
 */
public interface IBaseBean {
}
