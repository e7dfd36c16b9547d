/*
 * EditText that treats a finger lift over its right compound drawable as a click for a
 * DrawableRightListener and consumes that event. All other touches go to EditText.
 */
package com.evlatro.fun.zhongrenhua.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 可点击右侧图标的输入框
 */
public class XEditText extends EditText {
    private DrawableRightListener mRightListener;

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        mRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable in left, top, right, bottom order.
        Drawable right = getCompoundDrawables()[2];
        // The hit zone is the drawable's width measured in from the right padding. For width 600,
        // padding 20 and an icon 40 wide, a tap needs x >= 540.
        if (mRightListener != null && right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            mRightListener.onDrawableRightClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }
}
