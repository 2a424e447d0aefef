/*
 * Single-method dialog callback with no arguments or result, so any data must come from the
 * implementer.
 */
package com.zalvovio.weixiuhui.common.callback;

/**
 * 提示框专用接口
 */
public interface BaseDialogCallBack {
    void callBack();
}
