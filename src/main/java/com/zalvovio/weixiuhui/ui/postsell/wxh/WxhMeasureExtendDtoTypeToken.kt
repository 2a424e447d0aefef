/*
 * Gson type token that keeps the generic List<MeasureExtendDto> type for parsing JSON arrays.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import com.google.gson.reflect.TypeToken
import com.zalvovio.weixiuhui.http.bean.MeasureExtendDto

class WxhMeasureExtendDtoTypeToken : TypeToken<List<MeasureExtendDto>>()
