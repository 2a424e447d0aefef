/*
 * Records the completion of a post-sale work order and submits it. Each completion field is a row
 * in ll_content_layout, paired by position with an entry of listOri, and each row's tag holds that
 * field's current value as a string. Pressing save first orders any selected spare parts; only
 * when none are selected does savePostSell copy the tags into listOri, validate them and send them
 * through the presenter. After a successful save, pictures are uploaded if any need it, then a
 * confirmation dialog picks the in- or out-of-guarantee finishing request, which opens the
 * evaluation screen. The presenter and EventBus are attached in onActivityCreate and released in
 * onDestroy.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.valrivio.library.exception.ELog
import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.OrderRecordPartListAdapter
import com.zalvovio.weixiuhui.adapter.OrderRecordSparePartListAdapter
import com.zalvovio.weixiuhui.adapter.OrderRecordUsedPartListAdapter
import com.zalvovio.weixiuhui.app.ActivityManager
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.eventbean.EventIntent
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.FieldsTypes
import com.zalvovio.weixiuhui.http.bean.MeasureExtendDto
import com.zalvovio.weixiuhui.http.bean.MeasureGroupBean
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean
import com.zalvovio.weixiuhui.http.bean.UploadPicFileBean
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.http.bean.local.RestApiRxCallBack
import com.zalvovio.weixiuhui.http.bean.request.RequestApplyPartBean
import com.zalvovio.weixiuhui.http.bean.request.RequestOrderPartBean
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.ui.activity.EvaluationQrCodeActivity
import com.zalvovio.weixiuhui.ui.activity.OrderActivity
import com.zalvovio.weixiuhui.ui.workorder.OrderOperationHelper
import com.zalvovio.weixiuhui.util.CameraUtils
import com.zalvovio.weixiuhui.util.CommonUtil
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.ExceptionUtils
import com.zalvovio.weixiuhui.util.HttpUtils
import com.zalvovio.weixiuhui.util.OkHttpUtil
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.dialog.ConfirmOrderInDoneDialog
import com.zalvovio.weixiuhui.widget.dialog.ConfirmOrderOutDoneDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import rx.Subscription
import rx.functions.Action1

/**
 * Helper objects built with this activity (observers, click listeners) reach its adapters, lists
 * and callback hooks through the public fields below.
 */
class WxhPostSellRecordActivity: BasePostSellActivity(), PostSellContract.PostSellView {

    /**
     * Measure query results delivered by the presenter are ignored here; service measures reach
     * the save through mMeasureDto instead.
     */
    override fun onQueryServiceMeasureResult(
        list: List<MeasureGroupBean>,
        isALL: Boolean,
    ) {
    }

    var receivedPartAdapter: OrderRecordPartListAdapter? = null
    var usedPartAdapter: OrderRecordUsedPartListAdapter? = null
    var sparePartAdapter: OrderRecordSparePartListAdapter? = null
    private var mPresenter: PostSellContract.PostSellPresenter? = null
    /**
     * Carries the serialised field list under "maintainFields" to toSavePostSell; put replaces the
     * previous value on each save.
     */
    private val submitMap = HashMap<String, String>()
    /**
     * Field definitions that savePostSell reads and fills with values; while null, pressing save
     * does nothing and shows no message.
     */
    var listOri: List<OrderRecordItemBean>? = null

    /**
     * Counts a photo for each delete marker that is visible, e.g. three slots with two visible
     * markers give 2; savePostSell and dealSubmitSuccess use this count.
     */
    private fun getPhotoSize(): Int {
        var photoSize = 0
        for (tvDelete in tvDeleteList) {
            if (tvDelete.visibility == View.VISIBLE) {
                photoSize++
            }
        }
        return photoSize
    }

    var productModeId = ""

