/*
 * Lets the user pick one spare part for an order and returns it to the calling screen. initData
 * reads the order and product-model extras and then starts the first search. searchPart asks the
 * parts API for one page matching the current keyword, appends that page to
 * mOldPartReturnHistoryBeanList and rebinds the adapter. Pull-to-refresh, the keyboard search
 * action and the search button all reset paging and clear that list before searching, while
 * load-more fetches the next page. Tapping a row sends that part back with a count of 1 and closes
 * the screen.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.PartSelectAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.http.bean.PartsItemBeanData
import com.zalvovio.weixiuhui.ui.accessory.siteworker.RemarkActivity
import com.zalvovio.weixiuhui.ui.base.BaseActivity
import com.zalvovio.weixiuhui.util.SoftKeyboardUtil
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.listview.XListView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_accessoryselect.*

class AccessorySelectActivity: BaseActivity(),XListView.IXListViewListener,View.OnClickListener {

    // Holds every page fetched since the last refresh and is what the adapter shows; only
    // onRefresh empties it.
    private val mOldPartReturnHistoryBeanList: MutableList<PartsItemBeanData> = mutableListOf()
    private var mAdapter:PartSelectAdapter?=null
    private var orderBean:OrderBean?=null
    private var productModeId:String?=null
     // Next page to request; it goes back to 1 on refresh and goes up only after a full page comes
     // back.
     var page = 1
    override fun initView() {
        super.initView()
        initViews()
        initEvent()
    }


    override fun initData() {
        super.initData()
        productModeId = intent.getStringExtra("productModeId")
        // OrderBean is optional; when it is missing, its order, brand and category ids are sent to
        // the API as null.
        var obj = intent.getSerializableExtra("OrderBean")
        if(obj != null){
            orderBean = obj as OrderBean
        }
        onRefresh()
    }

    private fun initViews() {
        getaccessories.setOnClickListener(this)
        listview_partselect?.setXListViewListener(this)
        listview_partselect?.setPullRefreshEnable(true)
        // Load-more stays off until a response fills a whole page.
        listview_partselect?.setPullLoadEnable(false)
        mAdapter = PartSelectAdapter()

        listview_partselect.setAdapter(mAdapter)

        search_et.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /**
                     * 隐藏软键盘，并进行实时搜索
                     */
                    SoftKeyboardUtil.hideSoftInput(search_et)
                    onRefresh()
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false
            }
        })
        listview_partselect.setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is ignored and later rows are shifted down by one to get the adapter
                // index, so tapping position 3 returns adapter item 2.
                if(position == 0){
                    return
                }
                val partItem = mAdapter!!.getItem(position - 1)


                val intent = Intent()
                // The chosen part goes back with a count of 1 under the PartItem extra, with
                // RESULT_OK, and this screen closes.
                partItem.count =1
                intent.putExtra("PartItem",partItem)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
        search_et.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                // Clearing the search box shows the already loaded list again without a new
                // request; if that list is empty, nothing changes.
                if(StringUtils.isEmpty(editable.toString()) && mOldPartReturnHistoryBeanList != null){//清空操作
                    if ( mOldPartReturnHistoryBeanList!!.size != 0 ){
                        listview_partselect.setVisibility(View.VISIBLE)
                        findViewById<LinearLayout>(R.id.unaccessories).setVisibility(View.GONE)
                        mAdapter!!.bind(mOldPartReturnHistoryBeanList)
                    }

                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onLoadMore() {
        searchPart()
    }

    override fun onRefresh() {
        // Paging restarts at 1 and the old results are dropped before the fetch, so the next
        // response replaces them instead of adding to them.
        page = 1
        mOldPartReturnHistoryBeanList!!.clear()
        mAdapter?.notifyDataSetChanged()
        searchPart()
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.search_btn->{
                /**
                 * 隐藏软键盘，并进行实时搜索
                 */
                SoftKeyboardUtil.hideSoftInput(search_et)
                onRefresh()
            }
            R.id.getaccessories,R.id.title_right_tv_new,R.id.title_right_tv ->{
                // The accessories button and both title-right ids open RemarkActivity without
                // extras and without waiting for a result.
                startActivity(Intent(this, RemarkActivity::class.java))

            }
            R.id.title_left_arrow_new->{
                finish()
            }

        }
    }
    /**
     * 初始化事件
     */
    private fun initEvent(){
        title_left_arrow_new.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        title_right_tv_new.setOnClickListener(this)
        // This replaces the anonymous listener set just above, so the back arrow is handled by
        // onClick, which also finishes.
        title_left_arrow_new.setOnClickListener(this)
        search_btn.setOnClickListener(this)
    }
    private fun searchPart(){
        // The keyword is read each time a page is requested, so load-more pages use whatever the
        // box holds at that moment.
        val keywordSearch = search_et.getText().toString()
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the list and empty view are updated.
        ApiGo.createApi().partsParts(UserManager.getToken(),
                Constants.LIST_LIMIT,page,
                orderBean?.order_id,
                orderBean?.lianbao_brand_id,
                orderBean?.category_id,
                productModeId,
                keywordSearch).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(this,true){
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        // Both pull indicators are stopped, whichever gesture started the request.
                        listview_partselect.stopRefresh()
                        listview_partselect.stopLoadMore()

                        var partsItemList:MutableList<PartsItemBeanData> = mutableListOf()
                        if(t != null) {
                            // A null payload counts as an empty page; otherwise the JSON array is
                            // parsed into parts.
                            val entityList = Gson().fromJson(t, Array<PartsItemBeanData>::class.java)
                            partsItemList = entityList.toMutableList()
                        }
                        if (partsItemList != null) {
                            // A full page means more may follow: with a limit of 10, ten results
                            // enable load-more and move page from 1 to 2, while seven results
                            // disable it and leave page unchanged.
                            if (partsItemList!!.size >= Constants.LIST_LIMIT) {
                                listview_partselect.setPullLoadEnable(true)
                                page++
                            } else {
                                listview_partselect.setPullLoadEnable(false)
                            }
                        }
                        // New results are appended, so after a load-more the adapter shows every
                        // page loaded so far.
                        mOldPartReturnHistoryBeanList.addAll(partsItemList)
                        mAdapter?.bind(mOldPartReturnHistoryBeanList)
                        // The unaccessories view is shown only when nothing at all has been
                        // loaded.
                        if (mOldPartReturnHistoryBeanList != null && mOldPartReturnHistoryBeanList!!.size != 0) {
                            findViewById<LinearLayout>(R.id.unaccessories).setVisibility(View.GONE)
                        } else {
                            findViewById<LinearLayout>(R.id.unaccessories).setVisibility(View.VISIBLE)
                        }

                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        listview_partselect.stopRefresh()
                        listview_partselect.stopLoadMore()
                        // On failure the earlier results stay in place; the error message is shown
                        // and the empty view follows the loaded list.
                        ToastUtil.show(msg)
                        if (mOldPartReturnHistoryBeanList != null && mOldPartReturnHistoryBeanList!!.size != 0) {
                            findViewById<LinearLayout>(R.id.unaccessories).setVisibility(View.GONE)
                        } else {
                            findViewById<LinearLayout>(R.id.unaccessories).setVisibility(View.VISIBLE)
                        }
                    }

                })
    }

    override fun setView(): Int {
        return R.layout.activity_accessoryselect
    }
}
