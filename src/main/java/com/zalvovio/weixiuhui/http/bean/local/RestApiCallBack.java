package com.zalvovio.weixiuhui.http.bean.local;

/**
 * Rest 回调接口
 *
 * 权限限定：默认
 */
public interface RestApiCallBack<TARGET> {
    /**
     * 回调
     * @param result 接口返回的对象
     */
    public void call(TARGET result);

    /**
     * 当失败的时候
     */
    public void onError(Throwable throwable);
}
