/*
 * Single-method callback for a cancel action, taking no arguments and returning nothing.
 */
package com.zalvovio.weixiuhui.common.callback;

/**
 * 取消按钮接口
 */
public interface BaseCancelCallBack {
    void onCancel();
}
