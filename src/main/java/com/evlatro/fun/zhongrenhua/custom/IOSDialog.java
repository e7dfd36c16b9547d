/*
 * Static helper that builds and shows an AlertDialog with a message, a positive button that
 * forwards to a View.OnClickListener, and a negative button with no listener, which only dismisses
 * the dialog.
 */
package com.evlatro.fun.zhongrenhua.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认框：确定执行 okListener，取消关闭
 */
public class IOSDialog {

    public static void show(Context context, String message, String ok, String cancel,
                            final View.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes okListener the positive button's own view. okListener must be
                        // non-null.
                        okListener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                })
                .setNegativeButton(cancel, null)
                .show();
    }
}
