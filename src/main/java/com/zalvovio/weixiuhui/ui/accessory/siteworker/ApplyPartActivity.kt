/*
 * Lets a site worker build a parts request against a work order and send it as one multipart
 * upload. The order comes from the launching intent or from SelectOrderActivity, and its warranty
 * flag fixes the apply type. Parts, the repair measure and a scanned barcode return through
 * onActivityResult, while remark text and manually typed codes arrive as EventBus events.
 * orderBean, partItemList (shared with mAdapter), order_apply_type and mMeasureName hold the form
 * state that submitApply reads. EventBus registration in initData must be balanced by the
 * unregister in onDestroy.
 */
package com.zalvovio.weixiuhui.ui.accessory.siteworker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valrivio.library.utils.EmptyUtils
import com.valrivio.library.widget.AutoGridView
import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.GridImageSelectorAdapter
import com.zalvovio.weixiuhui.adapter.PartHasSelectedAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.eventbean.EventIntent
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.MeasureExtraParam
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.http.bean.PartsItemBeanData
import com.zalvovio.weixiuhui.http.bean.request.RequestApplyPartBean
import com.zalvovio.weixiuhui.ui.activity.AccessorySelectActivity
import com.zalvovio.weixiuhui.ui.activity.ApplyPartImgHintActivity
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld
import com.zalvovio.weixiuhui.ui.postsell.wxh.NewServiceMeasureActivity
import com.zalvovio.weixiuhui.util.CameraUtils
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.OkHttpUtil
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.AutoListView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.Serializable

class ApplyPartActivity : BaseActivityOld(), View.OnClickListener {

    /**
     * Request codes that route results in onActivityResult; a result matching none of the four, or
     * one that is not RESULT_OK or has no data, is passed to selectorAdapter instead.
     */
    private val SELECT_ORDER = 1001

    private val SELECT_PART = 1004

    private val SELECT_MEASURE = 1006

    private val REQUEST_SCAN_IN = 1008

    /**
     * Null until an order arrives from the intent or from SelectOrderActivity; replaced whenever
     * another order is picked.
     */
    private var orderBean: OrderBean? = null
    /**
     * Holds one entry per part id, because a repeat pick raises that entry's count in
     * containsPart; mAdapter is bound to this same list.
     */
    private val partItemList = ArrayList<PartsItemBeanData>()

    private lateinit var mAdapter: PartHasSelectedAdapter

    override fun getLayoutID(): Int {
        return R.layout.activity_applypart
    }


    override fun onActivityCreate(savedInstanceState: Bundle?) {

        initTitleBar("配件申请", "")

        val gvPic = findViewById<AutoGridView>(R.id.gv_pic)
        gvPic.isFocusable = false
        selectorAdapter = GridImageSelectorAdapter()
        // The same adapter supplies the photo paths read in submitApply and takes image-picker
        // results in the fallback branch of onActivityResult.
        findViewById<AutoGridView>(R.id.gv_pic).adapter = selectorAdapter

        initData()
    }


