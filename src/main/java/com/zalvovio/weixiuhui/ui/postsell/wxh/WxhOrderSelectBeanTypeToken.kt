/*
 * Gson type token that keeps the generic List<OrderSelectBean> type for parsing JSON arrays.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import com.google.gson.reflect.TypeToken
import com.zalvovio.weixiuhui.http.bean.OrderSelectBean

class WxhOrderSelectBeanTypeToken : TypeToken<List<OrderSelectBean>>() {
}
