/*
 * Turns a parts-status response into the spare-part section of the post-sale record screen and
 * decides whether the record may be completed. Pending parts are checked first, then unreceived
 * parts, and the first positive count blocks completion by writing a message into the save
 * button's tag and the top tip. Only when nothing blocks does it refill the activity's received
 * list, enable item clicks and, for isDone, call savePostSell.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.util.ToastUtil

import org.json.JSONObject

/**
 * isDone marks a check made while saving, so a parts check with no blocking parts goes straight on
 * to savePostSell.
 */
class WxhPostSellRecordPartObserver(private val activity: WxhPostSellRecordActivity,
                                    private val isDone: Boolean,
                                    context: Context,
                                    showLoading: Boolean) : BaseObserver(context, showLoading) {
    val outer get() = activity
    /**
     * Each field is read with optString from a new JSONObject over the same text; the counts stay
     * strings and are parsed to Int only when their branch is reached.
     */
    override fun onSuccess(t: String?, msg: String?, source: String?) {
        //有待处理的配件
        val pendingCount = JSONObject(t).optString("pendingCount")
        //无待处理的配件，有待签收的配件
        val unreceivedCount = JSONObject(t).optString("unreceivedCount")
        //可用配件
        val receivedItems = JSONObject(t).optString("receivedItems")
        //已用配件
        val usedItems = JSONObject(t).optString("usedItems")
        // Starts empty so that a null result from Gson still leaves a list whose size checks see
        // zero.
        var receivedPartList: MutableList<WarehouseSparePartBeanReceivedItems> = ArrayList()
        if (receivedItems != null) {
            receivedPartList = Gson().fromJson(receivedItems, Array<WarehouseSparePartBeanReceivedItems>::class.java)?.toMutableList() ?: ArrayList()
        }
        var usedPartList: MutableList<WarehouseSparePartBeanReceivedItems> = ArrayList()
        if (usedItems != null) {
            usedPartList = Gson().fromJson(usedItems, Array<WarehouseSparePartBeanReceivedItems>::class.java)?.toMutableList() ?: ArrayList()
        }
        // The save button's tag is cleared before the checks, so a response with no blocking parts
        // leaves no block message from an earlier response.
        activity.findViewById<View>(R.id.ll_part).visibility = View.VISIBLE
        //保存之前判断配件数量
        activity.findViewById<TextView>(R.id.tv_save_postsell).tag = null
        activity.findViewById<View>(R.id.post_top_tip).visibility = View.VISIBLE
        // Pending parts take priority: pendingCount "2" blocks here even if unreceivedCount is
        // also positive.
        if (pendingCount != null && Integer.parseInt(pendingCount) > 0) {
            // With personal_site false (default true) the tip asks to contact the outlet, its
            // click does nothing and the arrow is hidden; otherwise the tip gets a clickable
            // handler built from this observer.
            if (!UserManager.getUserPreference().getBoolean("personal_site", true)) {
                activity.findViewById<TextView>(R.id.tv_part_hint).text = ""
                activity.findViewById<TextView>(R.id.post_top_tip).text = "有待处理的配件，不可完工，联系网点"
                activity.findViewById<TextView>(R.id.tv_save_postsell).tag = "有待处理的配件，不可完工，联系网点"
                activity.findViewById<View>(R.id.post_top_tip).setOnClickListener(PendingPartsTipNoOpClick)
                activity.findViewById<View>(R.id.iv_part_arrow).visibility = View.GONE
            } else {
                activity.findViewById<TextView>(R.id.tv_part_hint).text = ""
                activity.findViewById<TextView>(R.id.post_top_tip).text = "有待处理的配件，不可完工，点击查看>>"
                activity.findViewById<TextView>(R.id.tv_save_postsell).tag = "有待处理的配件，不可完工"
                activity.findViewById<View>(R.id.post_top_tip).setOnClickListener(OpenPendingPartsClick(this))
            }
        } else {
            // Reached only when pendingCount is not positive; the same personal_site split applies
            // to parts awaiting sign-off.
            if (unreceivedCount != null && Integer.parseInt(unreceivedCount) > 0) {
                if (!UserManager.getUserPreference().getBoolean("personal_site", true)) {
                    activity.findViewById<TextView>(R.id.tv_part_hint).text = ""
                    activity.findViewById<TextView>(R.id.tv_save_postsell).tag = "有待处理的配件，不可完工，联系网点"
                    activity.findViewById<TextView>(R.id.post_top_tip).text = "有待处理的配件，不可完工，联系网点"
                    activity.findViewById<View>(R.id.post_top_tip).setOnClickListener(UnreceivedPartsTipNoOpClick)
                    activity.findViewById<View>(R.id.iv_part_arrow).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.tv_part_hint).text = ""
                    activity.findViewById<TextView>(R.id.tv_save_postsell).tag = "有待签收的配件，不可完工"
                    activity.findViewById<TextView>(R.id.post_top_tip).text = "有待签收的配件，不可完工，点击处理>>"
                    activity.findViewById<View>(R.id.post_top_tip).setOnClickListener(OpenUnreceivedPartsClick(this))
                }
            } else {
                // With nothing blocking, a non-empty received list hides the tip and installs the
                // item click listener; an empty one says no parts are selectable.
                if (receivedItems != null && receivedPartList.size > 0) {
                    activity.findViewById<TextView>(R.id.post_top_tip).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_part_hint).text = "可修改数量"
                    activity.findViewById<View>(R.id.ll_part).visibility = View.VISIBLE
                    activity.onPartItemClick = PartItemClickListener(this)
                } else {
                    activity.findViewById<TextView>(R.id.post_top_tip).text = "无配件可选"
                    activity.findViewById<TextView>(R.id.tv_part_hint).text = ""
                }
                // The activity's list is cleared and refilled in place rather than replaced.
                activity.receivedPartList?.clear()
                activity.receivedPartList?.addAll(receivedPartList)
                activity.onPartUpdate?.onPartUpdate()
                // Saving resumes only on this path, so any pending or unreceived part stops an
                // isDone save.
                if (isDone) {
                    activity.savePostSell()
                }
            }
        }
        // An empty used list hides the used section but leaves the activity's previous
        // usedPartList contents as they were.
        if (usedPartList.size > 0) {
            activity.usedPartList.clear()
            activity.usedPartList.addAll(usedPartList)
            activity.findViewById<View>(R.id.ll_used).visibility = View.VISIBLE
        } else {
            activity.findViewById<View>(R.id.ll_used).visibility = View.GONE
        }
        // Runs on every branch, so the non-blocking path notifies onPartUpdate twice.
        activity.onPartUpdate?.onPartUpdate()
    }

    /**
     * A failure only shows the message; the part views and the save tag keep their previous state.
     */
    override fun onFailure(errorCode: Int, msg: String?) {
        ToastUtil.show(msg)
    }

}