    private fun initData() {

        title_left_clk.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_ordernum).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_part).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_toApply).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_measure).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_produc_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_img_hint).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_order_apply_type).setOnClickListener(this)

        // Needed for onEventData to receive remark and manual-code events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this)

        (intent.getSerializableExtra("OrderBean") as OrderBean?)?.apply {
            orderBean = this
        }
        // With an order passed in, shows its number and picks the type from the warranty flag: "Y"
        // gives ACCESSORY_APPLY, any other value, including null, gives ACCESSORY_BUY.
        orderBean?.apply {
            val productModel = StringUtils.dealNull(this.lianbao_product_model)
            val orderName = StringUtils.dealNull(this.order_number)
            findViewById<TextView>(R.id.tv_orderCategory).text = StringUtils.dealNull(orderName)
            val inWarranty = this.in_guarantee_period
            setApplyType(if (inWarranty == "Y") ACCESSORY_APPLY else ACCESSORY_BUY)
        }


        mAdapter = PartHasSelectedAdapter()
        findViewById<AutoListView>(R.id.listview_partselected).run {
            this.adapter = mAdapter
        }
        mAdapter.setListView(findViewById<AutoListView>(R.id.listview_partselected))
    }

    /**
     * Stores the display label rather than a code; submitApply maps it to the API value.
     */
    private var order_apply_type: String = ACCESSORY_APPLY

    /**
     * Shows the label; both known types make the same four sections visible, so an unknown value
     * changes only the label.
     */
    private fun setApplyType(index: String) {
        order_apply_type = index
        findViewById<TextView>(R.id.tv_apply_type_content).text = order_apply_type
        when (order_apply_type) {
            ACCESSORY_APPLY, ACCESSORY_BUY -> {
                findViewById<LinearLayout>(R.id.ll_ordernum).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_part_pic).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_produc_code).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_measure_receive).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tests only the order-number text, which is filled whenever an order is set; true means the
     * caller must return, and a toast has already been shown.
     */
    private fun checkOrderCategoryAndProductEmpty(): Boolean {
        if (findViewById<TextView>(R.id.tv_orderCategory).text.toString().isEmpty()) {
            ToastUtil.show("请选择品牌品类")
            return true
        }
        return false
    }


    /**
     * Filled from the measure screen's result; mMeasureName stays null until a measure is chosen
     * and is sent as the measures field.
     */
    internal var mMeasureName: String? = null
    internal var mSymptoms: String? = null
    internal var mSymptomcause: String? = null
    private lateinit var selectorAdapter: GridImageSelectorAdapter


    private fun submitApply() {

        // Read at submit time, so text set by an ACTION_REMARK event is included.
        val applyRemark = findViewById<EditText>(R.id.et_content).text.toString()


        val partNames = ArrayList<Any?>()
        val products = ArrayList<Any?>()
        val partTypes = ArrayList<Any?>()
        val purchasePrices = ArrayList<Any?>()
        val salePrices = ArrayList<Any?>()
        val counts = ArrayList<Any?>()
        partItemList.forEach {
            partNames.add(it.name)
            products.add(it.code)
            partTypes.add("")
            purchasePrices.add(it.inGuaranteePrice)
            salePrices.add(it.outGuaranteePrice)
            counts.add(it.count)
        }


        /**
         * 处理图片
         */
        val selectPathList: List<String> = selectorAdapter.selectPathList

        // At least one old-part photo is required; the progress dialog is dismissed before
        // returning so it is not left open.
        if (selectPathList.size < 1) {
            ToastUtil.show("至少1张旧件照片")
            dismissProgressDialog()
            return
        }

        val map: HashMap<String, RequestBody> = HashMap()
        if (EmptyUtils.isNotEmpty(selectPathList)) {
            var num = 0
            selectPathList.forEach {
                num++
                val file = File(it)
                val requestBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                // num is incremented before use, so numbering starts at 1: a second path /a/b.jpg
                // gives the key ";filename="image2-b.jpg". The leading quote and semicolon let the
                // key, when placed inside a part's name="..." header, close the name and add a
                // filename attribute.
                val keyName = "\";filename=\"image" + num + "-" + file.name
                Logger.e("keyName", keyName)
                map.put(keyName, requestBody)
            }
        }

        // Only each part's id and count go to the server, serialized by Gson into the parts field.
        val rsList = ArrayList<RequestApplyPartBean>()
        partItemList.forEach {
            rsList.add(RequestApplyPartBean(it.id, it.count))
        }
        // Apply type is sent as "0" for ACCESSORY_APPLY and "2" for ACCESSORY_BUY, with "0" for
        // any other label; contact and address fields go out as empty text parts.
        ApiGo.createApi().partsOrders(
                UserManager.getToken(),
                workOrderId = OkHttpUtil.createTextRequestBody("${orderBean?.order_id}"),
                applyType = OkHttpUtil.createTextRequestBody(when (order_apply_type) {
                    ACCESSORY_APPLY -> "0"
                    ACCESSORY_BUY -> "2"
                    else -> "0"
                }),
                remark = OkHttpUtil.createTextRequestBody(applyRemark),
                parts = OkHttpUtil.createTextRequestBody(Gson().toJson(rsList)),
                barcode = OkHttpUtil.createTextRequestBody(findViewById<TextView>(R.id.tv_product_code).text.toString()),
                measures = OkHttpUtil.createTextRequestBody(mMeasureName),
                name = OkHttpUtil.createTextRequestBody(""),
                phoneNumber = OkHttpUtil.createTextRequestBody(""),
                province = OkHttpUtil.createTextRequestBody(""),
                city = OkHttpUtil.createTextRequestBody(""),
                district = OkHttpUtil.createTextRequestBody(""),
                street = OkHttpUtil.createTextRequestBody(""),
                address = OkHttpUtil.createTextRequestBody(""),
                map = map
        )
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : BaseObserver(this, true) {
                    // Closes the dialog, posts EventData with action "apply" for other
                    // subscribers, then finishes this screen.
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        dismissProgressDialog()
                        ToastUtil.show("配件申请成功！！")
                        val data = EventData()
                        data.action = "apply"
                        EventBus.getDefault().post(data)
                        finish()
                    }

                    // Only shows the message, so the form and its state stay intact for another
                    // attempt.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }
                })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == SELECT_ORDER && resultCode == Activity.RESULT_OK && data != null -> {
                (data.getSerializableExtra(OrderBean::class.java.simpleName) as OrderBean).also {
                    // Picking a different order clears the chosen parts, hides their list and
                    // empties the remark, because parts were picked for the old order; picking the
                    // same order keeps them.
                    if (null == it) return
                    if (null != orderBean) {
                        if (orderBean!!.order_id != it.order_id) {
                            partItemList.clear()
                            mAdapter.clear()
                            findViewById<AutoListView>(R.id.listview_partselected).visibility = View.GONE
                            findViewById<EditText>(R.id.et_content).setText("")
                        }
                    }
                    findViewById<TextView>(R.id.tv_orderCategory).text = it.order_number
                    this.orderBean = it
                    // The type is recomputed from the new order's warranty flag, so it can switch
                    // between apply and buy.
                    setApplyType(if (orderBean?.in_guarantee_period == "Y") ACCESSORY_APPLY else ACCESSORY_BUY)

                }
            }
            requestCode == SELECT_PART && resultCode == Activity.RESULT_OK && data != null -> {
                (data.getSerializableExtra("PartItem") as PartsItemBeanData).also {
                    // A part already in the list only has its count raised: picking id 7 again
                    // when its count is 1 makes it 2 and adds no row.
                    if (containsPart(it)) return
                    findViewById<AutoListView>(R.id.listview_partselected).visibility = View.VISIBLE
                    partItemList.add(it)
                    mAdapter.bind(partItemList)
                }
            }
            // Shows the returned measure name and keeps all three extras in fields.
            requestCode == SELECT_MEASURE && resultCode == Activity.RESULT_OK && data != null -> {
                val measureName = data.getStringExtra("measureName")
                val symptoms = data.getStringExtra("symptoms")
                val symptomcause = data.getStringExtra("symptomcause")
                //本次维修措施
                findViewById<TextView>(R.id.tv_service_measure).text = measureName
                this.mMeasureName = measureName
                this@ApplyPartActivity.mSymptoms = symptoms
                this@ApplyPartActivity.mSymptomcause = symptomcause

            }
            // The scanner returns the barcode under the "result" extra.
            requestCode == REQUEST_SCAN_IN && resultCode == Activity.RESULT_OK && data != null -> {
                findViewById<TextView>(R.id.tv_product_code).text = data.extras!!.getString("result")
            }
            else -> {
                selectorAdapter.onActivityResult(requestCode, data)
            }
        }
    }

    /**
     * Has a side effect besides the check: on an id match it increments that entry's count and
     * refreshes the adapter before returning true.
     */
    private fun containsPart(bean: PartsItemBeanData): Boolean {
        partItemList.forEach {
            if (it.id == bean.id) {
                it.count = it.count + 1
                mAdapter.notifyDataSetChanged()
                return true
            }
        }
        return false
    }

    /**
     * Runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventData(event: EventData) {
        when (event.action) {
            ACTION_REMARK -> {
                val content = event.content
                findViewById<EditText>(R.id.et_content).setText(content)
            }
            "manual input code" -> {
                // A manual code is applied only when the event carries an Intent whose
                // "requestCode" extra is present; when -1 comes back the event is ignored, and a
                // missing "coding" extra clears the field to empty text.
                if (event is EventIntent) {
                    val intent = event.intent
                    val requestCode = intent.getIntExtra("requestCode", -1)
                    if (requestCode == -1) {
                        return
                    }
                    val code = intent.getStringExtra("coding") ?: ""
                    findViewById<TextView>(R.id.tv_product_code).text = code
                }

            }
        }

    }

    /**
     * ACTION_REMARK is public so other screens can post remark events; the two labels serve as
     * both the displayed text and the keys for the API code mapping.
     */
    companion object {
        val ACTION_REMARK = "remarknote"
        private val ACCESSORY_APPLY = "申请配件"
        private val ACCESSORY_BUY = "购买配件"
    }

    /**
     * Balances the register call in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_left_clk -> {
                finish()
            }
            R.id.tv_img_hint -> {
                startActivity(Intent(this, ApplyPartImgHintActivity::class.java))
            }
            R.id.tv_toApply -> {
                if (checkOrderCategoryAndProductEmpty()) return
                // Submission needs an order and either a remark or at least one part; photos are
                // checked later inside submitApply.
                if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString()) && partItemList.size == 0) {
                    ToastUtil.show("请选择配件或填写备注")
                    return
                }
                submitApply()
            }
            R.id.rl_part -> {
                // The part picker receives the current order, which may be null when the order
                // text was set some other way.
                if (checkOrderCategoryAndProductEmpty()) return
                val intent = Intent(this, AccessorySelectActivity::class.java)
                intent.putExtra("OrderBean", orderBean as Serializable?)
                startActivityForResult(intent, SELECT_PART)
            }
            R.id.ll_ordernum -> {
                startActivityForResult(Intent(this, SelectOrderActivity::class.java), SELECT_ORDER)
            }
            R.id.rl_measure -> {//维修措施
                // The measure screen needs the order's id, category and service type, so an order
                // must be chosen first.
                if (null == orderBean) {
                    ToastUtil.show("请选择工单")
                    return
                }
                val intent = Intent(this, NewServiceMeasureActivity::class.java)
                val inParam = MeasureExtraParam()
                inParam.orderId = orderBean!!.order_id
                inParam.categoryId = orderBean!!.category_id
                inParam.orderSeriveType = orderBean!!.order_service_type
                intent.putExtra("measureParam", inParam as Serializable)
                startActivityForResult(intent, SELECT_MEASURE)
            }
            R.id.ll_produc_code -> {
                // The scanned code comes back under REQUEST_SCAN_IN and is written into
                // tv_product_code.
                CameraUtils.toScanIfHasCamera(this, REQUEST_SCAN_IN, findViewById(R.id.tv_product_code))
            }
            R.id.ll_order_apply_type -> {
                // The type is set only from the order's warranty flag, so a tap only shows a
                // notice.
                ToastUtil.show("网点师傅不允许修改申请类型")
            }
        }
    }
}
