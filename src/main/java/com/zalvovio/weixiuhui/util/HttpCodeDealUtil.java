package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Tells the user why a call of HttpUtil failed, from its status and the server's message:
 * 401 means the login has expired; otherwise the server's message is shown, or, without one, the
 * status.
 */
public class HttpCodeDealUtil {

    private static HttpCodeDealUtil instance;

    public static synchronized HttpCodeDealUtil getInstance() {
        if (instance == null) {
            instance = new HttpCodeDealUtil();
        }
        return instance;
    }

    public void dealCode(Context context, int code, String message) {
        String text;
        if (code == 401) {
            text = "登录失效";
        } else if (!TextUtils.isEmpty(message)) {
            text = message;
        } else {
            text = "请求失败(" + code + ")";
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
