/*
 * Shows a bottom sheet of options for a choice-type field and writes the chosen options back into
 * the row. The offered options are parsed from the bean's fieldsOptions JSON. Earlier choices are
 * parsed from itemView.tag, which the callback fills with the selection as a JSON array. The tag
 * is the state carried between openings. The dialog's boolean flag is true for every fieldsType
 * except RADIO.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.view.View
import android.widget.TextView

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.FieldsTypes
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean
import com.zalvovio.weixiuhui.http.bean.OrderSelectBean
import com.zalvovio.weixiuhui.listener.ValueCallback
import com.zalvovio.weixiuhui.widget.dialog.OrderBottomSheetDialog

import java.util.Arrays

class ItemOptionClickListener internal constructor(
    // 外层类
    private val outer: WxhPostSellRecordInitCompletionObserver,
    // 当前项的bean
    private val orderRecordItemBean: OrderRecordItemBean,
    private val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        // When fieldsOptions is null, clicks do nothing.
        if (orderRecordItemBean.fieldsOptions != null) {

            // 字段选项
            val bottomSheetSelectList = outer.activity.gson.fromJson(
                orderRecordItemBean.fieldsOptions,
                Array<OrderSelectBean>::class.java
            ).toMutableList()
            // 已选择的字段
            val selectList: MutableList<OrderSelectBean>
            // A null or empty tag means nothing is preselected. Any other tag is parsed as a JSON
            // array of OrderSelectBean, the format written below.
            selectList = if (itemView.tag != null && itemView.tag.toString() != "") {
                val chooseListBean =
                    outer.activity.gson.fromJson(itemView.tag.toString(), Array<OrderSelectBean>::class.java)
                // The parsed array is copied into a mutable list before it is handed to the
                // dialog.
                Arrays.asList(*chooseListBean).toMutableList()
            } else {
                ArrayList()
            }
            val orderBottomSheetDialog = OrderBottomSheetDialog(object: ValueCallback<List<OrderSelectBean>> {
                override fun setOnCallBack(value: List<OrderSelectBean>) {
                    // Labels are joined with a trailing comma that is cut off afterwards: "A" and
                    // "B" become "A,B," and then "A,B".
                    var choseString = ""
                    if (value.isNotEmpty()) {
                        for (orderSelectBean in value) {
                            choseString += orderSelectBean.label.toString() + ","
                        }
                        // 选中项以JSON形式存入tag
                        itemView.tag = outer.activity.gson.toJson(value)
                        val textView = itemView.findViewById<TextView>(R.id.tv_value)
                        textView.text =
                            choseString.substring(
                                0, choseString.length - 1
                            )
                    } else {
                        // An empty selection resets the tag to "", which the check above reads as
                        // no preselection.
                        itemView.tag = ""
                        val textView = itemView.findViewById<TextView>(R.id.tv_value)
                        textView.text = ""
                    }
                }
            }, bottomSheetSelectList, orderRecordItemBean.fieldsType != FieldsTypes.RADIO.name,
                selectList
            )
            // Shown with the activity's fragment manager under the tag "bottom".
            orderBottomSheetDialog.show(outer.activity.supportFragmentManager, "bottom")
        }
    }

}
