/*
 * Bean that fastjson fills from the card list reply: a status code, a message and a list of cards.
 */
package com.evlatro.fun.zhongrenhua.model.data;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;

import java.util.List;

/**
 * 银行卡列表 Customer/GetBankCards
 */
public class BankCardBean implements IBaseBean {
    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static nested, so fastjson can build it without an outer instance.
     */
    public static class DataBean {
        public int id;
        /**
         * The full card number. BankCardAdapter shows only its last four characters.
         */
        public String cardNo;
        public String bankCode;

        public int getId() {
            return id;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBankCode() {
            return bankCode;
        }
    }
}
