/*
 * Provides a searchable pick-list of OrderSelectBean items that returns one or many chosen items
 * to the calling activity. forward writes the full list and the preselected list as JSON extras
 * and starts this screen for a result. initData parses them, moves the preselected items to the
 * top and binds an adapter over show_data_list. Each text change refilters data_list into
 * show_data_list, and taps toggle membership in selected_data_list. "确定" returns the selected
 * items, in data_list order, under "selected_list" with RESULT_OK. Membership tests use indexOf
 * and remove, so they depend on how OrderSelectBean defines equals, because both lists are
 * deserialized separately.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.OrderSelectBean
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder

import kotlinx.android.synthetic.main.activity_order_data_select_layout.*

import java.io.Serializable

class OrderDataSelectActivity : BaseHasTitleActivity() {
    companion object {
        fun forward(context: Activity,data_list:List<OrderSelectBean>,selected_list:List<OrderSelectBean>,requestCode:Int,isMulti:Boolean,title:String) {
            val intent = Intent(context,OrderDataSelectActivity::class.java)
            val bundle = Bundle()
            val gson = Gson()
            bundle.putString("list", gson.toJson(data_list))
            bundle.putString("selected_list", gson.toJson(selected_list))
            bundle.putBoolean("isMulti",isMulti)
            bundle.putString("title",title)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, requestCode)
        }
    }
    /**
     * Chooses checkbox or radio styling, and whether a tap first clears the existing selection.
     */
    private var isMulti = false
    /**
     * Full candidate list; after initData, the preselected items come first.
     */
    private var data_list:MutableList<OrderSelectBean> = mutableListOf()
    /**
     * Rows currently shown; filterData clears and refills this same list object, which is the one
     * passed to the adapter.
     */
    private var show_data_list:MutableList<OrderSelectBean> = mutableListOf()
    /**
     * Current selection; its order doesn't affect the result, because the result follows data_list
     * order.
     */
    private var selected_data_list:MutableList<OrderSelectBean> = mutableListOf()
    private var keyword = ""
    override fun setContentView(): Int {
        return R.layout.activity_order_data_select_layout
    }

    override fun setTitle(): String {
        return "配置字段名称"
    }

    override fun initView() {
        super.initView()
        refresh.setEnableLoadMore(false)//刷新模式 False 为不上拉刷新
        refresh.setEnableRefresh(false)//刷新模式 False 为不下拉刷新
        setRightText("确定")
        setRightClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                val save_list:MutableList<OrderSelectBean> = mutableListOf()
                // Example: data_list [A,B,C] with selection [C,A] returns [A,C].
                data_list.forEach {
                    if (selected_data_list.indexOf(it) != -1){
                        save_list.add(it)
                    }
                }
                // The cast relies on mutableListOf producing an ArrayList, which is Serializable.
                intent.putExtra("selected_list", save_list as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }
    override fun initData() {
        super.initData()
        // Without an intent or extras there is nothing to choose from, so the screen closes.
        if (intent != null){
            if (intent.extras != null){
                val gson = Gson()
                intent.extras?.let {
                    it.getString("list")?.let {
                        val list = gson.fromJson<Array<OrderSelectBean>>(it, Array<OrderSelectBean>::class.java).toMutableList()
                        data_list = list
                    }
                    it.getString("selected_list")?.let { list ->
                        selected_data_list = gson.fromJson<Array<OrderSelectBean>>(list, Array<OrderSelectBean>::class.java).toMutableList()
                    }
                    isMulti = it.getBoolean("isMulti",false)
                    it.getString("title")?.let {
                        setTitle(it)
                    }
                    // Removing each preselected item and then inserting all of them at index 0
                    // moves them to the top without duplicates. Example: data [A,B,C] with
                    // selected [C] gives [C,A,B]. A selected item absent from data_list is still
                    // added at the top.
                    selected_data_list?.forEach {
                        if (data_list.indexOf(it) != -1){
                            data_list.remove(it)
                        }
                    }
                    data_list.addAll(0,selected_data_list)
                }
            }else{
                finish()
            }
        }else{
            finish()
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = object :BaseRecycleViewAdapter<OrderSelectBean>(this,show_data_list,R.layout.order_data_select_item_layout){
            override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: OrderSelectBean, viewType: Int) {
                // Background and selected state are set on every bind so recycled rows never show
                // stale marks.
                viewHolder.getView<TextView>(R.id.cb_button).setBackgroundResource(if (isMulti) R.drawable.textview_checkbox_selector else R.drawable.textview_radio_selector)
                viewHolder.getView<TextView>(R.id.cb_button).isSelected = selected_data_list.indexOf(itemBean) != -1
                viewHolder.getView<TextView>(R.id.tv_name).text = itemBean.label
            }
        }.setItemClickListener(object :OnItemClickListener<OrderSelectBean>{
            override fun setOnItemClickListener(v: View, t: OrderSelectBean, position: Int) {
                // Tapping a selected item deselects it even in single mode, so single mode can end
                // with nothing chosen. Example: with B selected in single mode, tapping A gives
                // [A], and tapping A again gives [].
                if (selected_data_list.indexOf(t) != -1){
                    selected_data_list.remove(t)
                }else{
                    if (!isMulti) selected_data_list.clear()
                    selected_data_list.add(t)
                }
                // A full refresh is used because in single mode a different row may have lost its
                // mark.
                recyclerView.adapter?.notifyDataSetChanged()

            }
        })
        search_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterData()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // The search box is empty at this point, so this first call shows every item in data_list.
        filterData()
    }

    
    private fun filterData(){
        show_data_list?.clear()
        // The predicate trim removes spaces and control characters at both ends.
        keyword = search_et.text.toString().trim { it <= ' ' }
        show_data_list.clear()
        if (keyword == null || keyword ==""){
            show_data_list.addAll(data_list)
        }else{
            data_list.forEach { bean ->
                bean.key.indexOf(keyword,0,false).let {
                    if (it != -1){
                        show_data_list.add(bean)
                    }
                }
            }
        }
        recyclerView.adapter?.notifyDataSetChanged()
        // The empty view replaces the list whenever no item matches or data_list is empty.
        if (show_data_list.size == 0){
            ll_empty.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }else{
            ll_empty.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }
}
