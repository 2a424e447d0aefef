/*
 * Gson type token that lets a JSON array be read back as a List of OrderRecordItemBean, keeping
 * the generic type.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import com.google.gson.reflect.TypeToken
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean

class OrderRecordListToken : TypeToken<List<OrderRecordItemBean?>?>()
