/*
 * Two actions on an ApplyPartBean, accept or cancel its application, each given a Context.
 */
package com.zalvovio.weixiuhui.ui.accessory;

import android.content.Context;

import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartBean;

public interface PartStatusOperaterListener {
    void toAccept(ApplyPartBean bean, Context context);

    void cancelApply(ApplyPartBean bean, Context context);
}
