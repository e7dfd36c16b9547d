/*
 * Shows the borrow home screen: it asks the presenter for the user's account info and lays out one
 * of four panels from the answer. onCreate makes the presenter, and initData sends one request
 * keyed by the stored customer id. handleData stores the four verification flags, the borrow
 * limit, the last order, the notices and the loan-market entry in fields and preferences, then
 * certifyDone picks the visible panel from those fields. Pull-to-refresh, a RESULT_OK from the
 * confirm screen, the after-pay broadcast and a changed-certification flag seen in onHiddenChanged
 * all send the request again. Clicks go through one onClick switch.
 */
package com.evlatro.fun.zhongrenhua.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.application.FunApp;
import com.evlatro.fun.zhongrenhua.base.BaseFragment;
import com.evlatro.fun.zhongrenhua.custom.IOSDialog;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.listeners.AfterPayListener;
import com.evlatro.fun.zhongrenhua.model.data.TakeCashBean;
import com.evlatro.fun.zhongrenhua.presenters.TakeCashPresenterImpl;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.ITakeCashPresenter;
import com.evlatro.fun.zhongrenhua.receivers.AfterPayReceiver;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.utils.UIHelper;
import com.evlatro.fun.zhongrenhua.view.activities.BorrowDetailActivity;
import com.evlatro.fun.zhongrenhua.view.activities.ConfirmBorrowActivity;
import com.evlatro.fun.zhongrenhua.view.activities.MineMessageActivity;
import com.evlatro.fun.zhongrenhua.view.interfaces.ITakeCashView;
import com.evlatro.fun.zhongrenhua.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我要借款 页面
 */
public class TakeCashFragment extends BaseFragment implements ITakeCashView {
    /**
     * Request code for the confirm-borrow screen; onActivityResult reloads the data only when this
     * code comes back with RESULT_OK.
     */
    private final int APPLY_SUCCESS = 18;
    private View mView;

    private TextView mSystemTitle, mSystemTime;

    private TextView mPersonTitle, mPersonTime;

    private TextView mAccountMoney, mInfoTitle;

    private ImageView mImgWechat;

    private ImageView mImgOne, mImgTwo, mImgThree, mImgFour;

    private LinearLayout layoutWaitCertify, layoutMoneyState;

    private TextView aliCertify;

    private Button mBtnApply;

    private TextView mTxtNotice;
    private Dialog dialog;


    private ITakeCashPresenter mPresenter;

    /**
     * True when any of the four verification flags is false. certifyDone sets it, and the
     * btn_apply click reads it to send the user to certification instead of borrowing.
     */
    private boolean isNeedCertify;

    private TextView mStateTitle;

    /**
     * Last order from the response. Null means no order, so certifyDone shows the max-limit apply
     * layout and btn_apply opens ConfirmBorrowActivity instead of BorrowDetailActivity.
     */
    private TakeCashBean.DataBean.UserInfoBean.LastBorrowBean mLastBorrowBean;
    private LinearLayout layoutNoMoneyState;
    /**
     * Preference strings read once in initView, defaulting to "1". A "0" hides certification steps
     * there, and delCertifyStep only counts a verified step when its string is "1".
     */
    private String mIsShowZhiMa, mIsShowYunYingShang;
    private boolean mIsIdentityVerify;
    private boolean mIsContactVerify;
    private boolean mIsMobSupplierVerify;
    private boolean mIsZhimaVerify;
    /**
     * Filled by handleData from getBorrowLimit. certifyDone treats a numeric zero as no credit,
     * and the value is passed to the confirm screen as "maxMoney".
     */
    private String mBorrowLimit;
    /**
     * Loan period of the first config entry; passed to the confirm screen as "Period".
     */
    private String mPeriod;
    /**
     * Same value as mBorrowLimit, sent separately as the "Money" extra.
     */
    private String mMoney;
    private RelativeLayout layoutLoan;
    private ImageView mImgLoan;
    private TextView mTxtNameLoan;
    private TextView mTxtDetailLoan;
    private TextView mTxtAmountLoan;
    /**
     * Decides whether a zero limit shows the loan-market panel or the no-money panel.
     */
    private boolean mIsShowCashLoan;
    /**
     * Target page for the loan-market button. It stays null until a response carries a cash-loan
     * entry.
     */
    private String mH5CashLoan;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Set by the host through setTakeCashListener. The goods and WeChat clicks call it directly,
     * so it must be set before those views can be tapped.
     */
    OnTakeCashListener takeCashListener;
    /**
     * Registered in initBroadcast from onCreateView and unregistered in onDestroyView, so it lives
     * exactly as long as the view.
     */
    private AfterPayReceiver afterPayReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView runs, because initData calls the presenter as soon as
        // the view exists.
        mPresenter = new TakeCashPresenterImpl(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView must run before initData, because handleData writes to the views it finds. The
        // receiver registered here is unregistered in onDestroyView.
        mView = inflater.inflate(R.layout.fragment_take_cash, container, false);
        initView();
        initData();
        initBroadcast();
        return mView;
    }

