/*
 * Lets the user pick a product model for a project order, either by tapping a standard name
 * grouped under a buyer or by submitting a typed model, and returns the chosen string to the
 * caller as the "result" extra with RESULT_OK. Text changes, the keyboard's editor action and
 * pull-to-refresh all lead to searchMethod, which resets the list and paging before searchOrder
 * fetches one page. Load-more calls searchOrder directly, so the next page is appended.
 * search_order_list is shared by the adapter and the network callback, and closeMap holds
 * per-buyer collapse flags that are read during binding. The screen needs a project_order_id
 * extra, normally set through forward.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.IdentificationChooseProductBeanData
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.CommonUtil
import com.zalvovio.weixiuhui.util.EditTextUtils
import com.zalvovio.weixiuhui.util.SharedPreferencesUtils
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_identification_choose_product_layout.*

class IdentificationChooseProductActivity : BaseHasTitleActivity(), View.OnClickListener {

    // Next page to request. It is reset to 1 for each new search and advanced only after a full
    // page arrives.
    private var page = 1
    // Trimmed search text captured by searchMethod and reused by load-more requests, so paging
    // stays on the same query.
    private var keyword = ""
    // Generation counter: searchMethod bumps it and searchOrder captures it, so a success reply
    // from an older search is ignored. For example, typing "a" then "ab" sends requests with seq 1
    // and 2; if the reply for seq 1 arrives last, 1 != 2 and it is dropped.
    private var searchSeq = 0
    // -1 means the extra was missing, and initView then closes the screen.
    private var project_order_id = -1L

    // Backing list handed to the adapter by reference. It is cleared and appended in place and
    // followed by notifyDataSetChanged, rather than being replaced.
    private var search_order_list: MutableList<IdentificationChooseProductBeanData> = mutableListOf()

    // Collapse flags keyed by buyerName. True means the group's tags are hidden, and a missing key
    // counts as expanded. Groups with the same buyerName share one flag.
    private var closeMap:HashMap<String,Boolean> = HashMap()

    override fun initView() {
        super.initView()
        project_order_id = intent.getLongExtra("project_order_id",-1)
        // Without an order id no search can be made, so the activity finishes before any views or
        // listeners are set up.
        if (project_order_id != -1L) {
            setMContext(this)
            initViews()
            initEvent()
        } else {
            finish()
        }
    }

    private fun initViews() {
        // Written here and again in onRestart, so the stored "derivation" value is "2" each time
        // this screen starts or comes back.
        SharedPreferencesUtils.setParam(this,"derivation","2")

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = object :
            BaseRecycleViewAdapter<IdentificationChooseProductBeanData>(
                this@IdentificationChooseProductActivity,
                search_order_list,
                R.layout.identification_choose_product_item_layout
            ) {
            override fun onBindViewHolder(
                viewHolder: ViewHolder,
                itemBean: IdentificationChooseProductBeanData,
                viewType: Int
            ) {
                val tagFlowLayout = viewHolder.getView(R.id.ll_group_content) as TagFlowLayout
                val textView = viewHolder.getView(R.id.tv_group_title) as TextView
                val imageView = viewHolder.getView(R.id.icon_value) as ImageView
                textView.text = itemBean.buyerName

                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Toggles the flag: absent or false becomes true (collapse), and true
                        // becomes false (expand). The full rebind then redraws every row from
                        // closeMap.
                        var menter = closeMap[itemBean.buyerName]
                        closeMap.put(itemBean.buyerName, menter == null || menter != true)
                        recyclerView.adapter?.notifyDataSetChanged()
                    }

                })

                //判断收起展开状态
                if (closeMap[itemBean.buyerName] != null && closeMap[itemBean.buyerName] == true) {
                    imageView.setImageResource(R.drawable.update_detail_down)
                    tagFlowLayout.visibility = View.GONE
                } else {
                    imageView.setImageResource(R.drawable.update_detail_up)
                    tagFlowLayout.visibility = View.VISIBLE
                    // A fresh TagAdapter is set on every bind of an expanded row, so the tags
                    // always show this row's standardList.
                    tagFlowLayout.adapter =
                        object : TagAdapter<String>(itemBean.standardList) {
                            override fun getView(
                                parent: FlowLayout?,
                                position: Int,
                                s: String?
                            ): View {
                                val tvTag = LayoutInflater.from(this@IdentificationChooseProductActivity).inflate(
                                    R.layout.identification_choose_product_flow_item_layout,
                                    parent,
                                    false
                                ) as TextView
                                tvTag.text = s
                                return tvTag
                            }

                            // Selecting any tag ends the screen with that standard name as the
                            // result. The name is looked up by position in the same standardList
                            // the adapter was built from.
                            override fun onSelected(position: Int, view: View?) {
                                val intent = Intent()
                                intent.putExtra("result", itemBean.standardList[position])
                                setResult(RESULT_OK, intent)
                                finish()
                                super.onSelected(position, view)
                            }

                            override fun unSelected(position: Int, view: View?) {
                                super.unSelected(position, view)
                            }
                        }
                }
            }
        }.setItemClickListener(object :
            OnItemClickListener<IdentificationChooseProductBeanData> {
            override fun setOnItemClickListener(
                v: View,
                t: IdentificationChooseProductBeanData,
                position: Int
            ) {
            }
        })
        search_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Every keystroke starts a new search and clears the list. searchSeq keeps replies to
            // earlier keystrokes from being appended.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchMethod()
            }

        })
    }

    private fun initEvent() {
        title_left_clk.setOnClickListener(this)
        search_btn.setOnClickListener(this)

        // Pull-to-refresh restarts from the first page. searchMethod also resets page itself.
        refresh?.setOnRefreshListener {
            page = 1
            searchMethod()
        }

        // Load-more skips searchMethod, so the current rows are kept and the next page for the
        // stored keyword is appended.
        refresh?.setOnLoadMoreListener { searchOrder() }
        EditTextUtils.showSoftInputAuto(search_et)
        search_et!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Any editor action, such as the keyboard's search key, calls autoRefresh. That runs
            // the refresh listener above and so searchMethod. Returning true consumes the event.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                page = 1
                refresh?.autoRefresh()
                return true
            }

        })
        // Initial load: the refresh listener runs searchMethod with whatever text the field holds,
        // normally empty, to fetch the first page.
        refresh?.autoRefresh()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.search_btn -> {
                // A local keyword shadows the field, so submitting a model does not change the
                // search query.
                var keyword = search_et.text.toString().trim()
                if (keyword != null && keyword != "") {
                    // Adds the typed text as a new model on the order. Only on success is it
                    // returned as the result, in the same way as a tapped tag.
                    ApiGo.createApi().orderAppraiseAdd(
                        UserManager.getToken(),
                        project_order_id,
                        keyword
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : BaseObserver(this, true) {
                            override fun onFailure(errorCode: Int, msg: String?) {
                                ToastUtil.show("新增失败：" + msg)
                            }

                            override fun onSuccess(t: String?, msg: String?, source: String?) {
                                val intent = Intent()
                                intent.putExtra("result", keyword)
                                setResult(RESULT_OK, intent)
                                finish()
                            }
                        })
                } else {
                    ToastUtil.show("型号不能为空！")
                }
            }
            R.id.title_left_clk -> {
                finish()
            }
        }
    }

    private fun searchMethod() {
        if (search_order_list != null) {
            search_order_list.clear()
        }
        // The adapter is notified right away so the old rows disappear before the new reply
        // arrives.
        recyclerView.adapter?.notifyDataSetChanged()

        keyword = search_et.text.toString().trim()
        page = 1
        searchSeq++
        searchOrder()
    }

    override fun setContentView(): Int {
        return R.layout.activity_identification_choose_product_layout
    }

    override fun setTitle(): String {
        return "选择需要鉴定的产品"
    }

    override fun onRestart() {
        super.onRestart()
        SharedPreferencesUtils.setParam(this,"derivation","2")
    }

    private fun searchOrder() {
        // Captured now and compared in onSuccess. searchMethod increments searchSeq before calling
        // here, while load-more reuses the current value.
        val seq = searchSeq
        ApiGo.createApi().orderAppraiseGroup(
            UserManager.getToken(),
            project_order_id,
            keyword,
            page,
            Constants.LIST_LIMIT
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, false) {
                // Failure stops both the refresh and load-more spinners but leaves the list and
                // page unchanged, so the same page is requested again on the next load-more.
                override fun onFailure(errorCode: Int, msg: String?) {
                    dismissProgressDialog()
                    refresh?.finishRefresh()
                    refresh?.finishLoadMore()
                }

                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // A stale reply returns before touching the spinners or the list; the callback
                    // of the newer request finishes them.
                    if (seq != searchSeq) return
                    refresh?.finishRefresh()
                    refresh?.finishLoadMore()
                    dismissProgressDialog()

                    // t is the JSON array of groups, and each element becomes one row.
                    val listOri: List<IdentificationChooseProductBeanData> = Gson().fromJson(
                        t,
                        object : TypeToken<List<IdentificationChooseProductBeanData>>() {}.type
                    )

                    search_order_list.addAll(listOri)
                    // A full page means there may be more to load.
                    if (listOri.size >= Constants.LIST_LIMIT) {
                        // Example: if page 1 returns LIST_LIMIT rows, page becomes 2 and load-more
                        // stays on. A shorter page means the end was reached, so load-more is
                        // turned off.
                        page++
                        refresh.setEnableLoadMore(true)
                    } else {
                        refresh.setEnableLoadMore(false)
                    }

                    // Shows the empty view whenever nothing has accumulated, including after a
                    // search with no matches.
                    if (search_order_list == null || search_order_list.size == 0) {
                        ll_empty?.visibility = View.VISIBLE
                        recyclerView?.visibility = View.GONE
                    } else {
                        ll_empty?.visibility = View.GONE
                        recyclerView?.visibility = View.VISIBLE
                    }
                    recyclerView.adapter?.notifyDataSetChanged()
                }

            })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are also passed to CommonUtil together with this activity.
        CommonUtil.onRequestPermissionsResult(requestCode, this, grantResults)

    }

    companion object {
        /**
         * Starts the screen for a result. The caller receives the chosen or added model as the
         * "result" String extra in onActivityResult, under the given requestCode.
         */
        fun forward(context: Activity, orderId: Long, requestCode: Int) {
            val intent = Intent(context, IdentificationChooseProductActivity::class.java)
            intent.putExtra("project_order_id",orderId)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
