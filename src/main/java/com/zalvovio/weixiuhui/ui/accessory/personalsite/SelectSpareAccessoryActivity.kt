/*
 * Shows the parts held in the user's reserve warehouse that fit the current maintenance order,
 * lets the user choose quantities, and hands the choice back to the caller. intiData reads the
 * order and any earlier selection from the intent and sets up the adapter, whose count callback
 * relabels the confirm button. getSpareList then fetches the stock, filters it by the order's
 * brand and category, restores earlier picks by skuId and binds the list. Confirming returns the
 * selection both as adapter items under "data" and as PartItemBean objects under
 * "depot_part_list". The filter dereferences orderBean with !! for any part that is not generic,
 * so callers need the four-argument forward that supplies "order_bean".
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.SelectSpareAccessoryAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean
import com.zalvovio.weixiuhui.http.bean.PartItemBean
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_selectaccessory.*
import java.io.Serializable
import java.util.ArrayList

class SelectSpareAccessoryActivity :  BaseHasTitleActivity(), View.OnClickListener {

    private var mAdapter: SelectSpareAccessoryAdapter?=null
    private var orderBean: MaintainOrderBean?=null
    /**
     * Selection from a previous visit, matched by skuId to re-tick items and restore their counts.
     */
    private var last_selected: List<WarehouseSparePartBeanReceivedItems>? = null

    companion object {

        /**
         * Starts with no extras, so orderBean and last_selected both stay null.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, SelectSpareAccessoryActivity::class.java))
        }

        fun forward(
            context: Activity,
            request_code: Int,
            orderBean: MaintainOrderBean,
            list: List<WarehouseSparePartBeanReceivedItems>?
        ) {
            val intent = Intent(context, SelectSpareAccessoryActivity::class.java)
            // A null list is allowed; intiData then leaves last_selected null and nothing is
            // pre-selected.
            intent.putExtra("list", list as Serializable?)
            intent.putExtra("order_bean",orderBean)
            context.startActivityForResult(intent, request_code)
        }
    }

    override fun setTitle(): String {
        return "备件仓"
    }

    override fun setContentView(): Int {
        return R.layout.activity_selectaccessory
    }

    override fun initData() {
        super.initData()
        // Runs before the request so that orderBean and the adapter exist by the time the response
        // arrives.
        intiData()
        getSpareList()
    }

    override fun initView() {
        super.initView()
        tv_to_use.setOnClickListener(this)
    }

    private fun intiData() {
        orderBean = intent.getSerializableExtra("order_bean") as MaintainOrderBean?
        var listdata = intent.getSerializableExtra("list")
        if (listdata!=null){
            last_selected = listdata as MutableList<WarehouseSparePartBeanReceivedItems>
        }
        mAdapter = SelectSpareAccessoryAdapter()
        lv_selectpart?.adapter = mAdapter
        mAdapter?.setSelectCountListener(object :SelectSpareAccessoryAdapter.SelectCountListener{
            override fun onSelectCount(count: Int) {
                // With no selection the label is plain; with three items selected it reads
                // "确定使用(3)".
                if (count==0){
                    tv_to_use.text = "确定使用"
                }else{
                    tv_to_use.text = "确定使用($count)"
                }
            }

        })
    }

    private fun getSpareList(){
        ApiGo.createApi().partsItemsReserve(
            UserManager.getToken()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, false){
                override fun onFailure(errorCode: Int, msg: String?) {
                    refresh?.finishRefresh()
                    refresh?.finishLoadMore()
                    ToastUtil.show(msg)
                }

                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    refresh?.finishRefresh()
                    refresh?.finishLoadMore()

                    var list = mutableListOf<WarehouseSparePartBeanReceivedItems>()
                    t?.let {
                        // Parses the body as a JSON array; a null body leaves list empty.
                        val fromJson = Gson().fromJson(t, Array<WarehouseSparePartBeanReceivedItems>::class.java)
                        list = fromJson.toMutableList()
                    }
                    var needSkuList = ArrayList<WarehouseSparePartBeanReceivedItems>()
                    if (list!=null) {
                        // Keep generic parts and parts matching the order's brand and/or category
                        list.forEach {
                            // Every item starts at its full stock quantity; a restored selection
                            // below can overwrite this.
                            it.selectCount=it.stock
                            // Example with order brand 5 and category 9: parts (brand, category)
                            // (0,0), (5,9), (5,0) and (0,9) are kept, while (5,7) and (3,9) are
                            // dropped.
                            if (it.categoryId ==0L && it.brandId==0L){
                                needSkuList.add(it)
                            }else if (orderBean!!.lianbao_brand_id==it.brandId && orderBean!!.category_id == it.categoryId){
                                needSkuList.add(it)
                            }else if (orderBean!!.lianbao_brand_id==it.brandId && 0L==it.categoryId){
                                needSkuList.add(it)
                            }else if (orderBean!!.category_id == it.categoryId && 0L==it.brandId  ){
                                needSkuList.add(it)
                            }
                        }

                        // For each filtered item, the first earlier entry with the same skuId
                        // supplies its count, and the item's index in needSkuList is recorded;
                        // e.g. skus [11,22,33] with an earlier pick of 33 give positions [2].
                        last_selected?.let {
                            var position =  ArrayList<Int>()
                            needSkuList.forEach { item1 ->
                                for (item2 in it) {
                                    if (item1.skuId == item2.skuId) {
                                        position.add(needSkuList.indexOf(item1))
                                        item1.selectCount = item2.selectCount
                                        break
                                    }
                                }
                            }
                            // Positions index into needSkuList, so they are set before that same
                            // list is bound.
                            mAdapter?.setSelectedList(position)
                        }
                        mAdapter?.bind(needSkuList)
                        mAdapter?.notifyDataSetChanged()
                    }
                    // An empty result shows iv_empty; a non-empty one hides ll_empty.
                    if (needSkuList.size == 0){
                        iv_empty?.visibility = View.VISIBLE
                    }else{
                        ll_empty?.visibility = View.GONE
                    }
                }

            })
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.tv_to_use->{
                var selectPartList = mAdapter?.getSelectPartList()
                var intent = Intent()
                // "data" carries the adapter's own selected items for the caller.
                intent.putExtra("data", selectPartList as Serializable)
                // The SaaS and cleaning records read the same parts as depot_part_list.
                intent.putExtra("depot_part_list", ArrayList(selectPartList.map { PartItemBean().apply { site_id = it.id; accessory_name = it.name
                    part_number = it.selectCount.toLong(); in_guarantee_price = "" + it.priceActual; out_guarantee_price = in_guarantee_price } }))
                // The caller receives both extras in onActivityResult under the request code
                // passed to forward.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
