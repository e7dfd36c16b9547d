/*
 * Opens the customer-service contacts stored in preferences; each value defaults to an empty
 * string when nothing has been saved.
 */
package com.evlatro.fun.zhongrenhua.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 客服：电话、QQ、微信，号码来自借款页面保存的 service_tel、service_qq、service_wechat_num
 */
public class UIHelper {

    public static void serviceTel(Context context) {
        Uri uri = Uri.parse("tel:" + SharedPreferencesUtils.getString("service_tel", ""));
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }

    public static void serviceQQ(Context context) {
        Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + SharedPreferencesUtils.getString("service_qq", ""));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void serviceWeChat(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the WeChat number to the clipboard under the label wechat; nothing is opened.
        clipboard.setPrimaryClip(ClipData.newPlainText("wechat", SharedPreferencesUtils.getString("service_wechat_num", "")));
    }
}
