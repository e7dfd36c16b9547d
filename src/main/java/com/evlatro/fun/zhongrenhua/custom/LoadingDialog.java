/*
 * Keeps at most one ProgressDialog in a static field shared by all instances, so each new show
 * replaces the old dialog and closeLoadDialog needs no instance.
 */
package com.evlatro.fun.zhongrenhua.custom;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载框，同一时间只显示一个
 */
public class LoadingDialog {
    private static ProgressDialog sDialog;
    private final Activity mActivity;

    private LoadingDialog(Activity activity) {
        mActivity = activity;
    }

    public static LoadingDialog getInstance(Activity activity) {
        return new LoadingDialog(activity);
    }

    public void showLoadDialog(String text) {
        closeLoadDialog();
        sDialog = new ProgressDialog(mActivity);
        sDialog.setMessage(text);
        // Neither the back press nor a touch outside can dismiss it.
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void closeLoadDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