    /**
     * This class sets onSparePartItemClick in initSparePart and calls onActivityResult and
     * onMesureUpdate when they are set.
     */
    var onSparePartItemClick: BasePostSellActivity.OnSparePartItemClick? = null
    var onPartItemClick: BasePostSellActivity.OnPartItemClick? = null
    var onPartUpdate: BasePostSellActivity.OnPartUpdate? = null
    var onMesureUpdate: BasePostSellActivity.OnMesureUpdate? = null
    var onActivityResult: BasePostSellActivity.OnActivityResult? = null
    /**
     * Requests the completion field list for the order, sending "true" only for "Y"; null or any
     * other value sends "false". The observer fills ll_content_layout on the main thread. Nothing
     * happens when maintainOrderBean is null.
     */
    fun initCompletion(inGuaranteePeriod: String?) {
        maintainOrderBean?.let { maintainOrderBean ->
            var group = findViewById<LinearLayout>(R.id.ll_content_layout)
            ApiGo.createApi().getCompletionList(UserManager.getToken(), maintainOrderBean.order_id, if ("Y" == inGuaranteePeriod) "true" else "false")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(WxhPostSellRecordInitCompletionObserver(group, maintainOrderBean, this, true,this, inGuaranteePeriod ?: "N"))
        }
    }

