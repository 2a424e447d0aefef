package com.zalvovio.weixiuhui.util;

import android.app.Activity;

/**
 * The object the expense web page reaches as WxhNative. The page's script calls no method the
 * app defines here; the object carries the screen it belongs to.
 */
public class AndroidJavaScript {

    private final Activity activity;

    public AndroidJavaScript(Activity activity) {
        this.activity = activity;
    }
}
