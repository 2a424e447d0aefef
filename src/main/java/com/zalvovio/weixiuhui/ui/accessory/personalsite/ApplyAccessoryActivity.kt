/*
 * Collects a parts request: the user picks a work order, parts, a service measure, a delivery
 * address, a product code and old-part photos, then submits everything as one multipart request.
 * Picker screens report back through onActivityResult, routed by request code, while EventBus
 * delivers remark text and manually typed codes. order_apply_type decides which sections are
 * shown, which checks apply and which type code is sent. The activity registers with EventBus in
 * initData and unregisters in onDestroy. On success it posts an "apply" EventData and finishes.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.v3.BottomMenu
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.GridImageSelectorAdapter
import com.zalvovio.weixiuhui.adapter.PartHasSelectedAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.eventbean.EventIntent
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.AddressBean
import com.zalvovio.weixiuhui.http.bean.MeasureExtraParam
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.http.bean.PartsItemBeanData
import com.zalvovio.weixiuhui.http.bean.request.RequestApplyPartBean
import com.zalvovio.weixiuhui.ui.accessory.siteworker.SelectOrderActivity
import com.zalvovio.weixiuhui.ui.activity.AccessorySelectActivity
import com.zalvovio.weixiuhui.ui.activity.ApplyPartImgHintActivity
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld
import com.zalvovio.weixiuhui.ui.postsell.wxh.NewServiceMeasureActivity
import com.zalvovio.weixiuhui.util.CameraUtils
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.OkHttpUtil
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_applyaccessory.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyAccessoryActivity : BaseActivityOld(), View.OnClickListener {

    /**
     * Holds the chosen old-part photo paths and receives every activity result that
     * onActivityResult does not match.
     */
    private var selectorAdapter: GridImageSelectorAdapter? = null
    private var mAdapter: PartHasSelectedAdapter? = null
    /**
     * Request codes must stay distinct from each other and from the codes selectorAdapter uses,
     * because onActivityResult routes by them.
     */
    private val SELECT_ORDER = 1001
    private val SELECT_PART = 1004
    private val SELECT_MEASURE = 1006
    private val SELECT_RECEIVE = 1007
    private val REQUEST_SCAN_IN = 1008
    /**
     * Parts chosen for this request, one entry per id; a repeated pick raises the existing entry's
     * count through containsPart.
     */
    private val partItemList = ArrayList<PartsItemBeanData>()
    /**
     * Product model id of the selected order; "0" or "" blocks part selection in onClick, while
     * null lets it through.
     */
    private var productModeId: String? = null
    private var orderBean: OrderBean? = null
    /**
     * Delivery address; it is set only by the SELECT_RECEIVE result, and submitApply refuses to
     * send without it.
     */
    private var address_bean: AddressBean? = null
    /**
     * Sent as the measure field at submit and may still be null if no measure was picked.
     */
    internal var mMeasureName: String? = null
    internal var mSymptoms: String? = null
    internal var mSymptomcause: String? = null

    /**
     * Holds one of the three companion strings; it is shown as the type label and mapped to "0",
     * "2" or "1" when submitting.
     */
    private var order_apply_type: String = ACCESSORY_APPLY//申请类型

    override fun onActivityCreate(savedInstanceState: Bundle?) {

        initTitleBar("配件申请", "")

        gv_pic.setFocusable(false)
        selectorAdapter = GridImageSelectorAdapter()
        gv_pic.setAdapter(selectorAdapter)
        initData()

    }

    private fun initData() {

        title_left_clk.setOnClickListener(this)
        ll_ordernum.setOnClickListener(this)
        rl_part.setOnClickListener(this)
        tv_toApply.setOnClickListener(this)
        rl_measure.setOnClickListener(this)
        rl_receive.setOnClickListener(this)
        ll_produc_code.setOnClickListener(this)
        tv_img_hint.setOnClickListener(this)
        ll_order_apply_type.setOnClickListener(this)


        EventBus.getDefault().register(this)

        // A launch intent that carries an order fixes the type by guarantee: "Y" gives
        // ACCESSORY_APPLY, any other value including null gives ACCESSORY_BUY, and no order gives
        // SPARE_APPLY.
        orderBean = intent.getSerializableExtra("OrderBean") as OrderBean?
        if (orderBean != null) {
            val strModel = StringUtils.dealNull(orderBean?.lianbao_product_model)
            val orderId = StringUtils.dealNull(orderBean?.order_number)
            tv_orderCategory.setText(StringUtils.dealNull(orderId))
            productModeId = orderBean?.lianbao_product_id

            setApplyType(if (orderBean?.in_guarantee_period == "Y") ACCESSORY_APPLY else ACCESSORY_BUY)
        } else {
            setApplyType(SPARE_APPLY)
        }

        mAdapter = PartHasSelectedAdapter()
        listview_partselected?.setAdapter(mAdapter)
        mAdapter?.setListView(listview_partselected)
    }


    /**
     * 设置订单申请状态类型
     */
    private fun setApplyType(index: String) {
        // A value outside the three constants only updates the label and leaves visibility as it
        // was; SPARE_APPLY does not touch tv_order_hint, so the hint keeps its previous
        // visibility.
        order_apply_type = index

        tv_apply_type_content.text = order_apply_type
        if (index == ACCESSORY_APPLY) {
            tv_order_hint.visibility = View.VISIBLE
            ll_ordernum.visibility = View.VISIBLE
            ll_part_pic.visibility = View.VISIBLE
            ll_produc_code.visibility = View.VISIBLE
            ll_measure_receive.visibility = View.VISIBLE
        } else if (index == SPARE_APPLY) {
            ll_ordernum.visibility = View.GONE
            ll_part_pic.visibility = View.GONE
            ll_produc_code.visibility = View.GONE
            ll_measure_receive.visibility = View.GONE
        } else if (index == ACCESSORY_BUY) {
            tv_order_hint.visibility = View.GONE
            ll_ordernum.visibility = View.VISIBLE
            ll_part_pic.visibility = View.VISIBLE
            ll_produc_code.visibility = View.VISIBLE
            ll_measure_receive.visibility = View.VISIBLE
        }
    }

    override fun getLayoutID(): Int = R.layout.activity_applyaccessory

    /**
     * Returns true after showing a toast when the order field is empty, but only for
     * ACCESSORY_APPLY (or an unknown type); spare and buy requests may be sent without an order.
     */
    private fun checkOrderCategoryAndProductEmpty(): Boolean {

        if (order_apply_type != SPARE_APPLY && order_apply_type != ACCESSORY_BUY) {
            if (tv_orderCategory.text.toString().isEmpty()) {
                ToastUtil.show("请选择品牌品类")
                return true
            }
        }
        return false
    }

    /**
     * Runs in this order: reads the remark, checks photos, builds photo parts and the id/count
     * list, checks the address, then sends. An early return leaves the form unchanged.
     */
    private fun submitApply() {
        //拼接配件名称和配件编码
        val et_content = findViewById<EditText>(R.id.et_content)
        val content = et_content.text.toString()
        val partNames = ArrayList<String>()
        val partCode = ArrayList<String>()
        val oldPartsCodes = ArrayList<String>()
        val inGuaranteePrice = ArrayList<Double>()
        val outGuaranteePrice = ArrayList<Double>()
        val countArray = ArrayList<Int>()
        for (partItem in partItemList) {
            partNames.add(partItem.name)
            partCode.add(partItem.code)
            oldPartsCodes.add("")
            inGuaranteePrice.add(partItem.inGuaranteePrice)
            outGuaranteePrice.add(partItem.outGuaranteePrice)
            countArray.add(partItem.count)
        }

        //旧件图片张数
        val imgPathList = selectorAdapter!!.getSelectPathList()
        // Every type except SPARE_APPLY needs at least one photo; e.g. ACCESSORY_BUY with no
        // photos stops here before the address is checked.
        if (order_apply_type != SPARE_APPLY) {
            if (imgPathList.size < 1) {
                ToastUtil.show("至少1张旧件照片")
                dismissProgressDialog()
                return
            }
        }

        val photosMap = HashMap<String, RequestBody>()
        if (EmptyUtils.isNotEmpty(imgPathList)) {
            var i = 0
            for (path in imgPathList) {
                // Incremented before use, so numbering starts at 1; the second photo "a.jpg" gets
                // a key ending "image2-a.jpg", which keeps map keys distinct even when two files
                // share a name.
                i++
                val file = File(path)
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                val keyName = "\";filename=\"image" + i + "-" + file.name
                Logger.e("keyName", keyName)
                photosMap[keyName] = requestFile
            }
        }
        // Only id and count go to the server, serialized by Gson as a JSON array of
        // RequestApplyPartBean.
        val requestMap = java.util.ArrayList<RequestApplyPartBean>()
        for (partItem in partItemList) {
            requestMap.add(RequestApplyPartBean(partItem.id, partItem.count))
        }


        val addressBean = address_bean
        //地址必填
        if (addressBean?.name == null || addressBean.phoneNumber == null || addressBean.address == null) {
            ToastUtil.show("请输入地址信息")
            return
        }

        //发送请求
        val observable = ApiGo.createApi().partsOrders(UserManager.getToken(), OkHttpUtil.createTextRequestBody(if (orderBean == null) "" else orderBean?.order_id.toString()),
                OkHttpUtil.createTextRequestBody(if (order_apply_type == ACCESSORY_APPLY) "0" else if (order_apply_type == ACCESSORY_BUY) "2" else "1"),
                OkHttpUtil.createTextRequestBody(content),
                OkHttpUtil.createTextRequestBody(Gson().toJson(requestMap)),
                OkHttpUtil.createTextRequestBody(tv_product_code.text.toString()),
                OkHttpUtil.createTextRequestBody(mMeasureName),
                OkHttpUtil.createTextRequestBody(addressBean.name), OkHttpUtil.createTextRequestBody(addressBean.phoneNumber),
                OkHttpUtil.createTextRequestBody(addressBean.province), OkHttpUtil.createTextRequestBody(addressBean.city), OkHttpUtil.createTextRequestBody(addressBean.district),
                OkHttpUtil.createTextRequestBody(""), OkHttpUtil.createTextRequestBody(addressBean.address),
                photosMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        observable.subscribe(object : BaseObserver(this, true) {
            // Posts an EventData with action "apply" so subscribers elsewhere can react, then
            // closes this screen.
            public override fun onSuccess(t: String?, msg: String?, source: String?) {
                dismissProgressDialog()
                ToastUtil.show("配件申请成功！！")
                val eventData = EventData()
                eventData.action = "apply"
                EventBus.getDefault().post(eventData)
                finish()
            }

            // Only shows the message, so the form stays filled for another try.
            public override fun onFailure(errorCode: Int, errorMessage: String?) {
                ToastUtil.show(errorMessage)
            }
        })

    }

    companion object {

        /**
         * Public so that senders can tag a remark event; onEventData copies its content into
         * et_content.
         */
        val ACTION_REMARK = "remarknote"
        private val ACCESSORY_APPLY = "申请配件"
        private val ACCESSORY_BUY = "购买配件"
        private val SPARE_APPLY = "申请备件"
    }

    /**
     * Each known code is handled only with RESULT_OK and non-null data; anything else, including a
     * cancelled order pick, falls through to selectorAdapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECT_ORDER && resultCode == RESULT_OK && data != null) {
            // The extra key is the class's simple name, "OrderBean", unlike the literal key read
            // in initData.
            val orderBean = data.getSerializableExtra(OrderBean::class.java.simpleName!!) as OrderBean

            //不是同一个单子则让配件列表清空
            if (this.orderBean != null && this.orderBean?.order_id != orderBean.order_id) {
                partItemList.clear()
                mAdapter!!.clear()
                listview_partselected.setVisibility(View.GONE)
                et_content.setText("")
                tv_service_measure.text = ""
                mMeasureName = null
                mSymptoms = null
                mSymptomcause = null
                tv_product_code.text = ""
            }
            tv_orderCategory.text = orderBean.order_number
            this.orderBean = orderBean
            productModeId = orderBean.lianbao_product_id

            // Picking an order always resets the type from its guarantee flag, replacing any type
            // chosen earlier from the menu.
            setApplyType(if (this.orderBean?.in_guarantee_period == "Y") ACCESSORY_APPLY else ACCESSORY_BUY)
        } else if (requestCode == SELECT_PART && resultCode == RESULT_OK && data != null) {
            // The part comes back as a serializable "PartItem" extra; a part already in the list
            // only has its count raised.
            val partsItemBeanData = data.getSerializableExtra("PartItem") as PartsItemBeanData
            //已选过的配件只增加数量
            if (containsPart(partsItemBeanData)) {
                return
            }
            listview_partselected.setVisibility(View.VISIBLE)
            partItemList.add(partsItemBeanData)
            mAdapter!!.bind(partItemList)

        } else if (requestCode == SELECT_MEASURE && resultCode == RESULT_OK && data != null) {
            val measureName = data.getStringExtra("measureName")
            val symptoms = data.getStringExtra("symptoms")
            val symptomcause = data.getStringExtra("symptomcause")
            tv_service_measure.text = measureName
            mMeasureName = measureName
            mSymptoms = symptoms
            mSymptomcause = symptomcause
        } else if (requestCode == SELECT_RECEIVE && resultCode == RESULT_OK && data != null) {
            address_bean = data.getSerializableExtra("address") as AddressBean?
            address_bean?.let {
                // The parts are concatenated before the text "null" is removed; e.g. province "A",
                // city null and district "B" give "AnullB", which is shown as "AB".
                tv_receive.text = (it.province + it.city + it.district + it.street + it.address).replace("null", "")
            }
        } else if (requestCode == REQUEST_SCAN_IN && resultCode == RESULT_OK && data != null) {
            val bundle = data.extras
            // The scanner's code is read from the "result" extra; bundle!! throws if the result
            // has no extras.
            val coding = bundle!!.getString("result")
            tv_product_code.text = coding
        } else {
            selectorAdapter!!.onActivityResult(requestCode, data)
        }
    }

    /**
     * Has a side effect: a matching id raises that entry's count by one, e.g. 2 becomes 3, and
     * refreshes the adapter before returning true.
     */
    private fun containsPart(partsItemBeanData: PartsItemBeanData): Boolean {
        for (i in partItemList.indices) {
            val partsItemBean = partItemList[i]
            if (partsItemBean.id == partsItemBeanData.id) {
                partsItemBean.count = partsItemBean.count + 1
                mAdapter!!.notifyDataSetChanged()
                return true
            }
        }
        return false
    }

    /**
     * Delivered on the main thread, so the views can be written directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventData(eventData: EventData) {
        if (ACTION_REMARK == eventData.action) {
            val content = eventData.content
            et_content.setText(content)
        } else if ("manual input code" == eventData.action) {
            if (eventData is EventIntent) {
                val intent = eventData.getIntent()
                val requestCode = intent.getIntExtra("requestCode", -1)
                if (requestCode != -1) {
                    val coding = intent.getStringExtra("coding") ?: ""
                    tv_product_code.text = coding
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_left_clk -> finish()
            R.id.ll_ordernum ->//选择工单
                startActivityForResult(Intent(this, SelectOrderActivity::class.java), SELECT_ORDER)
            R.id.rl_part ->//到配件选择界面
            {
                      // The order check runs first, so an apply-type request with no order never
                      // reaches the productModeId checks.
                      if (checkOrderCategoryAndProductEmpty()) return

                if ("0".equals(productModeId)) {
                    ToastUtil.show("该型号的配件暂时只支持备注申请")
                    return
                }

                else if ("" == productModeId) {
                    ToastUtil.show("型号为空，请重新选择型号")
                    return
                }

                val intent = Intent(this, AccessorySelectActivity::class.java)
                intent.putExtra("productModeId", productModeId)
                intent.putExtra("OrderBean", orderBean)
                startActivityForResult(intent, SELECT_PART)
            }
            R.id.tv_toApply -> {
                if (checkOrderCategoryAndProductEmpty()) return
                // A request needs a remark or at least one part; photos and address are checked
                // later in submitApply.
                if (StringUtils.isEmpty(et_content.text.toString()) && partItemList.size==0) {
                    ToastUtil.show("请选择配件或填写备注")
                    return
                }
                submitApply()
            }

            // A service measure can only be chosen once an order is set, because the order's id,
            // category and service type are passed to the picker.
            R.id.rl_measure ->//服务措施
                if (orderBean != null) {
                    val intent = Intent(this, NewServiceMeasureActivity::class.java)
                    val measureExtraParam = MeasureExtraParam()
                    measureExtraParam.orderId = orderBean!!.order_id
                    measureExtraParam.categoryId = orderBean!!.category_id
                    measureExtraParam.orderSeriveType = orderBean!!.order_service_type
                    intent.putExtra("measureParam", measureExtraParam)

                    startActivityForResult(intent, SELECT_MEASURE)
                } else {
                    ToastUtil.show("请选择工单")
                }
            R.id.rl_receive -> {//收货地址
                val intent = Intent(this, ReceiveAddressActivity::class.java)
                intent.putExtra("address", address_bean)
                // The current order goes to the address screen for every type except SPARE_APPLY.
                if (order_apply_type != SPARE_APPLY) {
                    intent.putExtra("OrderBean", orderBean)
                }
                startActivityForResult(intent, SELECT_RECEIVE)
            }
            R.id.tv_img_hint -> startActivity(Intent(this, ApplyPartImgHintActivity::class.java))

            R.id.ll_order_apply_type -> {
                // Only an order explicitly flagged "N" blocks the menu; otherwise any of the three
                // types, including SPARE_APPLY, can be chosen even when an order is set.
                if (orderBean?.in_guarantee_period == "N") {
                    ToastUtil.show("保外工单不允许申请保内配件")
                    return
                }
                BottomMenu.show(this, arrayOf(ACCESSORY_APPLY, ACCESSORY_BUY, SPARE_APPLY), object : OnMenuItemClickListener {
                    override fun onClick(text: String, index: Int) {
                        setApplyType(text)
                    }
                })
            }
            // tv_product_code is passed along with the request code; the scanned value returns
            // through REQUEST_SCAN_IN in onActivityResult.
            R.id.ll_produc_code ->//产品编码
                CameraUtils.toScanIfHasCamera(this, REQUEST_SCAN_IN, tv_product_code)
        }
    }
}