    /**
     * Redraws the machine-code rows from the comma-separated tag and appends resultValue if it is
     * new. E.g. tag "A,B" with "C" gives three rows and tag "A,B,C"; with "B" a toast is shown and
     * the tag stays "A,B". A null resultValue only redraws.
     */
    fun showMachineCodeList(itemView: View, resultValue: String?) {
        val machineCodeLayout = itemView.findViewById<LinearLayout>(R.id.ll_machine_code)
        machineCodeLayout?.removeAllViews()
        // The item's tag holds the entered codes as a comma-separated string
        val tag = itemView.tag
        val list =
            if (tag?.toString() == null || tag.toString() == "") {
                mutableListOf<String>()
            } else {
            tag.toString().split(",").toMutableList() ?: ArrayList()
        }
        resultValue?.let { code ->
            if (list.contains(code)) {
                ToastUtil.show("不能添加重复条码！")
            } else {
                list.add(code)
            }
        }
        // Each code gets its own row, and its delete listener captures that row's index.
        for (index in 0..list.size - 1) {
            val codeChildView = layoutInflater.inflate(R.layout.order_record_machine_code_value_item_layout, null, false)
            val tvValue = codeChildView.findViewById<TextView>(R.id.tv_value)
            val ivDelete = codeChildView.findViewById<ImageView>(R.id.iv_code_delete)
            tvValue.text = list[index]
            ivDelete.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // The tag is read again at click time, so the listener works on the current
                    // codes and not on the list that was captured.
                    val list =
                        itemView.tag?.toString()?.split(",")?.toMutableList()
                    // Duplicates are refused when codes are added, so the first match is the entry
                    // at index. The redraw that follows rebuilds every listener with fresh
                    // indexes.
                    list?.removeAt(list.indexOf(list!![index]))
                    itemView.tag = list?.joinToString(",") ?: ""
                    showMachineCodeList(itemView, null)
                }
            })
            machineCodeLayout.addView(codeChildView)
        }
        // The tag is written back only after the rows are built; the delete listeners read it
        // later, when they are clicked.
        itemView.tag = list.joinToString(",")
    }

    fun initSparePart() {
        onSparePartItemClick = WxhPostSellRecordSparePartItemClick(this)
    }

    /**
     * Reloads the order's part items. The flag is passed to the observer: true after spare parts
     * have been ordered, false when a "receive" event arrives.
     */
    fun initPart(doChooose: Boolean) {
        ApiGo.createApi().partsItemsWorkOrder(UserManager.getToken(), maintainOrderBean.order_id.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(WxhPostSellRecordPartObserver(this, doChooose, this, false))
    }

    /**
     * The presenter must be attached before saving can report back. EventBus registration here is
     * undone in onDestroy.
     */
    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        mPresenter = PostSellPresenterImp()
        mPresenter?.attachView(this)
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tv_save_postsell).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicks within 1000 ms of the previous one are ignored. A non-null tag on the
                // save button holds a message that is shown instead of saving.
                if (!DisplayUtil.isFastDoubleClick(1000)) {
                    if (findViewById<TextView>(R.id.tv_save_postsell).tag != null) {
                        ToastUtil.show(findViewById<TextView>(R.id.tv_save_postsell).tag.toString())
                    } else {
                        checkSparePart()
                    }
                }
            }
        })
        // initData runs first so that initCompletion receives the warranty flag copied from the
        // order.
        initData()
        initCompletion(in_guarantee_period)
    }

    /**
     * Inflates the same row layout for every field; FieldInputClickListener receives the field
     * bean and the row, and handles input for it.
     */
    fun getInputViewByType(recordItemBean: OrderRecordItemBean): View {
        val parentView = layoutInflater.inflate(R.layout.order_record_normal_item_layout, null, false)
        parentView.setOnClickListener(FieldInputClickListener(this, recordItemBean, parentView))
        return parentView
    }

    /**
     * Copies only "Y" or "N" from the order; any other value, or a null order, leaves
     * in_guarantee_period as it was.
     */
    private fun initData() {
        if ("Y" == maintainOrderBean?.in_guarantee_period) {
            in_guarantee_period = "Y"
        } else if ("N" == maintainOrderBean?.in_guarantee_period) {
            in_guarantee_period = "N"
        }
    }

    override protected fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the hook first, and then to camera handling for its own request
        // code.
        onActivityResult?.onResult(requestCode, resultCode, data)
        // request code of the CameraUtils photo picker
        if (requestCode == 1426) {
            CameraUtils.onActivityResult(this, requestCode)
        }
    }
    val REQUEST_SCAN_IN = 100
    val REQUEST_SERVICE_MEASURE = 101
    // Orders the selected spare parts first; saving happens only when none are selected
    private fun checkSparePart() {
        // Each selected spare part becomes a request entry carrying its partId and selectCount.
        if (sparePartList != null && sparePartList!!.size > 0) {
            var partList = ArrayList<RequestApplyPartBean>()
            for (itemsBean in sparePartList!!) {
                partList.add(RequestApplyPartBean(itemsBean.partId, itemsBean.selectCount))
            }
            // Sends the order id, the fixed value "10" and the JSON part list, together with empty
            // text fields and no files.
            ApiGo.createApi().partsOrders(UserManager.getToken(),OkHttpUtil.createTextRequestBody(maintainOrderBean.order_id.toString())
                , OkHttpUtil.createTextRequestBody("10")
                , OkHttpUtil.createTextRequestBody("")
                , OkHttpUtil.createTextRequestBody(Gson().toJson(partList))
                , OkHttpUtil.createTextRequestBody("")
                , OkHttpUtil.createTextRequestBody("")
                , OkHttpUtil.createTextRequestBody("")
                , OkHttpUtil.createTextRequestBody("")
                , OkHttpUtil.createTextRequestBody("")
                , OkHttpUtil.createTextRequestBody("")
                , OkHttpUtil.createTextRequestBody("")
                , OkHttpUtil.createTextRequestBody("")
                , OkHttpUtil.createTextRequestBody("")
                , HashMap<String, RequestBody>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object: BaseObserver(this, true) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        // On success, the selected spare parts are cleared and the adapter
                        // refreshed. The parts list is then reloaded with choosing enabled, so the
                        // newly ordered parts show up there.
                        var itemsStr = JSONObject(t).optString("items")
                        var itemList = ArrayList<WarehouseSparePartBeanReceivedItems>()
                        if (itemsStr != null) {
                            var itemList =
                                Gson().fromJson(itemsStr, Array<WarehouseSparePartBeanReceivedItems>::class.java).toMutableList()
                            for (warehouseSparePartBeanReceivedItems in itemList) {
                                warehouseSparePartBeanReceivedItems.selectCount = warehouseSparePartBeanReceivedItems.quantity
                            }
                            sparePartList?.clear()
                            sparePartAdapter?.notifyDataSetChanged()
                            initPart(true)
                        }
                    }

                    override fun onFailure(
                        errorCode: Int,
                        msg: String?,
                    ) {
                        // On failure the server message is shown, and the selected spare parts
                        // stay as they were.
                        ToastUtil.show(msg)
                    }

                })
        } else {
            savePostSell()
        }
    }

    /**
     * Works in three steps: write computed tags for some field types, validate every row, then
     * copy the tags into listOri and submit. The first failing check shows a toast and stops the
     * save.
     */
    fun savePostSell() {
        var workOrderBean = maintainOrderBean
        // Saving cannot go on without the order, because its id and product count are needed
        // below.
        if (workOrderBean == null) {
            ToastUtil.show("工单信息丢失")
            return
        }
        var group = findViewById<LinearLayout>(R.id.ll_content_layout)
        val gson = Gson()
        listOri?.let { listOri ->
            for (index in 0 until listOri!!.size) {
                var orderRecordItemBean = listOri[index]
                // The row at each position must belong to the field at the same position in
                // listOri.
                val itemView = group.getChildAt(index)
                if (orderRecordItemBean.fieldsType == FieldsTypes.PARTS.name) {
                    receivedPartList?.let { itemsList ->
                        var postList = ArrayList<RequestOrderPartBean>()
                        for (itemsBean in itemsList) {
                            // The quantity sent for each part is the received quantity minus the
                            // units marked for cancelling, e.g. 5 received and 2 cancelled sends
                            // 3.
                            postList.add(RequestOrderPartBean(itemsBean.partId, itemsBean.quantity - itemsBean.cancelSelectNum))
                        }
                        val partNameStr = gson.toJson(postList)
                        itemView.tag = partNameStr
                    }
                }
                if (orderRecordItemBean.fieldsType == FieldsTypes.SERVICE_MEASURES.name) {
                    // The tag is written only when a measure has been priced, as a one-element
                    // JSON array; otherwise the row keeps its old tag.
                    if (mMeasureDto != null) {
                        var measureExtendDtos = ArrayList<MeasureExtendDto>()
                        mMeasureDto?.let {
                            measureExtendDtos.add(it)
                            itemView?.tag = gson.toJson(measureExtendDtos)
                        }
                    }
                } else if (orderRecordItemBean.fieldsType == FieldsTypes.PHOTOS.name) {
                    // The tag "{}" only marks the photo field as filled for the required check;
                    // the pictures themselves go through selectPicFiles after saving.
                    itemView?.tag = "{}"
                }
            }
            var isPass = true
            // The loop counts rows but reads listOri, so listOri must hold at least as many
            // entries as there are child rows.
            for (index in 0 until group.childCount) {
                val orderRecordItemBean = listOri[index]
                val itemView = group.getChildAt(index)
                if (orderRecordItemBean.isRequired) {
                    // A required field fails when its tag is null or an empty string.
                    if (itemView.tag == null || itemView.tag == "") {
                        ToastUtil.show("请设置" + orderRecordItemBean.fieldsTitle)
                        isPass = false
                        break
                    }
                }
                if (orderRecordItemBean.fieldsType == FieldsTypes.PHOTOS.name) {
                    if (ivList.isNotEmpty()) {
                        // The minimum comes from fieldsLength parsed as an integer, e.g. "2" with
                        // one visible photo fails. The check runs only when ivList has entries.
                        if (getPhotoSize() < orderRecordItemBean.fieldsLength.toInt()) {
                            ToastUtil.show("图片数量不能少于" + orderRecordItemBean.fieldsLength)
                            isPass = false
                            break
                        }
                    }
                }
                if (orderRecordItemBean.fieldsType == FieldsTypes.MACHINE_CODE.name) {
                    if (orderRecordItemBean.isRequired) {
                        if (workOrderBean.order_product_count > 0) {
                            // The number of comma-separated codes must reach the product count,
                            // e.g. 3 machines with tag "A,B" gives 2 codes and fails.
                            if (itemView.tag == null || itemView.tag.toString().split(",").size < workOrderBean.order_product_count) {
                                ToastUtil.show(workOrderBean.order_product_count.toString() + "台机器" + "，请至少输入" + workOrderBean.order_product_count.toString() + "条条码" + orderRecordItemBean.fieldsLength)
                                isPass = false
                                break
                            }
                        }
                    }
                }

                // Values are copied row by row, so a save that stops on a later row leaves the
                // earlier fields in listOri already updated.
                itemView.tag?.let {
                    orderRecordItemBean.fieldsValue = itemView.tag.toString()
                }
            }
            if (!isPass) {
                return
            }
            var map = listOri
            // The whole field list, including the fieldsValue entries just copied, is sent as one
            // JSON string.
            var resultStr = gson.toJson(map)
            submitMap.put("maintainFields", resultStr)
            // Pictures are keyed by position, e.g. the third file gets keyName "image3" and index
            // 2. checkIsNeedToUpload runs on each file first.
            for (index in 0 until selectPicFiles.size) {
                UploadPicFileBean.checkIsNeedToUpload(selectPicFiles[index])
                selectPicFiles[index]?.keyName = "image" + (index + 1)
                selectPicFiles.get(index)?.index = index
            }
            // The dialog is closed in onSavePostSellResult.
            showLoadingDialog("加载中")
            mPresenter!!.toSavePostSell(
                UserManager.getToken(),
                workOrderBean?.order_id.toString() + "",
                partMapList,
                submitMap
            )
        }
    }

    /**
     * On success an "update_order_detail" event is posted so that other screens can refresh.
     * Pictures are uploaded if any file needs it; otherwise the confirmation dialog comes straight
     * away. On failure the message is shown with the HTTP status code in parentheses.
     */
    override fun onSavePostSellResult(success: Boolean, resultEntity: HttpUtils.ResultEntity?) {
        dismissProgressDialog()
        if (success) {
            var eventData = EventData()
            eventData.action = "update_order_detail"
            EventBus.getDefault().post(eventData)
            var isNeedToUpload = false
            var picFiles = selectPicFiles
            // A single file that needs uploading is enough to trigger the upload of the whole
            // list.
            for (picFile in picFiles) {
                if (picFile!!.isNeedUpload) {
                    isNeedToUpload = true
                }
            }
            if(isNeedToUpload) {
                showLoadingDialog("加载中...")
                mPresenter!!.uploadPicture(maintainOrderBean!!.order_id, picFiles)
            } else {
                dealSubmitSuccess()
            }
        } else {
            dismissProgressDialog()
            if(resultEntity != null) {
                val msg = resultEntity.getResultData()
                if (EmptyUtils.isNotEmpty(msg)) {
                    ToastUtil.show(msg + "(" + resultEntity.getHttpStatusCode() + ")")
                } else {
                    ToastUtil.show("保存失败(" + resultEntity.getHttpStatusCode() + ")")
                }
            } else {
                ToastUtil.show("保存失败")
            }
        }
    }

    /**
     * After a successful upload every file's flags and local path are cleared, so a later save
     * finds nothing to upload. On failure the screen stays and only a toast is shown.
     */
    override fun onUploadPicResult(success: Boolean, throwable: Throwable?) {
        if (success) {
            selectPicFiles?.let {
                for (mSelectPicFile in it) {
                    mSelectPicFile?.isAdd = false
                    mSelectPicFile?.isDelelte = false
                    mSelectPicFile?.isReplace = false
                    mSelectPicFile?.isNeedUpload = false
                    mSelectPicFile?.localPath = ""
                }
            }
            dealSubmitSuccess()
        } else {
            dismissProgressDialog()
            ExceptionUtils.showToastAccessNetWorkException(this, throwable, "上传图片失败")
        }
    }

    /**
     * "N" opens the out-of-guarantee dialog, whose centre button calls confirmFinish; any other
     * value opens the in-guarantee dialog, which calls finishServiceAndConfrim. The side buttons
     * do nothing. listOri and receivedPartList must be non-null at this point.
     */
    private fun dealSubmitSuccess() {
        dismissProgressDialog()
        val photoSize = getPhotoSize()
        if ("N" == in_guarantee_period) {
            ConfirmOrderOutDoneDialog()
                .setListener(object : ConfirmOrderOutDoneDialog.OnBtnListener {
                    override fun onLeft() {
                    }

                    override fun onCenter() {
                        confirmFinish()
                    }

                    override fun onRight() {
                    }
                })
                .setContent(maintainOrderBean)
                .setFieldsItems(listOri!!)
                .setSpecificationName(specificationName)
                .setInGuaranteePeriod(in_guarantee_period)
                .setPartSize(receivedPartList!!.size)
                .setPhotoSize(photoSize)
                .show(supportFragmentManager, "confirm")
        } else {
            ConfirmOrderInDoneDialog()
                .setListener(object : ConfirmOrderInDoneDialog.OnBtnListener {
                    override fun onLeft() {

                    }

                    override fun onCenter() {
                        finishServiceAndConfrim()
                    }

                    override fun onRight() {

                    }
                })
                .setContent(maintainOrderBean)
                .setFieldsItems(listOri!!)
                .setSpecificationName(specificationName)
                .setInGuaranteePeriod(in_guarantee_period)
                .setPartSize(receivedPartList!!.size)
                .setPhotoSize(photoSize)
                .show(supportFragmentManager, "confirm")
        }
    }

    /**
     * Finishes the order through OrderOperationHelper with an empty parameter map. On success it
     * refreshes orders and shows the server's text. It then closes activities through
     * ActivityManager, except OrderActivity and EvaluationQrCodeActivity, and opens the evaluation
     * screen marked as done.
     */
    private fun finishServiceAndConfrim() {
        var map = HashMap<String, String>()
        showProgressDialog("加载中...")
        OrderOperationHelper.finishServiceAndConfirm(
            maintainOrderBean!!.order_id,
            map,
            object : RestApiRxCallBack<String> {
                override fun onSubscription(subscription: Subscription) {}
                override fun call(s: String) {
                    dismissProgressDialog()
                    CommonUtil.UpdateOrder()
                    Toast.makeText(this@WxhPostSellRecordActivity, s, Toast.LENGTH_SHORT).show()
                    ActivityManager.getInstance().finishActivityWithout(
                        OrderActivity::class.java,
                        EvaluationQrCodeActivity::class.java
                    )
                    val intent = Intent(
                        this@WxhPostSellRecordActivity,
                        EvaluationQrCodeActivity::class.java
                    )
                    intent.putExtra("order_id", maintainOrderBean!!.order_id.toString() + "")
                    intent.putExtra("is_done", "true")
                    startActivity(intent)
                }

                override fun onError(throwable: Throwable) {
                    dismissProgressDialog()
                    ExceptionUtils.showToastAccessNetWorkException(
                        this@WxhPostSellRecordActivity,
                        throwable,
                        "完工失败"
                    )
                }
            })
    }

    /**
     * Sends a fixed payment payload (no WeChat pay, empty SMS code, cash) to the out-of-guarantee
     * finish request. On success it follows the same steps as finishServiceAndConfrim; on error it
     * shows a toast and closes the dialog.
     */
    private fun confirmFinish() {
        var map = HashMap<String, String>()
        showProgressDialog("加载中...")
        map.put("customer_pay_by_weixin", "N")
        map.put("sms_verify_code", "")
        map.put("customerPayType", "CASH")
        RestApi.getStringService()
            .finishedAndConfirmOutGuaranteePeriodV1(
                UserManager.getToken(),
                maintainOrderBean!!.order_id.toString() + "", map
            )
            .map(HttpFunc1())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Action1<String?> {
                override fun call(s: String?) {
                    dismissProgressDialog()
                    CommonUtil.UpdateOrder()
                    Toast.makeText(this@WxhPostSellRecordActivity, s, Toast.LENGTH_SHORT).show()
                    ActivityManager.getInstance().finishActivityWithout(
                        OrderActivity::class.java,
                        EvaluationQrCodeActivity::class.java
                    )
                    val intent = Intent(
                        this@WxhPostSellRecordActivity,
                        EvaluationQrCodeActivity::class.java
                    )
                    intent.putExtra("order_id", maintainOrderBean!!.order_id.toString() + "")
                    intent.putExtra("is_done", "true")
                    startActivity(intent)
                }
            }, object : Action1<Throwable?> {
                override fun call(throwable: Throwable?) {
                    ExceptionUtils.showToastAccessNetWorkException(throwable, "")
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Fetches the price of one measure and builds a new mMeasureDto from the server's type name,
     * type id and commission plus the names passed in. savePostSell later sends this DTO as the
     * SERVICE_MEASURES value.
     */
    private fun queryMeasurePrice(
        erroDec: String,
        erroCause: String,
        measureName: String,
        measureId: String,
        specialId: String
    ) {
        showProgressDialog("查询措施价格...")
        RestApi.getStringService().queryMeasurePrice(
            UserManager.getToken(),
            measureId,
            maintainOrderBean!!.order_id.toString() + "",
            specialId
        )
            .map(HttpFunc1())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Action1<String?> {
                override fun call(s: String?) {
                    // When the activity is finishing, the response is dropped and the dialog is
                    // left alone.
                    if (this@WxhPostSellRecordActivity.isFinishing) {
                        return
                    }
                    dismissProgressDialog()
                    if (EmptyUtils.isNotEmpty(s)) {
                        try {
                            // When the text is not valid JSON the constructor throws before
                            // mMeasureDto is replaced, so the previous measure stays and
                            // onMesureUpdate is not called.
                            val obj = JSONObject(s)
                            mMeasureDto = MeasureExtendDto()
                            mMeasureDto?.let { mMeasureDto ->
                                mMeasureDto.repairType = obj.optString("measureTypeName")
                                mMeasureDto.measureTypeName = obj.optString("measureTypeName")
                                mMeasureDto.measureName = measureName
                                mMeasureDto.errorDesc = erroDec
                                mMeasureDto.errorCause = erroCause
                                mMeasureDto.measureTypeId = obj.optLong("measureTypeId")
                                mMeasureDto.inGuaranteeCommission =
                                    obj.optDouble("inGuaranteeCommission")
                                // A missing or null charge leaves outGuaranteeCharge at the DTO's
                                // default value.
                                if (!obj.isNull("outGuaranteeCharge")) {
                                    mMeasureDto.outGuaranteeCharge = obj.optDouble("outGuaranteeCharge")
                                }
                            }
                            onMesureUpdate?.onUpdate()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        ToastUtil.show("查询措施价格失败")
                    }
                }
            }, object : Action1<Throwable?> {
                override fun call(throwable: Throwable?) {
                    dismissProgressDialog()
                    ELog.e(throwable)
                    ExceptionUtils.showToastAccessNetWorkException(throwable, "")
                }
            })
    }

    /**
     * Events arrive on the main thread. A "receive" event reloads the parts without choosing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventData(eventData: EventData) {
        if ("manual input code" == eventData.action) {
            // A manually entered code is handed on like a scan result
            if (eventData is EventIntent) {
                var intent = eventData.intent
                // Here -1 means the intent carries no request code, and then the event is ignored.
                var requstCOde = intent.getIntExtra("requestCode", -1)
                if (requstCOde != -1) {
                    var coding = intent.getStringExtra("coding") ?: ""
                    // extras cannot be null here, because a request code other than -1 was read
                    // from them.
                    var bundle = intent.extras!!
                    // The code is copied under "result" so that the result hook can read it.
                    bundle.putString("result", coding)
                    intent.putExtras(bundle)
                    // onActivityResult must be set before a manual code arrives.
                    onActivityResult!!.onResult(requstCOde, Activity.RESULT_OK, intent)
                }
            }
        } else if ("receive" == eventData.action) {
            initPart(false)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go to CameraUtils so that it can continue a camera request.
        CameraUtils.onRequestPermissionsResult(this,requestCode, grantResults)
    }


    /**
     * Unregistering matches the registration made in onActivityCreate. The presenter is detached
     * so that it no longer calls back into this activity.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPresenter!!.detachView()
    }
}
