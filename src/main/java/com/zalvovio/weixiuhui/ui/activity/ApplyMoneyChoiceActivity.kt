/*
 * Loads the fee configuration groups for one order from the API and shows them as an expandable
 * grouped list, where each item is either a checkbox or a fee text field. It then hands the chosen
 * entries back to the caller. initData reads order_id and starts the fetch; a successful fetch
 * parses the groups into listSpecialfeeConfig and only then builds the adapter. The adapter writes
 * each checkbox and text edit straight into those same bean objects. On save, onClick walks the
 * beans to collect the picked items and returns them as the "choice_list" extra with RESULT_OK.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.SpecialfeeConfiglistBean
import com.zalvovio.weixiuhui.http.bean.SpecialfeeInitBeanDataFeeListV2
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class ApplyMoneyChoiceActivity : BaseHasTitleActivity(), View.OnClickListener {
    /**
     * Replaced as a whole by each successful fetch; because the adapter keeps the list it was
     * built with, initListView runs again after the replacement.
     */
    var listSpecialfeeConfig = mutableListOf<SpecialfeeConfiglistBean>()
    /**
     * -1 stands for a missing extra, and initData finishes the screen when it reads -1.
     */
    private var order_id: Long = -1

    companion object {
        var REQUEST_MONEY_CHOICE = 1001
    }

    override fun setContentView(): Int = R.layout.activity_apply_money_choice_layout
    override fun setTitle(): String = "选择费用"
    override fun initView() {
        super.initView()
        // The save button is the only view wired to onClick, which handles it under R.id.tv_save.
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
    }

    /**
     * Builds a fresh adapter over the current list and attaches it to rv_list with a vertical
     * layout manager; it is called after each successful fetch.
     */
    fun initListView() {
        val adapter = GroupedListAdapter(this, listSpecialfeeConfig)

        //分组Header点击事件
        adapter.setOnHeaderClickListener { clickedAdapter, holder, groupPosition ->
            val groupedListAdapter = clickedAdapter as GroupedListAdapter
            // A header tap flips the group's expand flag. The default non-animated path calls
            // notifyDataChanged, so the header is rebound too and its arrow icon follows the new
            // state.
            if (adapter.isExpand(groupPosition)) {
                groupedListAdapter.collapseGroup(groupPosition)
            } else {
                groupedListAdapter.expandGroup(groupPosition)
            }
        }

        adapter.setOnChildClickListener { adapter, holder, groupPosition, childPosition ->

        }
        findViewById<RecyclerView>(R.id.rv_list).setAdapter(adapter)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }


    /**
     * Reads expand state and user input from the beans in mGroups and writes user input back into
     * them. A collapsed group hides its rows without dropping their data.
     */
    class GroupedListAdapter(var context: Context?, var mGroups: List<SpecialfeeConfiglistBean>) : GroupedRecyclerViewAdapter(context) {
        override fun getChildrenCount(groupPosition: Int): Int {
            // A group whose list holds 3 items reports 3 while expanded and 0 while collapsed; a
            // null list reports 0 even when expanded.
            return if (isExpand(groupPosition)) {
                if (mGroups.get(groupPosition).list != null) {
                    mGroups[groupPosition].list.size
                } else {
                    0
                }

            } else 0
        }

        override fun getGroupCount(): Int {
            return mGroups.size
        }

        override fun hasHeader(groupPosition: Int): Boolean {
            return true
        }

        override fun hasFooter(groupPosition: Int): Boolean {
            return false
        }

        override fun getHeaderLayout(viewType: Int): Int {
            return R.layout.activity_apply_money_choice_group_item_layout
        }

        override fun getFooterLayout(viewType: Int): Int {
            return 0
        }

        override fun getChildLayout(viewType: Int): Int {
            return R.layout.activity_apply_money_choice_item_layout
        }

        override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
            val iconView = holder.get<ImageView>(R.id.icon_value)
            val groupTitleView = holder.get<TextView>(R.id.tv_group_title)
            if (isExpand(groupPosition)) {
                iconView.setImageResource(R.drawable.update_detail_up)
            } else {
                iconView.setImageResource(R.drawable.update_detail_down)
            }
            groupTitleView.setText(mGroups.get(groupPosition).classifyName)
        }

        override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {}

        override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
            val SpecialfeeConfiglistBeanData = mGroups[groupPosition].list[childPosition]
            val projectTextView = holder.get<TextView>(R.id.tv_title)
            projectTextView.text = SpecialfeeConfiglistBeanData.projectName
            val cb_button = holder.get<CheckBox>(R.id.cb_button)
            val et_value = holder.get<EditText>(R.id.et_value)
            val feeValueString = mGroups[groupPosition].list[childPosition].feeValue
            val isCheckedString = mGroups[groupPosition].list[childPosition].isChecked
            // The recycled row's listener and key still belong to the item bound before, so both
            // are let go before the reset, which would otherwise be written into that item.
            cb_button.setOnCheckedChangeListener(null)
            et_value.setTag(null)
            cb_button.setChecked(false)
            et_value.setText("")
            // The key is the two positions joined as text, so group 1, child 2 gives "12".
            et_value.setTag("" + groupPosition + childPosition)
            //设值
            if (!SpecialfeeConfiglistBeanData.isFeeType) {
                cb_button.visibility = View.VISIBLE
                et_value.visibility = View.GONE
                if (isCheckedString) {
                    cb_button.setChecked(true)
                }
            } else if (SpecialfeeConfiglistBeanData.isFeeType) {
                cb_button.visibility = View.GONE
                et_value.visibility = View.VISIBLE
                if (feeValueString != "" && feeValueString != "0") {
                    et_value.setText(feeValueString)
                }
            }



            // Attached only after the state above is restored, so restoring a checked box does not
            // write back into the bean.
            cb_button.setOnCheckedChangeListener { buttonView, isChecked -> mGroups.get(groupPosition).list.get(childPosition).isChecked = isChecked }
            et_value.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val tag = "" + groupPosition + childPosition
                    // Watchers added by earlier bindings of this recycled row compare against
                    // their own old keys, so only the watcher from the current binding writes. The
                    // reset at 133 runs while the tag is null and writes nothing.
                    if (et_value.getTag() == tag) {
                        mGroups.get(groupPosition).list[childPosition].setFeeValue(s.toString())
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        /**
         * Expand state lives on each bean, not in the adapter, so it comes from the parsed data
         * and travels with the list.
         */
        fun isExpand(groupPosition: Int): Boolean {
            return mGroups[groupPosition].expand
        }

        @JvmOverloads
        fun expandGroup(groupPosition: Int, animate: Boolean = false) {
            mGroups[groupPosition].expand = true
            if (animate) {
                // The animated path notifies only this group's child range, after the flag has
                // changed the count getChildrenCount reports.
                notifyChildrenInserted(groupPosition)
            } else {
                notifyDataChanged()
            }
        }

        @JvmOverloads
        fun collapseGroup(groupPosition: Int, animate: Boolean = false) {
            mGroups[groupPosition].expand = false
            if (animate) {
                notifyChildrenRemoved(groupPosition)
            } else {
                notifyDataChanged()
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tv_save -> {
                // Collects the picked items in group order, then child order, as the result for
                // the caller.
                val specialfeeConfiglistBeanDataFeeListV2 = mutableListOf<SpecialfeeInitBeanDataFeeListV2>()
                // Checkbox items count only when checked; fee items only when the value is
                // non-null, non-empty and not "0". A group without a list adds nothing.
                for (index in listSpecialfeeConfig.indices) {
                    var item = listSpecialfeeConfig[index]
                    for (data in item.list.orEmpty()) {
                        if (!data.isFeeType) {
                            if (data.isChecked) {
                                specialfeeConfiglistBeanDataFeeListV2.add(SpecialfeeInitBeanDataFeeListV2(data.projectName, data.feeValue, data.isFeeType, data.feeConfigId))
                            }
                        } else if (data.isFeeType && data.feeValue != null && data.feeValue != "" && data.feeValue != "0") {
                            specialfeeConfiglistBeanDataFeeListV2.add(SpecialfeeInitBeanDataFeeListV2(data.projectName, data.feeValue, data.isFeeType, data.feeConfigId))
                        }
                    }
                }
                val intent = Intent()
                // mutableListOf yields an ArrayList, which can be cast to Serializable; its
                // elements must also be serializable for the extra to be delivered.
                intent.putExtra("choice_list", specialfeeConfiglistBeanDataFeeListV2 as Serializable)


                // The result is set before finish so the caller receives the list together with
                // RESULT_OK.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initData() {
        order_id = intent.getLongExtra("order_id", -1)
        // Without an order id no fetch is made, and the screen closes at once.
        if (order_id == -1L) {
            finish()
            return
        }
        getConfiglist()
    }

    private fun getConfiglist() {
        // The request runs on the io scheduler and results come back on the main thread, so
        // onSuccess can build the list view directly.
        ApiGo.createApi().specialfeeConfiglist(UserManager.getToken(), order_id).observeOn(AndroidSchedulers.mainThread()).subscribeOn((Schedulers.io())).subscribe(object : BaseObserver(this, true) {
            override fun onSuccess(data: String?, msg: String?, source: String?) {
                data?.let {
                    val gson = Gson()
                    // The payload is parsed as a JSON array of groups; each element's nested list
                    // holds that group's items.
                    val listBean = gson.fromJson(data, Array<SpecialfeeConfiglistBean>::class.java)
                    listSpecialfeeConfig = listBean!!.toMutableList()
                    initListView()
                }


            }

            override fun onFailure(errorCode: Int, msg: String?) {
                // On failure only the message is shown, and no new list is built.
                ToastUtil.show(msg)
            }
        })

    }

}
