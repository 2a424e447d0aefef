/*
 * Presenter contract: attachView binds a non-null view, and detachView releases it.
 */
package com.zalvovio.weixiuhui.ui.base;

import androidx.annotation.NonNull;

public interface BasePresenter<T extends BaseView> {

    void attachView(@NonNull T view);

    void detachView();
}
