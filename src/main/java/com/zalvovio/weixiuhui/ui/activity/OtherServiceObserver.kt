/*
 * Turns the service-item response into one row per item inside ll_content and keeps the activity's
 * mutableList in step with the user's input. A "fixed" item shows its subItems as tags in a
 * TagFlowLayout: selecting a tag replaces that item's entry, and unselecting removes it. A
 * "compute" item shows a text field, and every change replaces the entry with the typed value.
 * Entries are keyed by the item's pkey, stored as bigProjectType. Earlier picks from savedService
 * are applied only after the listeners are attached.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OtherServiceBean
import com.zalvovio.weixiuhui.http.bean.OtherServiceCallBackBean
import com.zalvovio.weixiuhui.http.bean.OtherServiceSubItemsBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class OtherServiceObserver : BaseObserver {
    private var savedService:List<OtherServiceCallBackBean>? = null
    private var activity:OtherServiceActivity
    /**
     * activity supplies the views and the shared mutableList. savedService may be null when there
     * is nothing to restore.
     */
    constructor(context: Context?, showLoading: Boolean,activity:OtherServiceActivity,savedService:List<OtherServiceCallBackBean>?  ) : super(
        context,
        showLoading
    ) {
        this.activity = activity
        this.savedService = savedService
    }

    override fun onSuccess(json: String?, msg: String?, source: String?) {
        // Gson returns null for null json, so the forEach below is skipped and the content is only
        // cleared.
        val otherServices = Gson().fromJson(json, Array<OtherServiceBean>::class.java)
        val mutableList = otherServices?.toMutableList()
        // Clearing first keeps a repeated response from stacking duplicate rows.
        activity.findViewById<LinearLayout>(R.id.ll_content).removeAllViews()
        mutableList?.forEach {
            // Kept under its own name because it is shadowed inside the nested lambdas below.
            val layout = it
            val itemView = activity.layoutInflater.inflate(R.layout.other_service_item_layout,null,false)
            val tag_fl:TagFlowLayout = itemView.findViewById(R.id.tag_fl)
            val ll_et:LinearLayout = itemView.findViewById(R.id.ll_et)
            val et_other_service:EditText = itemView.findViewById(R.id.et_other_service)
            val tv_other_service:TextView = itemView.findViewById(R.id.tv_other_service)
            tv_other_service.setText(it.name)
            // A description other than "fixed" or "compute" takes neither branch. That row is
            // still added with only its name set and no listener.
            if(it.description == "fixed"){
                tag_fl.visibility = View.VISIBLE
                ll_et.visibility = View.GONE
                tag_fl.adapter = object : TagAdapter<OtherServiceSubItemsBean>(it.subItems){
                    override fun getView(
                        parent: FlowLayout?,
                        position: Int,
                        p2: OtherServiceSubItemsBean?
                    ): View {
                        val tagView = LayoutInflater.from(activity).inflate(R.layout.other_service_flow_item_layout, parent, false) as TextView
                        val params: ViewGroup.MarginLayoutParams = tagView.getLayoutParams() as ViewGroup.MarginLayoutParams
                        params.rightMargin = activity.resources.getDimension(R.dimen.design_navigation_elevation).toInt()
                        tagView.text = layout.subItems!![position].name
                        return tagView
                    }
                    // One choice per group: the item's old entry is dropped before the new one is
                    // added. For example, picking tag 2 after tag 0 leaves only tag 2's pkey as
                    // projectType.
                    override fun onSelected(position: Int, view: View?) {
                        val otherServiceCallBackBean = OtherServiceCallBackBean()
                        otherServiceCallBackBean.bigProjectType = layout.pkey
                        otherServiceCallBackBean.name = layout.subItems!![position].name
                        otherServiceCallBackBean.projectType = layout.subItems!![position].pkey
                        val element = activity.mutableList?.firstOrNull { layout.pkey == it.bigProjectType}
                        if (element != null) {
                            activity.mutableList?.remove(element)
                        }
                        activity.mutableList?.add(otherServiceCallBackBean)
                        super.onSelected(position, view)
                    }

                    // Removes the group's entry whatever position was unselected. This works
                    // because each group holds at most one entry.
                    override fun unSelected(position: Int, view: View?) {
                        val element = activity.mutableList?.firstOrNull { layout.pkey == it.bigProjectType }
                        if (element != null) {
                            activity.mutableList?.remove(element)
                        }
                        super.unSelected(position, view)
                    }
                }
                // Re-select the last tag of this group that was chosen before
                if(!savedService.isNullOrEmpty()) {
                    var tempIndex: Int = -1
                    if (savedService != null) {
                        with(savedService) {
                            // Inside with, this is savedService, while it is still the current
                            // service item. tempIndex ends at the highest index whose pkey matches
                            // any saved projectType. For example, matches at 0 and 3 give 3.
                            it.subItems!!.forEachIndexed { index, bean ->
                                if (this?.firstOrNull {
                                        return@firstOrNull it.projectType == bean.pkey
                                    } != null) {
                                    tempIndex = index
                                }
                            }
                        }
                        if (tempIndex != -1) {
                            tag_fl.adapter?.setSelectedList(tempIndex)
                        }
                    }
                }
            }else if(it.description == "compute"){
                tag_fl.visibility = View.GONE
                ll_et.visibility = View.VISIBLE
                // Each keystroke rebuilds the entry, with projectType set to the item's own pkey
                // and value holding the raw text. Clearing the field still leaves an entry with an
                // empty value.
                et_other_service.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val otherServiceCallBackBean = OtherServiceCallBackBean()
                        otherServiceCallBackBean.bigProjectType = layout.pkey
                        otherServiceCallBackBean.projectType =  layout.pkey
                        otherServiceCallBackBean.value = s.toString()
                        otherServiceCallBackBean.name = layout.name
                        val element = activity.mutableList?.firstOrNull { layout.pkey == it.bigProjectType }
                        if (element != null) {
                            activity.mutableList?.remove(element)
                        }
                        activity.mutableList?.add(otherServiceCallBackBean)
                    }
                    override fun afterTextChanged(s: Editable?) {}
                })
                // setText fires onTextChanged above, so restored values go back into mutableList.
                // Saved entries match by projectType, which for compute entries equals the item's
                // pkey.
                if(!savedService.isNullOrEmpty()){
                    savedService!!.forEach {
                        if(it.projectType == layout.pkey){
                            et_other_service.setText(it.value)
                        }
                    }
                }
            }
            // Rows are appended in the order the response lists the items.
            activity.findViewById<LinearLayout>(R.id.ll_content).addView(itemView)
        }
    }

    /**
     * On failure, ll_content and mutableList are left unchanged.
     */
    override fun onFailure(errorCode: Int, msg: String?) {
    }
}
