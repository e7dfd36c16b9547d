/*
 * TextView that acts as a send-code button. start() selects it, shows the seconds left through the
 * count_down string on each tick, then unselects it and restores its label.
 */
package com.evlatro.fun.zhongrenhua.custom;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evlatro.fun.zhongrenhua.R;

/**
 * 获取验证码按钮：start() 后倒计时 60 秒，倒计时中为选中状态
 */
public class MessageButton extends TextView {

    public MessageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        final CharSequence text = getText();
        setSelected(true);
        // Ticks every 1000 ms over 60000 ms. With 59999 ms left it shows 59, because the division
        // truncates.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.count_down, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setSelected(false);
                setText(text);
            }
        }.start();
    }
}
