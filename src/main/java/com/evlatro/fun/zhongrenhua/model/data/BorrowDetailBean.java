/*
 * Filled by fastjson from one borrow's detail reply. borrowInfo holds the amounts, fees, period,
 * borrow time, payout card and two display flags. repayInfo holds what is due, left and paid, plus
 * the expiry and last repayment times. trace holds the progress entries. Amounts and times stay
 * strings, so nothing here parses numbers or dates.
 */
package com.evlatro.fun.zhongrenhua.model.data;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;

import java.util.List;

/**
 * 借款详情 Borrow/Detail
 */
public class BorrowDetailBean implements IBaseBean {
    public int code;
    /**
     * fastjson leaves this null when the reply has no data key, so check it before reading.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public BorrowInfoBean borrowInfo;
        public RepayInfoBean repayInfo;
        /**
         * A list in the order received, or null when the key is absent.
         */
        public List<TraceBean> trace;

        public BorrowInfoBean getBorrowInfo() {
            return borrowInfo;
        }

        public RepayInfoBean getRepayInfo() {
            return repayInfo;
        }

        public List<TraceBean> getTrace() {
            return trace;
        }

        public static class BorrowInfoBean {
            /**
             * All four money values are text, not numbers.
             */
            public String borrowAmount;
            public String incomeAmount;
            public String serviceFee;
            public String rateFee;
            public String loanPeriod;
            public String borrowTime;
            /**
             * bankCode and bankCardNo identify the payout card the same way BankCardBean.DataBean
             * does.
             */
            public String bankCode;
            public String bankCardNo;
            /**
             * These booleans default to false when the reply omits them.
             */
            public boolean IsShowDelay;
            public boolean IsShowRepayment;

            public String getBorrowAmount() {
                return borrowAmount;
            }

            public String getIncomeAmount() {
                return incomeAmount;
            }

            public String getServiceFee() {
                return serviceFee;
            }

            public String getRateFee() {
                return rateFee;
            }

            public String getLoanPeriod() {
                return loanPeriod;
            }

            public String getBorrowTime() {
                return borrowTime;
            }

            public String getBankCode() {
                return bankCode;
            }

            public String getBankCardNo() {
                return bankCardNo;
            }

            public boolean isIsShowDelay() {
                return IsShowDelay;
            }

            public boolean isIsShowRepayment() {
                return IsShowRepayment;
            }
        }

        public static class RepayInfoBean {
            /**
             * The money values here are also text, as sent.
             */
            public String repayAmount;
            public String remainAmount;
            public String repayed;
            /**
             * Times are text, exactly as the server formats them.
             */
            public String expireTime;
            public String lastRepayTime;

            public String getRepayAmount() {
                return repayAmount;
            }

            public String getRemainAmount() {
                return remainAmount;
            }

            public String getRepayed() {
                return repayed;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getLastRepayTime() {
                return lastRepayTime;
            }
        }

        public static class TraceBean {
            public String createTime;
            public String summary;
            public String detail;

            public String getCreateTime() {
                return createTime;
            }

            public String getSummary() {
                return summary;
            }

            public String getDetail() {
                return detail;
            }
        }
    }
}
