/*
 * Turns an order's completion record fields into rows of "title:value" text views inside a
 * container. Each field's type string picks how its stored value is decoded: plain text, epoch
 * dates, prices, JSON option or selection lists, or a fixed label. Each row comes from
 * getInfoView, which builds the styled text from one inflated item layout. The container is
 * cleared first, so repeated calls replace the rows rather than append to them.
 */
package com.zalvovio.weixiuhui.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.FieldsTypes
import com.zalvovio.weixiuhui.http.bean.MeasureExtendDto
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean
import com.zalvovio.weixiuhui.http.bean.OrderSelectBean
import org.json.JSONObject

object CompletionUtil {
    /**
     * Fields with a null or empty value are skipped. PARTS and PHOTOS fields add no row. An
     * exception outside the DATE and DECIMAL inner try blocks, such as bad JSON, reaches the outer
     * catch and ends the loop, so later fields are not shown.
     */
    fun initDetailView(ll_completion_content: LinearLayout, list: List<OrderRecordItemBean>, orderBean: OrderBean) {
        ll_completion_content.removeAllViews()
        try {
            for (bean in list) {
                if (bean.fieldsValue == null || bean.fieldsValue == "") {
                    continue
                }
                if (bean.fieldsType == FieldsTypes.DOUBLE.name) {
                    ll_completion_content.addView(CompletionUtil.getInfoView(ll_completion_content.context, bean.fieldsTitle.toString(), bean.fieldsValue.toString(), null))
                } else if (bean.fieldsType == FieldsTypes.DATE.name) {
                    // 日期解析失败只跳过当前字段
                    try {
                        // The value must be epoch milliseconds as digits; anything else fails
                        // toLong and only this field is lost.
                        ll_completion_content.addView(CompletionUtil.getInfoView(ll_completion_content.context, bean.fieldsTitle.toString(), DateTimeUtils.formatDate(bean.fieldsValue.toLong(), "yyyy-MM-dd").toString(), null))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else if (bean.fieldsType == FieldsTypes.PARTS.name) {
                } else if (bean.fieldsType == FieldsTypes.DECIMAL.name) {
                    // The row is added before the parse below, so a non-numeric value still shows
                    // with the ￥ prefix.
                    ll_completion_content.addView(CompletionUtil.getInfoView(ll_completion_content.context, bean.fieldsTitle.toString(), "￥" + bean.fieldsValue, null))
                    try {
                        val parseDouble = bean.fieldsValue.toDouble()

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else if (bean.fieldsType == FieldsTypes.SPECIFICATIONS.name) {
                    if (bean.fieldsOptions != null) {
                        // The shown name comes from fieldsOptions, not fieldsValue; a missing or
                        // empty specificationName adds no row.
                        val specificationName = JSONObject(bean.fieldsOptions).optString("specificationName")
                        if (EmptyUtils.isNotEmpty(specificationName)) {
                            ll_completion_content.addView(CompletionUtil.getInfoView(ll_completion_content.context, bean.fieldsTitle.toString(), specificationName, null))
                        }
                    }
                } else if (bean.fieldsType == FieldsTypes.WARRANTY_PERIOD.name) {
                    // Only the exact string "true" counts as in warranty (保内); any other value
                    // shows 保外.
                    ll_completion_content.addView(CompletionUtil.getInfoView(ll_completion_content.context, bean.fieldsTitle.toString(), if (bean.fieldsValue == "true") "保内" else "保外", null))
                } else if (bean.fieldsType == FieldsTypes.SERVICE_MEASURES.name) {
                    // Only the first measure in the JSON list is shown, as
                    // "repairType-measureName". The out-of-warranty charge is appended only when
                    // the order's in_guarantee_period is not "Y".
                    val measures: List<MeasureExtendDto>? = Gson().fromJson(bean.fieldsValue, object : TypeToken<List<MeasureExtendDto>>() {
                    }.getType())
                    if (measures != null && measures.isNotEmpty()) {
                        val measureExtendDto = measures[0]
                        var measureText: String = "";
                        if (measureExtendDto != null) {
                            val repairType = measureExtendDto.repairType
                            val measureName = measureExtendDto.measureName
                            measureText = if ("Y" == orderBean.in_guarantee_period)
                                repairType+"-"+measureName
                            else repairType+"-"+measureName+ "(￥" + AmountUtils.format(measureExtendDto.outGuaranteeCharge) + ")"
                            ll_completion_content.addView(CompletionUtil.getInfoView(ll_completion_content.context, bean.fieldsTitle.toString(), measureText, null))
                        }
                    }
                } else if (bean.fieldsType == FieldsTypes.RADIO.name || bean.fieldsType == FieldsTypes.CHECKBOX.name || bean.fieldsType == FieldsTypes.RADIO_BIG.name || bean.fieldsType == FieldsTypes.CHECKBOX_BIG.name) {
                    // Each selected label is joined with a trailing comma, so selections A and B
                    // give "A,B,".
                    val selects: List<OrderSelectBean> = Gson().fromJson(bean.fieldsValue, object : TypeToken<List<OrderSelectBean>>() {
                    }.getType())
                    var labels: String = "";
                    for (bean in selects) {
                        labels += bean.label + ",";
                    }
                    labels.replaceAfter(",", "");
                    // Drops the trailing comma, e.g. "A,B," becomes "A,B". With no selections the
                    // string is empty and the field gets no row.
                    if (labels.isEmpty()) continue
                    ll_completion_content.addView(CompletionUtil.getInfoView(ll_completion_content.context, bean.fieldsTitle.toString(), labels.substring(0, labels.length - 1), null))
                } else if (bean.fieldsType == FieldsTypes.PHOTOS.name) {
                } else if (bean.fieldsType == FieldsTypes.WEBPAGE.name) {
                    // Only the fact that a web page is set is shown, not its content.
                    ll_completion_content.addView(CompletionUtil.getInfoView(ll_completion_content.context, bean.fieldsTitle.toString(), "已设置", null))
                } else {
                    // Unlisted types, including DOUBLE handled the same way above, show the raw
                    // value.
                    ll_completion_content.addView(CompletionUtil.getInfoView(ll_completion_content.context, bean.fieldsTitle.toString(), bean.fieldsValue.toString(), null))
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns one row for a key and value, with an optional icon drawable to the left. If
     * inflation or styling throws, it returns an empty TextView, so callers always get a view.
     */
    fun getInfoView(context: Context, key: String, value: String, resId: Int?): View {
        var view: View
        try {
            // No parent is passed, so the layout's root layout params are not applied until the
            // container adds the view.
            view = LayoutInflater.from(context).inflate(R.layout.order_down_info_item_layout, null, false)
            val textView = view.findViewById<TextView>(R.id.tv_key)
            val spannableString = SpannableString("$key:$value")

            // Only the value is colored. For key "型号" and value "X1", the text "型号:X1" is colored
            // from index 3 to 5, which skips the colon.
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_t3)), key.length + 1, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
            if (resId != null) {
                val drawable = context.resources.getDrawable(resId)
                // setCompoundDrawables draws nothing unless bounds are set, so the drawable's
                // minimum size is used.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                textView.setCompoundDrawables(drawable, null, null, null)
            }
        } catch (e: Exception) {
            println(e.message)
            view = TextView(context)
        }
        return view
    }
}
