/*
 * Home screen that hosts the borrow and mine fragments in one frame and switches between them with
 * two tabs. Both fragments are added on creation and are only shown or hidden after that, so each
 * keeps its state across tab switches. It also serves the fragments' callbacks: jumping to the
 * mine tab, opening the shopping web page and showing the service image.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.BaseFragment;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.presenters.HomePresenterImpl;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.view.fragments.MineFragment;
import com.evlatro.fun.zhongrenhua.view.fragments.TakeCashFragment;
import com.evlatro.fun.zhongrenhua.view.interfaces.IHomeView;
import com.evlatro.fun.zhongrenhua.web.WebActivity;

import java.util.HashMap;

/**
 * 首页：借款、我的 两个页面
 */
public class HomeActivity extends MainActivity implements IHomeView, TakeCashFragment.OnTakeCashListener,
        BaseFragment.OnFragmentListener {
    private TakeCashFragment mTakeCashFragment = new TakeCashFragment();
    private MineFragment mMineFragment = new MineFragment();
    private TextView mTabCash, mTabMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_home);
        hideTitle(true);
        mTabCash = findViewById(R.id.tab_cash);
        mTabMine = findViewById(R.id.tab_mine);
        mTabCash.setOnClickListener(this);
        mTabMine.setOnClickListener(this);
        // Registers this activity for the borrow fragment's callbacks before the fragment is
        // added.
        mTakeCashFragment.setTakeCashListener(this);
        // 我的页面一开始就加载，它保存的客服方式等供借款页面使用
        getSupportFragmentManager().beginTransaction()
                .add(R.id.home_frame, mTakeCashFragment)
                .add(R.id.home_frame, mMineFragment)
                .hide(mMineFragment)
                .commit();
        // Starts on the borrow tab, to match the fragment left visible above.
        mTabCash.setSelected(true);
        // The presenter instance is not stored; info is requested once, with an empty map.
        new HomePresenterImpl(this).getInfo(new HashMap<String, Object>());
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than tab_cash selects the mine tab.
        showTab(v.getId() == R.id.tab_cash);
    }

    private void showTab(boolean cash) {
        // Shows one fragment and hides the other in a single transaction, then updates the tab
        // highlight to match.
        getSupportFragmentManager().beginTransaction()
                .show(cash ? mTakeCashFragment : mMineFragment)
                .hide(cash ? mMineFragment : mTakeCashFragment)
                .commit();
        mTabCash.setSelected(cash);
        mTabMine.setSelected(!cash);
    }

    @Override
    public void doEvent() {
        showTab(false);
    }

    @Override
    public void shopping() {
        Intent intent = new Intent(mContext, WebActivity.class);
        // The page URL is passed to WebActivity as the url extra.
        intent.putExtra("url", "http://h5.app.example/");
        startActivity(intent);
    }

    @Override
    public void showCode() {
        ImageView imageView = new ImageView(mContext);
        // 对话框里的 ImageView 没有尺寸，按原图尺寸加载
        Glide.with(mContext).load(SharedPreferencesUtils.getString("service_wechat_url", ""))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
        // The dialog opens at once, and the image fills in when Glide finishes loading it.
        new AlertDialog.Builder(mContext).setView(imageView).show();
    }
}
