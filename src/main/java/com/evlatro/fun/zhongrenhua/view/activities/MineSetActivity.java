/*
 * Settings screen whose only action is sign-out. It clears the activities held by
 * ActivityCollector, wipes shared preferences but keeps the saved phone, opens message login and
 * reports the sign-off to analytics.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.utils.ActivityCollector;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * description：设置界面
 **/

public class MineSetActivity extends MainActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.mine_set);

        setTitle(resToString(R.string.set_title));
        initView();
    }

    private void initView() {
        findViewById(R.id.set_exit).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_exit:
                // 清除 ActivityCollector 中存储的所有 activity 类
                ActivityCollector.removeAllActivity();
                // The phone is read before removeAll and written back after it. This keeps it as
                // the prefill on the login screens, while the token and customer id are removed.
                String phone = SharedPreferencesUtils.getString("phone", getString(R.string.empty));
                // 清除 sp 文件中的所有数据
                SharedPreferencesUtils.removeAll();
                SharedPreferencesUtils.commitString("phone", phone);
                // This screen is not finished here. It relies on
                // ActivityCollector.removeAllActivity above for the previous screens.
                startActivity(new Intent(MineSetActivity.this, LoginMessageActivity.class));
                MobclickAgent.onProfileSignOff();
                break;
        }
    }
}