    @Override
    public void initView() {
        //修改状态栏高度
        View stateBar = mView.findViewById(R.id.view_state_bar);
        ViewGroup.LayoutParams params = stateBar.getLayoutParams();
        // Changes the height on the bar's existing LayoutParams object so the spacer matches the
        // status bar.
        params.height = getStatusBarHeight();
        //微信官方号
        mImgWechat = mView.findViewById(R.id.img_wechat);
        mImgWechat.setOnClickListener(this);
        //服务中心
        ImageView imgService = mView.findViewById(R.id.img_service);
        imgService.setOnClickListener(this);
        //商品推荐
        ImageView imgGoods = mView.findViewById(R.id.img_goods);
        imgGoods.setOnClickListener(this);
        //系统通知
        mSystemTitle = mView.findViewById(R.id.txt_system_title);
        mSystemTime = mView.findViewById(R.id.txt_system_time);
        //个人通知
        mPersonTitle = mView.findViewById(R.id.txt_person_title);
        mPersonTime = mView.findViewById(R.id.txt_person_time);

        mView.findViewById(R.id.message_layout).setOnClickListener(this);

        //去认证页面
        layoutWaitCertify = mView.findViewById(R.id.layout_wait_certify);
        //认证图片、
        mImgOne = mView.findViewById(R.id.img_step_one);
        mImgTwo = mView.findViewById(R.id.img_step_two);
        mImgThree = mView.findViewById(R.id.img_step_three);
        mImgFour = mView.findViewById(R.id.img_step_four);
        View lineTwo = mView.findViewById(R.id.line_two);
        View lineThree = mView.findViewById(R.id.line_three);
        // Both flags are "0": steps three and four and their lines are hidden, leaving two steps.
        // Exactly one is "0": only step four and line three go, leaving three. Otherwise all four
        // steps show.
        mIsShowZhiMa = SharedPreferencesUtils.getString("IsShowZhiMaFen", "1");
        mIsShowYunYingShang = SharedPreferencesUtils.getString("IsShowYunYingShang", "1");

        // Example: ZhiMa "0" and YunYingShang "1" fail this test but pass the next one, so only
        // lineThree and step four are hidden.
        if (mIsShowZhiMa.equals("0") && mIsShowYunYingShang.equals("0")) {
            lineTwo.setVisibility(View.GONE);
            mImgThree.setVisibility(View.GONE);
            lineThree.setVisibility(View.GONE);
            mImgFour.setVisibility(View.GONE);
        } else if (mIsShowZhiMa.equals("0") || mIsShowYunYingShang.equals("0")) {
            lineThree.setVisibility(View.GONE);
            mImgFour.setVisibility(View.GONE);
        }
        mView.findViewById(R.id.btn_apply_certify).setOnClickListener(this);

        //认证文字修改
        aliCertify = mView.findViewById(R.id.txt_ali_certify);
        // Picks the label for the third step. The default "0", or any value other than "1" to "3",
        // keeps the layout's own text.
        String zmfType = SharedPreferencesUtils.getString("ZmfAuthType", "0");

        switch (zmfType) {
            case "1":
                aliCertify.setText("芝麻分认证");
                break;
            case "2":
                aliCertify.setText("支付宝认证");
                break;
            case "3":
                aliCertify.setText("淘宝认证");
                break;
        }

        //已经认证好，显示加急金额的页面
        layoutMoneyState = mView.findViewById(R.id.layout_money_state);

        mInfoTitle = mView.findViewById(R.id.txt_money_info_title);

        mAccountMoney = mView.findViewById(R.id.txt_account_money);

        mBtnApply = mView.findViewById(R.id.btn_apply);
        mBtnApply.setOnClickListener(this);

        mTxtNotice = mView.findViewById(R.id.txt_notice);

        mStateTitle = mView.findViewById(R.id.txt_take_cash_zrh);

        layoutNoMoneyState = mView.findViewById(R.id.layout_no_money_state);

        //没有额度，显示金融超市
        layoutLoan = mView.findViewById(R.id.layout_loan);
        mImgLoan = mView.findViewById(R.id.img_loan);
        mTxtNameLoan = mView.findViewById(R.id.txt_name_loan);
        mTxtDetailLoan = mView.findViewById(R.id.txt_detail_loan);
        mTxtAmountLoan = mView.findViewById(R.id.txt_amount_loan);
        mView.findViewById(R.id.btn_apply_loan).setOnClickListener(this);
        //下拉刷新
        mRefreshLayout = mView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-runs the same request. closeLoading stops the spinner once the request
                // finishes.
                initData();
            }
        });
    }

    /**
     * 已经认证完成，显示 加急金额 样式  根据情况显示不同页面
     */
    private void certifyDone() {
        //全部认证完成
        if (mIsContactVerify && mIsIdentityVerify && mIsMobSupplierVerify && mIsZhimaVerify) {
            //认证OK
            isNeedCertify = false;
            //没有额度
            if (!TextUtils.isEmpty(mBorrowLimit) && mBorrowLimit != null && Double.valueOf(mBorrowLimit) == 0) {
                //是否有金融超市
                if (mIsShowCashLoan) {
                    //显示金融超市
                    layoutLoan.setVisibility(View.VISIBLE);
                    //认证
                    layoutWaitCertify.setVisibility(View.GONE);
                    //已经认证好，显示加急金额的页面
                    layoutMoneyState.setVisibility(View.GONE);
                    //没有额度
                    layoutNoMoneyState.setVisibility(View.GONE);
                } else {
                    //没有金融超市  不显示
                    layoutLoan.setVisibility(View.GONE);
                    //认证
                    layoutWaitCertify.setVisibility(View.GONE);
                    //已经认证好，显示加急金额的页面
                    layoutMoneyState.setVisibility(View.GONE);
                    //没有额度
                    layoutNoMoneyState.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached when the limit is empty or non-zero. Examples: "0" or "0.00" parse to 0
                // and take the branch above, while "5000" or "" land here.
                if (mLastBorrowBean != null) {
                    //有过订单的情况下
                    layoutMoneyState.setVisibility(View.VISIBLE);
                    //金融超市
                    layoutLoan.setVisibility(View.GONE);
                    //认证
                    layoutWaitCertify.setVisibility(View.GONE);
                    //没有额度
                    layoutNoMoneyState.setVisibility(View.GONE);
                    // Shows the limit string exactly as received, without formatting.
                    mAccountMoney.setText(mBorrowLimit);
                    mTxtNotice.setVisibility(View.VISIBLE);
                    mBtnApply.setText(getString(R.string.take_cash_find_detail));
                    // Status codes 1, 2, 4 and 6 each set the title, the info line and the notice.
                    // Any other code only shows a toast, and the panel keeps the text from an
                    // earlier pass.
                    int status = mLastBorrowBean.getStatus();
                    switch (status) {
                        //待审核
                        case 1:
                            mStateTitle.setText("众人花-待审核");
                            mInfoTitle.setText(getString(R.string.take_cash_money_wait_check));
                            // Statuses 1, 2 and 6 show the borrow time, while status 4 (awaiting
                            // repayment) shows the expire time instead.
                            mTxtNotice.setText(getString(R.string.apply_time, mLastBorrowBean.getBorrowTime()));
                            break;
                        //待放款
                        case 2:
                            mStateTitle.setText("众人花-待放款");
                            mInfoTitle.setText(getString(R.string.take_cash_money_wait_pull));
                            mTxtNotice.setText(getString(R.string.apply_time, mLastBorrowBean.getBorrowTime()));
                            break;
                        //待还款
                        case 4:
                            mStateTitle.setText("众人花-待还款");
                            mInfoTitle.setText(getString(R.string.take_cash_money_wait_pay_back));
                            mTxtNotice.setText(getString(R.string.expire_time, mLastBorrowBean.getExpireTime()));
                            break;
                        //放款中
                        case 6:
                            mStateTitle.setText("众人花-放款中");
                            mInfoTitle.setText(getString(R.string.take_cash_money_wait_get));
                            mTxtNotice.setText(getString(R.string.apply_time, mLastBorrowBean.getBorrowTime()));
                            break;
                        default:
                            makeToast(getString(R.string.pls_change_state));
                            break;
                    }
                } else {
                    //已经认证好，显示加急金额的页面
                    layoutMoneyState.setVisibility(View.VISIBLE);
                    //金融超市
                    layoutLoan.setVisibility(View.GONE);
                    //认证gone
                    layoutWaitCertify.setVisibility(View.GONE);
                    layoutNoMoneyState.setVisibility(View.GONE);
                    // No order yet: the maximum-limit title, no notice line, and the button reads
                    // "apply", which the click handler maps to ConfirmBorrowActivity.
                    mInfoTitle.setText(getString(R.string.take_cash_money_max_title));
                    mTxtNotice.setVisibility(View.GONE);
                    mBtnApply.setText(getString(R.string.take_cash_apply));
                    mStateTitle.setText("众人花-极速放款");
                }

            }

        } else {
            //待认证空间
            layoutWaitCertify.setVisibility(View.VISIBLE);
            //已经认证好，显示加急金额的页面
            layoutMoneyState.setVisibility(View.GONE);
            //金融超市
            layoutLoan.setVisibility(View.GONE);
            //没有额度
            layoutNoMoneyState.setVisibility(View.GONE);
            // Makes btn_apply send the user to certification instead of borrowing.
            isNeedCertify = true;
            //更改图标
            delCertifyStep();
        }
    }

    /**
     * 认证成功 ，图片更改为打钩       第三步有可能不用显示
     */
    private void delCertifyStep() {
        // Only called while some flag is false. Steps are checked in order: the first unverified
        // one is highlighted and the ones before it get a tick.
        if (!mIsIdentityVerify) {
            // 1
            mImgOne.setImageResource(R.mipmap.step_one_white);
            mImgTwo.setImageResource(R.mipmap.step_two_blue);
        } else if (!mIsContactVerify) {
            // 2
            mImgOne.setImageResource(R.mipmap.take_cash_right);
            mImgTwo.setImageResource(R.mipmap.step_two_white);
        } else {
            // Example: identity and contact verified, Zhima false, mobile supplier true with
            // YunYingShang "1". && binds before ||, so the condition is true: step three is ticked
            // and step four shows white.
            mImgOne.setImageResource(R.mipmap.take_cash_right);
            mImgTwo.setImageResource(R.mipmap.take_cash_right);
            //芝麻分
            if (mIsZhimaVerify && mIsShowZhiMa.equals("1") || mIsMobSupplierVerify && mIsShowYunYingShang.equals("1")) {
                // 3
                mImgThree.setImageResource(R.mipmap.take_cash_right);
                mImgFour.setImageResource(R.mipmap.step_four_white);
            } else {
                // 3
                mImgThree.setImageResource(R.mipmap.step_three_white);
                mImgFour.setImageResource(R.mipmap.step_four_blue);
            }
        }
    }

    /**
     * Sends the request. The answer comes back through the view callbacks this fragment overrides,
     * such as handleData, showLoading and closeLoading.
     */
    private void initData() {
        mPresenter.getInfo(mContext, getMap());
    }

    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        // Falls back to "10000" when no customer id has been stored.
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        return map;
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance(getActivity()).showLoadDialog(getString(R.string.empty));
    }

    @Override
    public void closeLoading() {
        // Always closes the shared loading dialog. The swipe spinner is stopped only if it is
        // running, one second later, through a Handler on the calling thread's looper.
        LoadingDialog.closeLoadDialog();
        if (mRefreshLayout.isRefreshing()) {
            //延迟1s 关闭
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        }
    }

    /**
     * 获取数据异常
     */
    @Override
    public void failNet() {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // All click listeners set in initView point here, so each clickable id needs a case.
        switch (v.getId()) {
            //请求审核
            case R.id.btn_apply_certify:
                // The certify button always shows the inspect notice and hands control to the
                // inherited mListener.
                makeToast(resToString(R.string.take_cash_notice_inspect));
                mListener.doEvent();
                break;
            //申请贷款
            case R.id.btn_apply:
                // Checked first: an unfinished certification wins over any order or limit state.
                if (isNeedCertify) {
                    makeToast(resToString(R.string.take_cash_notice_inspect));
                    mListener.doEvent();
                } else {
                    //有订单 显示详情
                    if (mLastBorrowBean != null) {
                        intent = new Intent(mContext, BorrowDetailActivity.class);
                        intent.putExtra("borrowNo", mLastBorrowBean.getBorrowNo());
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(mContext, ConfirmBorrowActivity.class);
                        intent.putExtra("Money", mMoney);
                        intent.putExtra("Period", mPeriod);
                        intent.putExtra("maxMoney", mBorrowLimit);
                        // Started for a result so that a successful application (RESULT_OK with
                        // APPLY_SUCCESS) refreshes this screen.
                        startActivityForResult(intent, APPLY_SUCCESS);
                    }
                }
                break;
            //申请
            case R.id.btn_apply_loan:
                // Opens the loan-market page saved by handleData.
                intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", mH5CashLoan);
                startActivity(intent);
                break;
            case R.id.img_goods:
                takeCashListener.shopping();
                break;
            //服务中心
            case R.id.img_service:
                createServiceMenu();
                break;
            case R.id.message_layout:
                startActivity(new Intent(mContext, MineMessageActivity.class));
                break;
            case R.id.img_wechat:
                takeCashListener.showCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here and handled only by the superclass call above.
        switch (requestCode) {
            case APPLY_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    initData();
                }
                break;

        }
    }

    /**
     * Each broadcast with the action "com.broadcast.afterPay" re-requests the data through the
     * listener, so the limit and order panels update after a payment.
     */
    private void initBroadcast() {
        afterPayReceiver = new AfterPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.broadcast.afterPay");
        afterPayReceiver.setListener(new AfterPayListener() {
            @Override
            public void onReceive() {
                initData();
            }
        });
        // Registered on mContext, and onDestroyView unregisters it on the same context.
        mContext.registerReceiver(afterPayReceiver, filter);
    }

    /**
     * 客服菜单
     */
    private void createServiceMenu() {
        // The menu is rebuilt on every tap, and the dialog field is overwritten, so the root-view
        // click and the item handlers always dismiss the newest dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.take_cash_service_dialog, null);
        //根视图
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        //电话联系
        view.findViewById(R.id.service_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt shows the phone number handleData saved, or "" before any response.
                // Its confirm button hands off to UIHelper.serviceTel.
                IOSDialog.show(mContext, SharedPreferencesUtils.getString("service_tel", ""), "呼叫", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.serviceTel(mContext);
                    }
                });
                // Closes the menu right after the prompt opens, so only the prompt stays on
                // screen.
                dialog.dismiss();
            }
        });
        //在线客服
        view.findViewById(R.id.service_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChatType "1" opens QQ service and "2" shows the WeChat id with a copy action.
                // "0" or any other value does nothing, but the menu is still dismissed.
                String chatType = SharedPreferencesUtils.getString("ChatType", "0");
                switch (chatType) {
                    case "1":
                        UIHelper.serviceQQ(mContext);
                        break;
                    case "2":
                        IOSDialog.show(mContext, "微信号：" + SharedPreferencesUtils.getString("service_wechat_num", ""), "复制", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UIHelper.serviceWeChat(mContext);
                            }
                        });
                        break;
                    case "0":
                        break;
                }
                dialog.dismiss();
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.CustomDialog);
        Window window = dialog.getWindow();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Window settings are applied only when both the window and the window manager exist;
        // otherwise the dialog shows with its style defaults.
        if (window != null && windowManager != null) {
            window.setContentView(view);
            window.setWindowAnimations(0); // 不使用动画
            window.setGravity(Gravity.NO_GRAVITY);
            Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams del = window.getAttributes();
            // Sized to the whole display so that a tap on the root view outside the menu items
            // reaches the dismiss listener.
            del.height = d.getHeight();
            del.width = d.getWidth();
            window.setAttributes(del); //设置生效
        }

        if (!dialog.isShowing()) {
            dialog.show();// 显示对话框
        }
    }

    @Override
    public void handleData(TakeCashBean bean) {
        TakeCashBean.DataBean dataBean = bean.getData();
        TakeCashBean.DataBean.UserInfoBean userInfoBean = dataBean.getUserInfo();
        // The four flags are read first and committed to preferences, so onHiddenChanged can
        // restore them without a new request.
        mIsContactVerify = userInfoBean.isIsContactVerify();
        mIsIdentityVerify = userInfoBean.isIsIdentityVerify();
        mIsMobSupplierVerify = userInfoBean.isIsMobSupplierVerify();
        mIsZhimaVerify = userInfoBean.isIsZhimaVerify();
        //保存信息
        SharedPreferencesUtils.commitBoolean("IsContactVerify", mIsContactVerify);
        SharedPreferencesUtils.commitBoolean("IsIdentityVerify", mIsIdentityVerify);
        SharedPreferencesUtils.commitBoolean("IsMobSupplierVerify", mIsMobSupplierVerify);
        SharedPreferencesUtils.commitBoolean("IsZhimaVerify", mIsZhimaVerify);


        // 显示额度
        mBorrowLimit = userInfoBean.getBorrowLimit();
        // Only the first config entry is used, for the loan period.
        TakeCashBean.DataBean.UserInfoBean.ConfigBean configBean = userInfoBean.getConfig().get(0);
        mPeriod = configBean.getLoanPeriod();
        mMoney = userInfoBean.getBorrowLimit();
        mAccountMoney.setText(mMoney);
        //最后一次借款
        mLastBorrowBean = userInfoBean.getLastBorrow();


        //系统通告
        TakeCashBean.DataBean.SystemNotificationBean systemNotification = dataBean.getSystemNotification();
        // A missing notice leaves the title and time from an earlier response on screen.
        if (systemNotification != null) {
            mSystemTitle.setText(systemNotification.getTitle());
            mSystemTime.setText(systemNotification.getCreateTime());
        }
        //个人通告
        TakeCashBean.DataBean.CustNotificationBean custNotification = dataBean.getCustNotification();

        if (custNotification != null) {
            mPersonTitle.setText(custNotification.getTitle());
            mPersonTime.setText(custNotification.getCreateTime());
        }
        //设置金融超市
        mIsShowCashLoan = dataBean.isIsShowCashLoan();
        TakeCashBean.DataBean.CashLoanBean cashLoan = dataBean.getCashLoan();
        // Without a cash-loan entry, the loan fields and mH5CashLoan keep their previous values.
        if (cashLoan != null) {
            mH5CashLoan = cashLoan.getH5_Url();
            Glide.with(mContext).load(cashLoan.getImg_Url()).into(mImgLoan);
            mTxtNameLoan.setText(cashLoan.getName());
            mTxtDetailLoan.setText(cashLoan.getRemark());
            mTxtAmountLoan.setText(cashLoan.getAmount());
        }
        //保存联系方式
        SharedPreferencesUtils.commitString("service_tel", dataBean.getCustomerServiceTel());
        SharedPreferencesUtils.commitString("service_qq", dataBean.getCustomerServiceQQ());
        SharedPreferencesUtils.commitString("service_wechat_num", dataBean.getWeiXinAccount());
        String weiXinUrl = dataBean.getWeiXinUrl();
        SharedPreferencesUtils.commitString("service_wechat_url", weiXinUrl);
        //微信官方号按钮
        if (TextUtils.isEmpty(weiXinUrl)) {
            mImgWechat.setVisibility(View.GONE);
        } else {
            mImgWechat.setVisibility(View.VISIBLE);
        }


        // Runs last, so the panel choice sees every field assigned above.
        certifyDone();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initBroadcast; the receiver is created anew each time the
        // view is built.
        mContext.unregisterReceiver(afterPayReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding does nothing. On showing again, the flags are reloaded from preferences,
        // defaulting to false.
        if (hidden) {

        } else {
            //默认为FALSE
            mIsContactVerify = SharedPreferencesUtils.getBoolean("IsContactVerify", false);
            mIsIdentityVerify = SharedPreferencesUtils.getBoolean("IsIdentityVerify", false);
            mIsMobSupplierVerify = SharedPreferencesUtils.getBoolean("IsMobSupplierVerify", false);
            mIsZhimaVerify = SharedPreferencesUtils.getBoolean("IsZhimaVerify", false);
            // When the app-wide flag reports a certification change, the fragment re-requests the
            // data. Otherwise it only redraws the panels from the cached limit, order and loan
            // fields.
            if (FunApp.isCertifyChange()) {
                //重新请求去刷新界面
                initData();
                // Cleared right after the request is sent, so the next showing only redraws from
                // cache.
                FunApp.setCertifyChange(false);
            } else {
                certifyDone();
            }
        }
    }

    /**
     * The host must call this before the goods or WeChat icon can be tapped, since onClick uses
     * the listener without a null check.
     */
    public void setTakeCashListener(OnTakeCashListener takeCashListener) {
        this.takeCashListener = takeCashListener;
    }

    /**
     * Actions the host supplies: shopping for the goods icon and showCode for the WeChat icon.
     */
    public interface OnTakeCashListener {
        void shopping();

        void showCode();
    }


}
