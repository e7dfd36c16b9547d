/*
 * Compound title bar that inflates view_title into itself. It reads its title and right-button
 * text from the titleText and rightText XML attributes and sends back and right clicks to a single
 * OnTitleClickListener.
 */
package com.evlatro.fun.zhongrenhua.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.listeners.OnTitleClickListener;

/**
 * 标题栏：返回、标题、右侧按钮
 */
public class TitleLayout extends LinearLayout implements View.OnClickListener {
    private final TextView mTxtTitle;
    private OnTitleClickListener mListener;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        mTxtTitle = findViewById(R.id.title_text);
        TextView txtRight = findViewById(R.id.title_right);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        // An attribute left unset gives null, which TextView shows as empty text.
        mTxtTitle.setText(array.getString(R.styleable.TitleLayout_titleText));
        txtRight.setText(array.getString(R.styleable.TitleLayout_rightText));
        // Releases the TypedArray once both strings have been read.
        array.recycle();
        findViewById(R.id.title_back).setOnClickListener(this);
        txtRight.setOnClickListener(this);
    }

    public void setListener(OnTitleClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only the back view and the right text register this listener, so any other id is the
        // right button. setListener must be called before the first click.
        if (v.getId() == R.id.title_back) {
            mListener.onBackClick();
        } else {
            mListener.onRightClick();
        }
    }
}
