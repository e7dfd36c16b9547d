/*
 * Reuses the PayBackActivity payment screen for a renewal: it titles the screen with the renewal
 * string, sets mAmount to the exact BigDecimal sum of the "service_fee" and "rate_fee" extras, and
 * posts to the Borrow/Delay path.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import com.evlatro.fun.zhongrenhua.R;

import java.math.BigDecimal;

/**
 * 展期：支付服务费与利息，最迟还款日顺延
 */
public class PayBackInterestActivity extends PayBackActivity {

    @Override
    protected void initData() {
        setTitle(resToString(R.string.renewal));
        // Both extras must hold decimal text; a missing extra or non-numeric text makes the
        // BigDecimal constructor throw, and toPlainString keeps the sum out of exponent notation.
        mAmount = new BigDecimal(getIntent().getStringExtra("service_fee"))
                .add(new BigDecimal(getIntent().getStringExtra("rate_fee"))).toPlainString();
    }

    @Override
    protected String getUrl() {
        return "http://203.0.113.10:8002//Borrow/Delay";
    }
}
