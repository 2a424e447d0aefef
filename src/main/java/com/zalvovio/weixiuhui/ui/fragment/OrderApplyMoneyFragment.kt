/*
 * Loads one order's special fee record and its driving distance, then shows the record as an
 * editable form or a read-only summary, depending on its status. The order id comes from the host
 * activity's intent in onViewCreated, and initData sends both requests from there. initView
 * renders the record once it arrives. Fee items come back from ApplyMoneyChoiceActivity through
 * onActivityResult into listRequest. submit then posts them with the comment text and the selected
 * photos as a multipart request, and calls initData again so the screen shows the record's new
 * state.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valrivio.library.utils.EmptyUtils
import com.valrivio.library.widget.AutoGridView
import com.google.gson.Gson
import com.trello.rxlifecycle3.components.support.RxFragment
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.GridImageAdapter
import com.zalvovio.weixiuhui.adapter.GridImageSelectorAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.SpecialfeeInitBeanData
import com.zalvovio.weixiuhui.http.bean.SpecialfeeInitBeanDataFeeListV2
import com.zalvovio.weixiuhui.http.bean.request.SpecialfeeInitBeanDataRequest
import com.zalvovio.weixiuhui.ui.activity.ApplyMoneyChoiceActivity
import com.zalvovio.weixiuhui.ui.activity.OrderFeedBackActivity
import com.zalvovio.weixiuhui.util.AmountUtils
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.OkHttpUtil
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MultipartBody

class OrderApplyMoneyFragment : RxFragment(),View.OnClickListener {

    /**
     * Holds the photo paths picked for upload. In read-only states, initView puts a
     * GridImageAdapter on gv_pic instead, but this field still points to the selector and still
     * gets forwarded activity results.
     */
    private var selectorAdapter: GridImageSelectorAdapter? = null

    /**
     * Stays null until specialfeeInit succeeds. While it is null, the title click opens nothing,
     * because both status comparisons fail, and submit's apply block is skipped.
     */
    private var specialfeeInitBeanData: SpecialfeeInitBeanData? = null

    /**
     * Fee items chosen in ApplyMoneyChoiceActivity. Each OK result replaces the whole list rather
     * than adding to it, and submit refuses to send while it is empty.
     */
    private var listRequest:MutableList<SpecialfeeInitBeanDataFeeListV2> = ArrayList()

    override fun onClick(v: View?) {
        when(v?.id){
            null->{}
            R.id.tv_apply_money_title -> {
                // Only status 0 or 3 lets the user choose fees, the same two states in which
                // initView shows the editable comment box.
                if (specialfeeInitBeanData?.status == 0 ||
                        specialfeeInitBeanData?.status == 3) {
                    val intent = Intent(context, ApplyMoneyChoiceActivity::class.java)
                    intent.putExtra("order_id",order_id)
                    // The chosen list comes back in onActivityResult under this same request code.
                    startActivityForResult(intent, ApplyMoneyChoiceActivity.REQUEST_MONEY_CHOICE)
                }
            }
            R.id.tv_done -> {
                submit()
            }
            else -> {}
        }
    }

    /**
     * Set in onViewCreated before initData runs. initData unwraps it with !!, so it must not be
     * called before the view is created.
     */
    private var order_id : Long?  = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_apply_money_layout,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getLongExtra returns 0 when the extra is missing, so the requests then go out with order
        // id 0 rather than failing here.
        order_id = (context as Activity).intent.getLongExtra(OrderFeedBackActivity.ORDER_ID,0L)
        // Responses are delivered through AndroidSchedulers.mainThread(), so initView runs only
        // after this method returns and the selector adapter below is already attached.
        initData()
        selectorAdapter = GridImageSelectorAdapter()
        requireView().findViewById<AutoGridView>(R.id.gv_pic).adapter = selectorAdapter
        requireView().findViewById<TextView>(R.id.tv_apply_money_title).setOnClickListener(this)
    }

    /**
     * Applies status in three passes: what is visible at all, the review label, then edit versus
     * read-only content. Order matters: for status 3 the first pass hides tv_done and the second
     * pass shows it again.
     */
    fun initView(){
        specialfeeInitBeanData?.apply {
            // The submit listener is attached only here, so tv_done does nothing until the fee
            // record has loaded.
            requireView().findViewById<TextView>(R.id.tv_done).setOnClickListener(this@OrderApplyMoneyFragment)
            //隐藏或开启点击事件
            when(this.status){
                0->{
                    requireView().findViewById<LinearLayout>(R.id.ll_static).visibility = View.GONE
                    requireView().findViewById<View>(R.id.static_line).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_done).visibility = View.VISIBLE
                }
                else->{
                    requireView().findViewById<LinearLayout>(R.id.ll_static).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.static_line).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_done).visibility = View.GONE
                }
            }
            //审核状态变更UI
            when (this.status) {
                1 -> {
                    requireView().findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(context!!, R.color.color_FAC03A))
                    requireView().findViewById<TextView>(R.id.tv_status).text = "待审核"
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(context!!, R.color.color_63D2A5))
                    requireView().findViewById<TextView>(R.id.tv_status).text = "已通过"
                }
                3 -> {
                    requireView().findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(context!!, R.color.color_fd5d5d))
                    // A null approveComments would print as "null" in the template, and replace
                    // removes it. For example, null becomes "已驳回，". Any literal "null" inside real
                    // comments is removed too.
                    requireView().findViewById<TextView>(R.id.tv_status).text = "已驳回，${specialfeeInitBeanData?.approveComments}".replace("null", "")
                    requireView().findViewById<TextView>(R.id.tv_done).visibility = View.VISIBLE
                }
            }
            //显示修改编辑
            when(this.status){
                // Editable states prefill the edit box with the saved comment, while the fee rows
                // and photos keep whatever the user set.
                0,3->{
                    requireView().findViewById<EditText>(R.id.et_content).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_content).visibility = View.GONE
                    requireView().findViewById<EditText>(R.id.et_content).setText(this.comments)
                }
                else->{
                    requireView().findViewById<EditText>(R.id.et_content).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
                    // Clearing first stops rows from piling up when initData reloads after a
                    // submit.
                    requireView().findViewById<LinearLayout>(R.id.ll_fare_money).removeAllViews()
                    this.feeList.forEach {
                        val item = layoutInflater
                                .inflate(R.layout.order_apply_money_text_item_layout,
                                        requireView().findViewById(R.id.ll_fare_money),false)
                        val tvTitle = item.findViewById<TextView>(R.id.tv_title)
                        val tvPrice = item.findViewById<TextView>(R.id.tv_price)
                        // A non-fee-type item shows "--". A fee-type item with a numeric value
                        // shows "￥" plus the formatted amount, for example "12.5" passed as 12.5
                        // to AmountUtils.format. A fee-type item whose value is null or not
                        // numeric keeps the layout's default texts.
                        if(!it.isFeeType){
                            tvTitle.text = "${it.feeName}"
                            tvPrice.text = "--"
                        }else if(it.isFeeType&& it.feeValue!=null){
                            if(it.feeValue.toDoubleOrNull() is Double) {
                                tvTitle.text = "${it.feeName}"
                                tvPrice.text = "￥"+AmountUtils.format(it.feeValue.toDouble())
                            }
                        }
                        requireView().findViewById<LinearLayout>(R.id.ll_fare_money).addView(item)
                    }
                    if(this.images!=null){
                        val text = this.images
                        // The saved images come as one comma-separated string. For example,
                        // "a.jpg,b.jpg" gives two grid cells.
                        val list = text.split(",").toList()
                        val adapter = GridImageAdapter(list)
                        requireView().findViewById<AutoGridView>(R.id.gv_pic).adapter = adapter
                    }
                    requireView().findViewById<TextView>(R.id.tv_content).text = this.comments
                }
            }
        }
    }

    /**
     * Starts two independent requests with no ordering between them, and each one handles its own
     * failure with a toast.
     */
    internal fun initData(){
        ApiGo.createApi()
                .specialfeeInit(UserManager.getToken(),order_id!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(context, true) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        if (t != null) {
                            specialfeeInitBeanData = Gson().fromJson(t,SpecialfeeInitBeanData::class.java)
                            // The response can arrive after the view is destroyed. In that case
                            // the data is kept but not rendered.
                            if (this@OrderApplyMoneyFragment.view != null) initView()
                        }
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }
                })

        ApiGo.createApi()
                .getDrivingDistance(UserManager.getToken(),order_id!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(context, true) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        if (this@OrderApplyMoneyFragment.view == null) return
                        // A null or empty answer shows "未知". Otherwise the raw text is wrapped,
                        // for example "12.3" becomes "约12.3公里".
                        if(t!=null && t!=""){
                            requireView().findViewById<TextView>(R.id.tv_distance).text = "约"+t+"公里"

                        }else{
                            requireView().findViewById<TextView>(R.id.tv_distance).text = "未知"
                        }
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }
                })
    }

    /**
     * Sends the loaded record's id and the order id as strings, along with the comment currently
     * in the edit box. The request is serialized as one JSON text part next to the photo parts.
     */
    private fun submit(){
        specialfeeInitBeanData?.apply {
            val request = SpecialfeeInitBeanDataRequest()
            request.id = specialfeeInitBeanData?.id.toString()
            request.orderId = order_id.toString()
            request.comments = requireView().findViewById<EditText>(R.id.et_content)?.text.toString()
            // Without chosen fee items nothing is sent, even if the comment or photos changed.
            if (listRequest.isNotEmpty()) {
                request.feeList = listRequest
                //拼接图片
                val photos = ArrayList<MultipartBody.Part>()
                // Blank paths are skipped. Each part's key combines the full path with the file
                // name.
                selectorAdapter?.apply {
                    for (i in 0 until  selectPathList.size){
                        val s = selectPathList[i]
                        if (EmptyUtils.isNotEmpty(s)) {
                            val file = File(s)
                            val keyName = "filename=\"image"+s+"-"+file.name
                            Logger.e("keyName",keyName)
                            photos.add(OkHttpUtil.createPartWithAllImageFormats(keyName, file))
                        }
                    }
                }
                //数据提交
                ApiGo.createApi()
                        .specialfeeSaveOrUpdate(
                                UserManager.getToken(),
                                OkHttpUtil.createTextRequestBody(Gson().toJson(request)),photos)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : BaseObserver(context, true) {
                            override fun onSuccess(t: String?, msg: String?, source: String?) {
                                ToastUtil.show(msg)
                                // Reloading fetches the new status, so after a save the form
                                // switches to whatever layout that status selects.
                                initData()
                            }

                            override fun onFailure(errorCode: Int, msg: String?) {
                                ToastUtil.show(msg)
                            }
                        })
            } else {
                ToastUtil.show("请选择费用！")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a cancelled fee choice, goes to the selector adapter, which
        // handles its own photo-picking requests.
        if (requestCode == ApplyMoneyChoiceActivity.REQUEST_MONEY_CHOICE && resultCode == Activity.RESULT_OK) {
            // The chooser's list replaces listRequest outright. This is the only place the list is
            // filled.
            listRequest = data?.getSerializableExtra("choice_list") as MutableList<SpecialfeeInitBeanDataFeeListV2>
            //赋值
            requireView().findViewById<LinearLayout>(R.id.ll_fare_money).removeAllViews()
            listRequest.forEach {
                val item = layoutInflater
                        .inflate(R.layout.order_apply_money_text_item_layout,
                                requireView().findViewById(R.id.ll_fare_money),false)
                val tvTitle = item.findViewById<TextView>(R.id.tv_title)
                val tvPrice = item.findViewById<TextView>(R.id.tv_price)
                if(!it.isFeeType){
                    tvTitle.text = "${it.feeName}"
                    tvPrice.text = "--"
                }else if(it.isFeeType&& it.feeValue!=null){
                    if(it.feeValue.toDoubleOrNull() is Double){
                        tvTitle.text = "${it.feeName}"
                        tvPrice.text = "￥"+AmountUtils.format(it.feeValue.toDouble())
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.ll_fare_money).addView(item)
            }
        } else {
            selectorAdapter?.onActivityResult(requestCode, data)
        }
    }
}
