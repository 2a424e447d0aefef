/*
 * Receives a list of spare-part items under PART_LIST and shows them in the used-parts list. It
 * keeps a second list of returned parts in step with the first. The used-parts adapter is given
 * partUpdateListener, and each onUpdate call rebuilds the returned-parts list from the items whose
 * cancelSelectNum is above zero. Pressing tv_continue sends the same list object back to the
 * caller with RESULT_OK, under the same key the caller used to send it.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.OrderPartUpdateCancelListAdapter
import com.zalvovio.weixiuhui.adapter.OrderPartUpdateListAdapter
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import kotlinx.android.synthetic.main.activity_order_part_update_layout.*
import java.io.Serializable

/**
 *修改备件使用数量
 */
class OrderPartUpdateActivity : BaseHasTitleActivity(), View.OnClickListener {
    //原来选取备件列表
    var selectPartList: List<WarehouseSparePartBeanReceivedItems>? = null
    override fun setTitle(): String {
        return "修改使用数量"
    }

    override fun setContentView(): Int {
        return R.layout.activity_order_part_update_layout
    }

    override fun initView() {
        super.initView()
        if (intent != null) {
            selectPartList =
                intent.getSerializableExtra(PART_LIST) as MutableList<WarehouseSparePartBeanReceivedItems>
            initPartAdapter()
            tv_continue.setOnClickListener(this)
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_continue -> {
                val intent = Intent()
                intent.putExtra(PART_LIST, selectPartList as Serializable)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    /**
     * Property initializers run when the activity is constructed, before initView, so this
     * listener already exists when initPartAdapter hands it to the adapter. Each call filters the
     * whole list afresh: items with cancelSelectNum 0, 2 and 1 give a returned-parts list holding
     * the last two.
     */
    var partUpdateListener: OrderPartUpdateListAdapter.PartUpdateListener =
        object : OrderPartUpdateListAdapter.PartUpdateListener {
            override fun onUpdate() {
                var cancelList: MutableList<WarehouseSparePartBeanReceivedItems> = mutableListOf()
                selectPartList!!.forEach {
                    if (it.cancelSelectNum > 0) {
                        cancelList.add(it)
                    }
                }
                //退回的备件列表适配
                lv_back_part.adapter = OrderPartUpdateCancelListAdapter(this@OrderPartUpdateActivity, cancelList)
            }
        }

    private fun initPartAdapter() {
        //使用的备件列表适配
        lv_use_part.adapter =
            OrderPartUpdateListAdapter(this, selectPartList, partUpdateListener)
        // Called once here so the returned-parts list is filled as soon as the screen opens, not
        // only after the first adapter callback.
        partUpdateListener.onUpdate()
    }

    companion object {
        const val PART_LIST = "part_list"
    }
}
