/*
 * Opens OrderDataSelectActivity for a record field whose options are stored as JSON. The
 * fieldsOptions array is parsed into the full option list. The row's itemView tag, when non-empty,
 * is parsed into the options chosen earlier, so the picker starts from the previous choice. That
 * tag is the JSON written by WxhSelectDataResultListener, which is assigned here as the activity's
 * callback.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.view.View
import com.zalvovio.weixiuhui.http.bean.FieldsTypes
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean
import com.zalvovio.weixiuhui.http.bean.OrderSelectBean
import com.zalvovio.weixiuhui.ui.activity.OrderDataSelectActivity

class WxhSelectDataClickListener(
    val outer: WxhPostSellRecordInitCompletionObserver,
    private val orderRecordItemBean: OrderRecordItemBean,
    val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //点击打开多选操作界面
        if (orderRecordItemBean.fieldsOptions != null) {
            val selectList: MutableList<OrderSelectBean> =
                outer.activity.gson.fromJson(
                    orderRecordItemBean.fieldsOptions,
                    Array<OrderSelectBean>::class.java
                ).toMutableList()
            var selectedList: MutableList<OrderSelectBean> = ArrayList()
            // The tag is null before the first selection and "" after the user clears it, and
            // neither can be parsed, so the preselection then starts empty.
            if (itemView.tag != null && itemView.tag.toString() != "") {
                selectedList = outer.activity.gson.fromJson(
                    itemView.tag.toString(),
                    Array<OrderSelectBean>::class.java
                ).toMutableList()
            }
            OrderDataSelectActivity.forward(
                outer.activity, selectList, selectedList,
                BasePostSellActivity.REQUEST_SELECT_DATA,
                orderRecordItemBean.fieldsType == FieldsTypes.CHECKBOX_BIG.name,
                orderRecordItemBean.fieldsTitle
            )
            outer.activity.onActivityResult = WxhSelectDataResultListener(this)
        }
    }
}
