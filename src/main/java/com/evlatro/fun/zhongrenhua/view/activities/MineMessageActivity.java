/*
 * Message page with two tabs, system and personal, each backed by a fragment in R.id.frame_layout.
 * switchFragment adds a fragment the first time it is chosen and afterwards only hides and shows.
 * So both fragments keep their state, and currentFragment tracks which one is visible. The system
 * tab is shown at start, and each click also recolours the tab labels and moves the underline
 * flag.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.view.fragments.MessagePersonFragment;
import com.evlatro.fun.zhongrenhua.view.fragments.MessageSystemFragment;

/**
 * description：我的消息页面
 **/

public class MineMessageActivity extends MainActivity {
    private TextView mTxtSystem, mTxtPerson;
    private View mFlagSystem, mFlagPerson;
    /**
     * Starts as a blank Fragment that is never added. This lets the first switchFragment call hide
     * something before it adds the system fragment.
     */
    Fragment currentFragment = new Fragment();
    private MessageSystemFragment messageSystemFragment = new MessageSystemFragment();
    private MessagePersonFragment messagePersonFragment = new MessagePersonFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_mine_message);
        setTitle(resToString(R.string.mine_message_title));
        initView();
    }

    private void initView() {
        findViewById(R.id.layout_system).setOnClickListener(this);
        findViewById(R.id.layout_person).setOnClickListener(this);
        mTxtSystem = findViewById(R.id.txt_system);
        mTxtPerson = findViewById(R.id.txt_person);
        mFlagSystem = findViewById(R.id.flag_system);
        mFlagPerson = findViewById(R.id.flag_person);
        // 默认显示系统消息 fragment
        switchFragment(messageSystemFragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_person:
                // 显示个人消息 fragment
                switchFragment(messagePersonFragment).commit();
                // The selected tab gets the darker text colour and a visible flag, and the other
                // tab gets the grey colour and a hidden flag.
                mTxtSystem.setTextColor(Color.parseColor("#858585"));
                mTxtPerson.setTextColor(Color.parseColor("#333333"));
                mFlagSystem.setVisibility(View.GONE);
                mFlagPerson.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_system:
                switchFragment(messageSystemFragment).commit();
                mTxtSystem.setTextColor(Color.parseColor("#333333"));
                mTxtPerson.setTextColor(Color.parseColor("#858585"));
                mFlagSystem.setVisibility(View.VISIBLE);
                mFlagPerson.setVisibility(View.GONE);
                break;
        }
    }

    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment not yet added is added with its class name as tag, and the previous one is
        // hidden. An added fragment is only shown, so its view and loaded data are kept.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.frame_layout, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Updated on both paths, so the next switch hides the fragment that is now on screen.
        currentFragment = targetFragment;
        return transaction;
    }
}
