/*
 * Builds the editable service-record form of a post-sale order from a successful server response.
 * onSuccess reads the "fieldsItems" array into the activity's listOri. For each item it inflates a
 * row chosen by fieldsType, wires that row's click, touch or text listeners, fills in any saved
 * value and appends the row to llContentLayout in list order. Most of the state lives on the
 * activity: the guarantee flag, part adapters and lists, image and delete views, the selected
 * measure, and the onMesureUpdate/onPartUpdate callbacks, which rows built earlier in the loop
 * make available to later steps. Several listeners receive this observer itself along with the row
 * view.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.OrderRecordPartListAdapter
import com.zalvovio.weixiuhui.adapter.OrderRecordSparePartListAdapter
import com.zalvovio.weixiuhui.adapter.OrderRecordUsedPartListAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.FieldsTypes
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean
import com.zalvovio.weixiuhui.http.bean.MeasureExtendDto
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean
import com.zalvovio.weixiuhui.http.bean.OrderSelectBean
import com.zalvovio.weixiuhui.util.AmountUtils
import com.zalvovio.weixiuhui.util.EmojiFilter
import com.zalvovio.weixiuhui.widget.DLAlertDialog
import com.zalvovio.weixiuhui.widget.SwitchView
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Callback for one record-initialisation request. guaranteePeriod is copied into the activity
 * before any row is built, and llContentLayout is the container that is emptied and refilled on
 * each success.
 */
