/*
 * Opens OrderPartUpdateActivity with the current receivedPartList and installs a callback on the
 * owner's onActivityResult field that writes the returned parts back. The list is refilled in
 * place with clear and addAll, so holders of the same list see the change, and onPartUpdate then
 * lets the screen refresh.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.valrivio.library.utils.EmptyUtils
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.ui.activity.OrderPartUpdateActivity
import java.io.Serializable

class PartItemClickListener(val outer: WxhPostSellRecordPartObserver) : BasePostSellActivity.OnPartItemClick {

    override fun onPartClick() {
        //启动新的页面,带入配件参数,返回修改的参数
        val intent = Intent(outer.outer as Context, OrderPartUpdateActivity::class.java)
        intent.putExtra("part_list", outer.outer.receivedPartList as Serializable)
        outer.outer.startActivityForResult(intent, BasePostSellActivity.UPDATE_PART)
        // The callback is stored after the launch; this is fine because the result is delivered
        // later on the main thread.
        val v = object : BasePostSellActivity.OnActivityResult {
            override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (null == data) {
                    return
                }
                // A missing "data" extra reads as null and does not stop processing here; only an
                // empty string does.
                if ("" == data.getStringExtra("data")) {
                    return
                }
                // Any other request code or result code takes the else branch and reads
                // "depot_part_list" instead.
                if (requestCode == BasePostSellActivity.UPDATE_PART && resultCode == Activity.RESULT_OK) {
                    val list = data.getSerializableExtra("part_list") as List<WarehouseSparePartBeanReceivedItems>
                    // An empty returned list keeps the current parts. If receivedPartList is null,
                    // nothing is copied but onPartUpdate still fires.
                    if (EmptyUtils.isNotEmpty(list)) {
                        outer.outer.receivedPartList?.clear()
                        outer.outer.receivedPartList?.addAll(list)
                        if (null != outer.outer.onPartUpdate) {
                            outer.outer.onPartUpdate!!.onPartUpdate()
                        }
                    }
                    return
                } else {
                    //返回的应该是配件仓库的配件
                    val list = data.getSerializableExtra("depot_part_list") as List<WarehouseSparePartBeanReceivedItems>
                    if (EmptyUtils.isNotEmpty(list)) {
                        outer.outer.receivedPartList?.clear()
                        outer.outer.receivedPartList?.addAll(list)
                        if (null != outer.outer.onPartUpdate) {
                            outer.outer.onPartUpdate!!.onPartUpdate()
                        }
                    }
                    return
                }
            }
        }
        outer.outer.onActivityResult = v
    }
}
