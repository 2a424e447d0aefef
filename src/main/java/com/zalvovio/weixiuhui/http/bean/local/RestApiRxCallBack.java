package com.zalvovio.weixiuhui.http.bean.local;

import rx.Subscription;

/**
 * Rest 回调接口
 *
 * 权限限定：默认
 */
public interface RestApiRxCallBack<TARGET> {
    /**
     * 回调
     * @param result 接口返回的对象
     */
    public void call(TARGET result);

    /**
     * 订阅建立时
     */
    public void onSubscription(Subscription subscription);

    /**
     * 当失败的时候
     */
    public void onError(Throwable throwable);
}
