/*
 * Opens the spare-part selection screen with the order and the current selection, then sets a
 * result callback on the activity that swaps in the returned list. Each click replaces the
 * callback, and only SELECT_SPARE_PART with RESULT_OK and non-null data changes anything.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.app.Activity
import android.content.Intent

import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.ui.accessory.personalsite.SelectSpareAccessoryActivity

/**
 * open select spare part page.
 */
class WxhPostSellRecordSparePartItemClick(private val activity: WxhPostSellRecordActivity) : BasePostSellActivity.OnSparePartItemClick {
    override fun onSparePartClick() {
        SelectSpareAccessoryActivity.forward(activity, BasePostSellActivity.SELECT_SPARE_PART, activity.maintainOrderBean, activity.sparePartList)
        activity.onActivityResult = object : BasePostSellActivity.OnActivityResult {

            override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode == BasePostSellActivity.SELECT_SPARE_PART && resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The "data" extra is cast without a check to a mutable list; the current
                        // list is cleared and refilled in place before the adapter redraws.
                        val sparePartResultList: MutableList<WarehouseSparePartBeanReceivedItems> = data.getSerializableExtra("data") as MutableList<WarehouseSparePartBeanReceivedItems>
                        activity.sparePartList?.clear()
                        activity.sparePartList.addAll(sparePartResultList)
                        activity.sparePartAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
