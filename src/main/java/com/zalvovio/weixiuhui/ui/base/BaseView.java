package com.zalvovio.weixiuhui.ui.base;

/**
 * 所有View接口必须继承这个接口
 */
public interface BaseView {

    // 显示loading
    void showProgressDialog(String title);

    // 取消loading
    void dismissProgressDialog();

}