class WxhPostSellRecordInitCompletionObserver(private val llContentLayout: LinearLayout,
                                              val maintainBean: MaintainOrderBean,
                                              context: Context?,
                                              showProgressDialog: Boolean,
                                              val activity: WxhPostSellRecordActivity,
                                              private val guaranteePeriod: String) : BaseObserver(context, showProgressDialog) {
    /**
     * Returns the same activity instance as activity and adds no state of its own.
     */
    val outer get() = activity

    /**
     * Runs on a successful response. If "fieldsItems" is missing, optString yields an empty string
     * and Gson turns that into null, so listOri is null and the layout stays empty after being
     * cleared.
     */
    override fun onSuccess(response: String?, message: String?, serverTime: String?) {
        // Set first because the SERVICE_MEASURES text and the WARRANTY_PERIOD switch below both
        // read in_guarantee_period; "Y" means in guarantee, and any other value means out of
        // guarantee.
        activity.in_guarantee_period = guaranteePeriod
        // Emptying first keeps a repeated success from stacking a second copy of every row under
        // the first.
        llContentLayout.removeAllViews() //清除所有的视图
        // Only JSONException is caught. One thrown mid-loop, for example by malformed
        // fieldsOptions on a SPECIFICATIONS item, stops the loop and leaves the rows already added
        // in place.
        try {
            val args = JSONObject(response).optString("fieldsItems")
            activity.listOri = Gson().fromJson(args, object : TypeToken<List<OrderRecordItemBean>>() {}.type)
            activity.listOri?.let {
                // Each branch assigns view; the shared code after the branch chain then sets the
                // required star, saved value, tag and title on it.
                var view: View
                it.indices.forEach { i ->
                    val item = it[i]
                    if (item.fieldsType == FieldsTypes.SERVICE_MEASURES.name) {
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_normal_item_layout, null, false)
                        val tvValue = view.findViewById<TextView>(R.id.tv_value)
                        //检测项目
                        view.setOnClickListener(WxhMeasureClickListener(this))
                        // The update callback is stored on the activity. It is invoked by the echo
                        // step further down when a saved measure exists, and by any other code
                        // holding activity.onMesureUpdate.
                        activity.onMesureUpdate = object : BasePostSellActivity.OnMesureUpdate {
                            override fun onUpdate() {

                                val measureDto = activity.mMeasureDto
                                measureDto?.let {
                                    val repairType = it.getRepairType()
                                    val measureName = it.getMeasureName()
                                    val value: String
                                    // Example: repairType "R" and measureName "M" give "R-M" in
                                    // guarantee, or otherwise "R-M(￥" plus the formatted
                                    // out-of-guarantee charge plus ")".
                                    if ("Y" == activity.in_guarantee_period) {
                                        value = repairType + "-" + measureName
                                    } else {
                                        value = repairType + "-" + measureName + "(￥" +
                                                AmountUtils.format(it.getOutGuaranteeCharge()) + ")"
                                        // Out of guarantee the part lists are also refreshed. This
                                        // callback exists only once some PARTS row has set it, so
                                        // during the echo step a PARTS item later in the list has
                                        // not registered yet.
                                        if (activity.onPartUpdate != null) {
                                            activity.onPartUpdate?.onPartUpdate()
                                        }
                                    }
                                    tvValue.setText(value)
                                }
                            }
                        }
                    } else if (item.fieldsType == FieldsTypes.PRODUCT_NUMBER.name) {
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_normal_item_layout, null, false)
                        val tvValue = view.findViewById<TextView>(R.id.tv_value)
                        //机型
                        view.setOnClickListener(WxhProductModelClickListener(this, tvValue, view))
                    } else if (item.fieldsType == FieldsTypes.PARTS.name) {
                        // One row holds three lists: received, used and spare parts. Each gets a
                        // fresh adapter over the activity's matching list, stored on the activity
                        // so onPartUpdate can refresh all three.
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_part_item_layout, null, false)
                        var listView: ListView = view.findViewById(R.id.lv_received_part)
                        activity.receivedPartAdapter = OrderRecordPartListAdapter(activity, activity.receivedPartList)
                        listView.setAdapter(activity.receivedPartAdapter)
                        listView = view.findViewById(R.id.lv_used_part)
                        activity.usedPartAdapter = OrderRecordUsedPartListAdapter(activity, activity.usedPartList)
                        listView.setAdapter(activity.usedPartAdapter)
                        listView = view.findViewById(R.id.lv_spare_part)
                        activity.sparePartAdapter = OrderRecordSparePartListAdapter(activity, activity.sparePartList)
                        listView.setAdapter(activity.sparePartAdapter)
                        activity.onPartUpdate = object : BasePostSellActivity.OnPartUpdate {
                            override fun onPartUpdate() {
                                activity.receivedPartAdapter?.notifyDataSetChanged()
                                activity.usedPartAdapter?.notifyDataSetChanged()
                                activity.sparePartAdapter?.notifyDataSetChanged()
                            }

                        }
                        // Runs only after all three adapters have been assigned on the activity.
                        activity.initPart(false)
                        // The "personal_site" preference defaults to true. Only when it is
                        // explicitly false is the spare-part section hidden, initSparePart skipped
                        // and no spare-part click handler attached.
                        if (!UserManager.getUserPreference().getBoolean("personal_site", true)) {
                            val sparePartLayout = view.findViewById<View>(R.id.ll_spare_part)
                            sparePartLayout.setVisibility(View.GONE)
                        } else {
                            val sparePartLayout = view.findViewById<View>(R.id.ll_spare_part)
                            sparePartLayout.setVisibility(View.VISIBLE)
                            activity.initSparePart()
                            val sparePartLayoutClick = view.findViewById<View>(R.id.ll_spare_part)
                            sparePartLayoutClick.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) { //备件
                                    activity.onSparePartItemClick?.onSparePartClick()
                                }
                            })
                        }
                        // Tapping the parts section calls whatever onPartItemClick the activity
                        // holds; if none is set, the tap does nothing.
                        val partLayout = view.findViewById<View>(R.id.ll_part)
                        partLayout.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                //配件
                                activity.onPartItemClick?.onPartClick()
                            }
                        })
                    } else if (item.fieldsType == FieldsTypes.MACHINE_CODE.name) {
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_machine_code_item_layout, null, false)
                        //机身码
                        view.setOnClickListener(WxhScanClickListener(this, view))
                    } else if (item.fieldsType == FieldsTypes.SPECIFICATIONS.name) {
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_normal_item_layout, null, false)
                        val tvValue = view.findViewById<TextView>(R.id.tv_value)
                        // A stored specificationName in fieldsOptions prefills both the text and
                        // the activity's specificationName; an empty or missing name leaves both
                        // untouched. Saved fieldsValue is not echoed into this row further down.
                        if (item.fieldsOptions != null) {
                            val jsonObject = JSONObject(item.fieldsOptions!!)
                            val specificationName = jsonObject.optString("specificationName")
                            if (EmptyUtils.isNotEmpty(specificationName)) {
                                tvValue.text = specificationName
                                activity.specificationName = specificationName
                            }
                        }
                        //规格
                        view.setOnClickListener(SpecClickListener(this, tvValue, view))
                    } else if (item.fieldsType == FieldsTypes.PHOTOS.name) {
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_img_item_layout, null, false)
                        val tvInfo = view.findViewById<TextView>(R.id.tv_info)
                        // The hint appears only when fieldsInfo is non-empty; for example,
                        // fieldsInfo "front and back" is shown as "(front and back)".
                        if (item.fieldsInfo != null && item.fieldsInfo != "") {
                            tvInfo.text = "(" + item.fieldsInfo + ")"
                        }
                        // Both lists are emptied before refilling so they hold exactly this row's
                        // eight images and eight delete labels. If the form has several PHOTOS
                        // items, only the last one stays wired.
                        if (activity.ivList != null) {
                            activity.ivList?.clear()
                        }
                        if (activity.tvDeleteList != null) {
                            activity.tvDeleteList?.clear()
                        }
                        // Insertion order matters: ivList[i] and tvDeleteList[i] refer to the same
                        // image slot, for indexes 0 to 7.
                        activity.ivList.add(view.findViewById(R.id.iv_image1))
                        activity.ivList.add(view.findViewById(R.id.iv_image2))
                        activity.ivList.add(view.findViewById(R.id.iv_image3))
                        activity.ivList.add(view.findViewById(R.id.iv_image4))
                        activity.ivList.add(view.findViewById(R.id.iv_image5))
                        activity.ivList.add(view.findViewById(R.id.iv_image6))
                        activity.ivList.add(view.findViewById(R.id.iv_image7))
                        activity.ivList.add(view.findViewById(R.id.iv_image8))

                        activity.tvDeleteList.add(view.findViewById(R.id.tvdelete_img1))
                        activity.tvDeleteList.add(view.findViewById(R.id.tvdelete_img2))
                        activity.tvDeleteList.add(view.findViewById(R.id.tvdelete_img3))
                        activity.tvDeleteList.add(view.findViewById(R.id.tvdelete_img4))
                        activity.tvDeleteList.add(view.findViewById(R.id.tvdelete_img5))
                        activity.tvDeleteList.add(view.findViewById(R.id.tvdelete_img6))
                        activity.tvDeleteList.add(view.findViewById(R.id.tvdelete_img7))
                        activity.tvDeleteList.add(view.findViewById(R.id.tvdelete_img8))

                        // Runs only after both lists have been filled.
                        activity.initImage()
                    } else if (item.fieldsType == FieldsTypes.TEXT.name) {
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_edit_item_layout, null, false)
                        val editText = view.findViewById<EditText>(R.id.edt_service_note)
                        editText.setHint(item.fieldsInfo)
                        // Emoji are filtered first, then input is capped at 200 characters.
                        val filters = arrayOfNulls<InputFilter>(2)
                        filters[0] = EmojiFilter()
                        filters[1] = InputFilter.LengthFilter(200)
                        editText.filters = filters
                        editText.addTextChangedListener(ItemTextWatcher(view))
                    } else if (item.fieldsType == FieldsTypes.WARRANTY_PERIOD.name) {
                        //保内保外
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_warranty_period_item_layout, null, false)
                        val tvToggleTip = view.findViewById<TextView>(R.id.tv_toggle_tag)
                        val svInOut = view.findViewById<SwitchView>(R.id.sv_in_out)
                        // The dialog is created per row and handed to the touch listener; it is
                        // not shown here.
                        var dlAlertDialog = DLAlertDialog(activity)
                        // In guarantee the switch starts on and stays enabled; out of guarantee it
                        // starts off and setEnabled(false) is called on it.
                        if ("Y" == activity.in_guarantee_period) {
                            svInOut.setOpened(true)
                            tvToggleTip.text = "质保期（保内）"
                        } else {
                            svInOut.setOpened(false)
                            tvToggleTip.text = "质保期（保外）"
                            svInOut.setEnabled(false)
                        }
                        // The tag holds the string "true" or "false", not a Boolean, and the echo
                        // step below never overwrites it for this type.
                        view.tag = if ("Y" == activity.in_guarantee_period) "true" else "false"
                        svInOut.setOnTouchListener(SwitchItemTouchListener(this, dlAlertDialog, svInOut))
                    } else if (item.fieldsType == FieldsTypes.DATE.name) {
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_normal_item_layout, null, false)
                        val tvValue = view.findViewById<TextView>(R.id.tv_value)
                        // fieldsValue is read as epoch milliseconds and shown as yyyy-MM-dd in the
                        // default time zone. Non-numeric text throws NumberFormatException, which
                        // is caught, so the row shows no date but is still added.
                        if (item.fieldsValue != null && item.fieldsValue!!.isNotEmpty()) {
                            try {
                                val sdf = SimpleDateFormat("yyyy-MM-dd")
                                val selectDate = java.lang.Long.valueOf(item.fieldsValue!!)
                                tvValue.text = sdf.format(Date(selectDate))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        // A val copy is captured because view is a single var reassigned on every
                        // iteration, and the click handler must keep this row's view.
                        val itemView = view
                        itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                activity.selectDate(tvValue, itemView)
                            }
                        })
                    } else if (item.fieldsType == FieldsTypes.STRING.name) {
                        // STRING, INTEGER, DOUBLE and DECIMAL, like any unknown type in the final
                        // else, all get their row from the activity's getInputViewByType.
                        view = activity.getInputViewByType(item)
                    } else if (item.fieldsType == FieldsTypes.INTEGER.name) {
                        view = activity.getInputViewByType(item)
                    } else if (item.fieldsType == FieldsTypes.DOUBLE.name) {
                        view = activity.getInputViewByType(item)
                    } else if (item.fieldsType == FieldsTypes.DECIMAL.name) {
                        view = activity.getInputViewByType(item)
                    } else if (item.fieldsType == FieldsTypes.WEBPAGE.name) {
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_webpage_item_layout, null, false)
                        view.setOnClickListener(ItemLinkClickListener(this, item, view))
                    } else if (item.fieldsType == FieldsTypes.RADIO.name || item.fieldsType == FieldsTypes.CHECKBOX.name) {
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_normal_item_layout, null, false)
                        view.setOnClickListener(ItemOptionClickListener(this, item, view))
                    } else if (item.fieldsType == FieldsTypes.RADIO_BIG.name || item.fieldsType == FieldsTypes.CHECKBOX_BIG.name) {
                        //大选择项
                        view = activity.getLayoutInflater().inflate(R.layout.order_record_normal_item_layout, null, false)
                        view.setOnClickListener(WxhSelectDataClickListener(this, item, view))
                    } else {
                        view = activity.getInputViewByType(item)
                    }
                    // Not every layout has tv_star, so the lookup may return null; when present,
                    // the star shows only for required items.
                    val tvStart = view.findViewById<View>(R.id.tv_star)
                    if (tvStart != null) {
                        if (item.isRequired) {
                            tvStart.visibility = View.VISIBLE
                        } else {
                            tvStart.visibility = View.GONE
                        }
                    }


                    //填充回显数据
                    if (item.fieldsValue != null && item.fieldsValue != "") {
                        // The types excluded here fill themselves above (SPECIFICATIONS, DATE,
                        // WARRANTY_PERIOD) or are set up through initPart or initImage (PARTS,
                        // PHOTOS), so their fieldsValue is not written into tv_value.
                        if (item.fieldsType != FieldsTypes.PHOTOS.name && item.fieldsType != FieldsTypes.WARRANTY_PERIOD.name && item.fieldsType != FieldsTypes.PARTS.name && item.fieldsType != FieldsTypes.SPECIFICATIONS.name && item.fieldsType != FieldsTypes.DATE.name) {
                            if (item.fieldsType == FieldsTypes.SERVICE_MEASURES.name) {
                                //检测项目
                                val measureDtos = Gson().fromJson<List<MeasureExtendDto>>(item.fieldsValue!!,
                                        object : TypeToken<List<MeasureExtendDto>>() {}.type)
                                // Only the first measure in the saved list is kept, and an empty
                                // list leaves mMeasureDto as it was. The callback registered for
                                // this row then writes the text.
                                if (measureDtos != null && measureDtos.size > 0) {
                                    activity.mMeasureDto = measureDtos[0]
                                    if (activity.onMesureUpdate != null) {
                                        activity.onMesureUpdate?.onUpdate()
                                    }
                                }
                            } else if (item.fieldsType == FieldsTypes.TEXT.name) {
                                //服务记录，编辑框
                                val et = view.findViewById<EditText>(R.id.edt_service_note)
                                et.setText(item.fieldsValue)
                            } else if (item.fieldsType == FieldsTypes.DECIMAL.name) {
                                val tvStart1 = view.findViewById<TextView>(R.id.tv_value)
                                if (tvStart1 != null) {
                                    // Example: a saved "12.5" is shown as "￥12.5".
                                    tvStart1.setText("￥" + item.fieldsValue!!)
                                }
                            } else if (item.fieldsType == FieldsTypes.WEBPAGE.name) {
                                val tvStart1 = view.findViewById<TextView>(R.id.tv_value)
                                //设置webpage
                                if (tvStart1 != null && item.fieldsValue != null && item.fieldsValue != "") {
                                    // Only whether a link is saved is shown, as "已设置" (set); the
                                    // link itself goes into the tag below.
                                    tvStart1.text = "已设置"
                                } else {
                                    tvStart1.text = "未设置"
                                }
                            } else if (item.fieldsType == FieldsTypes.RADIO.name || item.fieldsType == FieldsTypes.CHECKBOX.name || item.fieldsType == FieldsTypes.RADIO_BIG.name || item.fieldsType == FieldsTypes.CHECKBOX_BIG.name) {
                                val tvStart1 = view.findViewById<TextView>(R.id.tv_value)
                                // Saved options are a JSON list of OrderSelectBean, and only their
                                // labels are shown.
                                val tempList = activity.gson.fromJson<List<OrderSelectBean>>(item.fieldsValue!!, object : TypeToken<List<OrderSelectBean>>() {}.type)
                                var labelStr = ""
                                // Example: labels "A" and "B" build "A,B,", and the trailing comma
                                // is then cut to give "A,B"; an empty list stays "".
                                tempList.indices.forEach {
                                    labelStr += tempList[it].label + ","
                                }
                                labelStr.replaceAfter(",", "")
                                // drop the trailing separator
                                if (labelStr.isNotEmpty()) {
                                    labelStr = labelStr.substring(0, labelStr.length - 1)
                                }
                                tvStart1.setText(labelStr)
                            } else {
                                // Other types, including rows from getInputViewByType, show the
                                // raw value if the row has tv_value.
                                val tvStart1 = view.findViewById<TextView>(R.id.tv_value)
                                if (tvStart1 != null) {
                                    tvStart1.setText(item.fieldsValue)
                                }
                            }
                        }
                        // For all remaining types the tag carries the raw saved string, for
                        // example the JSON option list for RADIO rather than its labels.
                        // WARRANTY_PERIOD keeps its "true"/"false" tag, and DATE gets no tag here.
                        if (item.fieldsType != FieldsTypes.WARRANTY_PERIOD.name && item.fieldsType != FieldsTypes.DATE.name) {
                            view.tag = item.fieldsValue
                        }
                    }
                    // The title is set last, for every row whose layout has tv_title, after all
                    // branch-specific work.
                    val textView = view.findViewById<TextView>(R.id.tv_title)
                    if (textView != null) {
                        textView.text = item.fieldsTitle
                    }
                    // Rows are appended in the same order as listOri.
                    llContentLayout.addView(view)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * A failed request does nothing here, so the rows already in llContentLayout and
     * in_guarantee_period stay as they were.
     */
    override fun onFailure(errorCode: Int, message: String?) {

    }
}
