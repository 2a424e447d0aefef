/*
 * Subclass of BaseListActivity for EvaluationOrderListBean items. It supplies a title and an item
 * layout id of 0, passes view and data setup to the base class, and binds nothing per item.
 */
package com.zalvovio.weixiuhui.ui.activity

import com.zalvovio.weixiuhui.http.bean.EvaluationOrderListBean
import com.zalvovio.weixiuhui.ui.base.BaseListActivity
import com.zalvovio.weixiuhui.ui.base.ViewHolder

class AppraisalOrderListActivity : BaseListActivity<EvaluationOrderListBean>() {

    override fun setTitle(): String = "设置"
    override fun setItemView(): Int=0
    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()
    }

    override fun initItemView(viewHolder: ViewHolder, itemBean:EvaluationOrderListBean, viewType: Int) {

    }
}
