/*
 * Shows one message passed in through intent extras: title, time, content and an optional image.
 * Type 2 hides the image view, and the icon is loaded with Glide only when its URL is non-empty.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;

public class MessageDetailActivity extends MainActivity {
    private String mTitle, mTime, mIcon, mContent;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_message_detail);
        // The extras must be read before setTitle, because the title comes from them.
        initIntent();
        setTitle(mTitle);
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mTime = intent.getStringExtra("time");
        mIcon = intent.getStringExtra("icon");
        mContent = intent.getStringExtra("content");
        // The type defaults to 0 when the extra is absent, so only an explicit 2 hides the image.
        mType = intent.getIntExtra("type", 0);
    }

    private void initView() {
        TextView txtTitle = findViewById(R.id.txt_title);
        TextView txtTime = findViewById(R.id.txt_time);
        ImageView imgMessage = findViewById(R.id.img_message);
        TextView txtContent = findViewById(R.id.txt_content);
        txtTitle.setText(mTitle);
        txtTime.setText(mTime);
        txtContent.setText(mContent);
        // The Glide load below still runs for type 2 if an icon is given. The image is fetched
        // into a view that stays gone.
        if (mType == 2) {
            imgMessage.setVisibility(View.GONE);
        }
        if (mIcon != null && !TextUtils.isEmpty(mIcon)) {
            Glide.with(mContext).load(mIcon).into(imgMessage);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
