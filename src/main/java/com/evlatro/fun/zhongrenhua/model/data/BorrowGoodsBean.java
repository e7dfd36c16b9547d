/*
 * Holds the borrow goods list reply: a status code and the goods, each with a name and a price.
 */
package com.evlatro.fun.zhongrenhua.model.data;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;

import java.util.List;

/**
 * 借款商品列表 home/GetBorrowCommodityList
 */
public class BorrowGoodsBean implements IBaseBean {
    public int code;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String name;
        /**
         * The price is text, not a number.
         */
        public String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
