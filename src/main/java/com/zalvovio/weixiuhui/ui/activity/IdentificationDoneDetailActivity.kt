/*
 * Shows the details of one appraisal work order and lets the technician record appraisals against
 * it, either one at a time or as a final submission that closes the order. The order id arrives as
 * an intent extra; initData loads the order from the server and updateView fills the header and
 * only then wires the two submit buttons. The SN code, product model and appraisal result are
 * collected through activity results, an EventBus event and a bottom dialog, and are kept in
 * mutable fields. done compresses the chosen pictures off the main thread and then calls one of
 * two upload endpoints depending on whether the order is being finished.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.IdentifationGridImageSelectorAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.eventbean.EventIntent
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.EngineeringDetailBean
import com.zalvovio.weixiuhui.http.bean.IdentifyResultBean
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.listener.ValueCallback
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.CameraUtils
import com.zalvovio.weixiuhui.util.EmojiFilter
import com.zalvovio.weixiuhui.util.ImageCompressUtil
import com.zalvovio.weixiuhui.util.OkHttpUtil.createTextRequestBody
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.dialog.IdentificationRequestDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_identification_done_detail_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class IdentificationDoneDetailActivity : BaseHasTitleActivity(), View.OnClickListener {

    /**
     * Request code for the scan screen; onEventData can also receive it inside a manual-input
     * intent and replay it through onActivityResult.
     */
    private var REQUEST_SCAN_IN = 101
    /**
     * Request code for the product chooser; handled in onActivityResult like the scan result.
     */
    private var REQUEST_PRODUCT = 102

    /**
     * Stays -1 when no id was passed, in which case initData closes the screen.
     */
    var project_order_id: Long = -1
    private var engineeringDetailBean: EngineeringDetailBean? = null
    /**
     * Set from a scan or manual input; checkData(false) refuses to submit while it is null, and a
     * temporary submission resets it to null.
     */
    var code_str: String? = null
    /**
     * Filled by the BottomDialog callback and sent as both an id and a name field.
     */
    var identify_result: IdentifyResultBean? = null
    /**
     * Model text returned from the product chooser under the "result" extra.
     */
    var product_result: String? = null

    companion object {
        /**
         * Only entry point shown; puts the order id under the same key initData reads back.
         */
        fun forward(context: Context, orderId: Long) {
            context.startActivity(Intent(context, IdentificationDoneDetailActivity::class.java).apply {
                putExtra("project_order_id", orderId)
            })
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_identification_done_detail_layout
    }

    override fun setTitle() = "鉴定单详情"

    /**
     * Registers with EventBus here and unregisters in onDestroy, so manual-input events are
     * received only while the screen exists.
     */
    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        tv_done_request.setOnClickListener(this)
        ll_chose_product.setOnClickListener(this)
        ll_scan_code.setOnClickListener(this)
        ll_identify_result.setOnClickListener(this)

        //限制输入内容长度
        et_content.filters = arrayOf(
            EmojiFilter(), InputFilter.LengthFilter(maxNum))

        //用于计算是否超限
        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Shows how many characters remain, e.g. 120 typed gives 500 - 120 = 380; the length
            // filter caps input at 500, so the value never goes below zero.
            override fun afterTextChanged(s: Editable) {
                et_content_size_hint.text = "剩余字数：" + (maxNum - s.length)
            }
        })
    }

    /**
     * Also runs again after each successful upload, which clears the note and replaces the picture
     * adapter, so the previous selection of pictures is discarded before the order is reloaded.
     */
    override fun initData() {
        project_order_id = intent.getLongExtra("project_order_id", -1)
        if (-1L == project_order_id) {
            finish()
            return
        }

        et_content.setText("")

        // A new adapter instance means an empty picture selection; checkData reads selectPathList
        // from this adapter.
        selectorAdapter = IdentifationGridImageSelectorAdapter()
        gv_pic.adapter = selectorAdapter

        getEngineeringDetail()
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.tv_done_request -> IdentificationRequestDialog(object : IdentificationRequestDialog.DialogCallback {
                override fun onCloseClick() {
                }
            }).show(
                supportFragmentManager, "identification")
            // The scan result returns through onActivityResult under REQUEST_SCAN_IN.
            R.id.ll_scan_code -> CameraUtils.toScanIfHasCamera2(this, REQUEST_SCAN_IN, iv_scan)
            R.id.ll_identify_result -> {
                // The dialog hands back the chosen result; it is stored and its name shown, with
                // no request sent until submission.
                BottomDialog(object : ValueCallback<IdentifyResultBean> {
                    override fun setOnCallBack(t: IdentifyResultBean) {
                        identify_result = t
                        tv_identify_result_value.text = identify_result?.name
                    }
                }, project_order_id).show(supportFragmentManager, "bottom")
            }

            R.id.ll_chose_product -> IdentificationChooseProductActivity.forward(this, project_order_id, REQUEST_PRODUCT)
            // These two ids are registered as click targets only in updateView, so they do nothing
            // until the order detail has loaded.
            R.id.tv_close -> checkData(true)
            R.id.tv_one_done -> checkData(false)
        }
    }

    /**
     * The scan branch reads "result" from the extras bundle and warns on an empty value, while the
     * product branch reads the same key through getStringExtra and ignores an empty value
     * silently.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SCAN_IN) {
            if (null == data) {
                return
            }
            if (resultCode == Activity.RESULT_OK) {
                val content = data.extras!!.getString("result")
                if (!EmptyUtils.isEmpty(content)) {
                    code_str = content
                    tv_scan_code_value.text = content
                } else {
                    ToastUtil.show("SN码识别失败!")
                }
            }
        }else if (requestCode == REQUEST_PRODUCT) {
            if (null == data) {
                return
            }
            if (resultCode == Activity.RESULT_OK) {
                val content = data.getStringExtra("result")
                if (!EmptyUtils.isEmpty(content)) {
                    product_result = content
                    tv_product_value.text = content
                }
            }
        }
    }

    /**
     * Receives manual code entry: the intent's "coding" value is copied into its extras as
     * "result" and onActivityResult is replayed with RESULT_OK, so typed codes follow the same
     * path as scanned ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventData(eventData: EventData) {
        // Only events with this action that are EventIntent instances carry the intent needed
        // below.
        if ("manual input code" != eventData.action || eventData !is EventIntent) return
        val intent = eventData.intent!!
        val type = intent.getIntExtra("requestCode", -1)
        // An event without a requestCode extra is ignored; with requestCode 101 and coding "ABC",
        // code_str becomes "ABC" and the label shows it.
        if (type != -1) {
            val code = intent.getStringExtra("coding") ?: ""
            val tmpBundle = intent.extras
            tmpBundle!!.putString("result", code)
            intent.putExtras(tmpBundle)
            onActivityResult(type, Activity.RESULT_OK, intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fetches the order on the io scheduler and handles the reply on the main thread; on success
     * the "projectOrder" object is parsed and shown, on failure only a toast appears.
     */
    private fun getEngineeringDetail() {
        ApiGo.createApi().projectQueryById(
            UserManager.getToken(),
            project_order_id.toString()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, false) {

                override fun onSuccess(response: String?, message: String?, bizName: String?) {
                    // optString returns an empty string rather than null when the key is missing.
                    val json = JSONObject(response).optString("projectOrder")
                    if (json != null) {
                        engineeringDetailBean = Gson().fromJson(
                            json,
                            EngineeringDetailBean::class.java
                        )
                        updateView()
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    ToastUtil.show(message)
                }


            })
    }


    var selectorAdapter: IdentifationGridImageSelectorAdapter? = null
    val maxNum = 500

    /**
     * Fills the header from engineeringDetailBean when it is present, then always attaches the
     * finish and one-appraisal listeners.
     */
    private fun updateView() {
        OrderTypeUtils.setImageByType(tv_option_name, "鉴定")
        engineeringDetailBean?.let {
            tv_person_name?.text = it.userName + "  " + it.userMobile
            // Removes every "null" substring from the address text.
            tv_address?.text = it.fullAddress?.replace("null", "")
            //设置商品信息
            tv_num.text = it.categoryName + "   " + it.categoryNum
            // Price is shown as a per-unit figure inside the unit label.
            tv_price?.text = "台（¥" + it.settlePrice + "/台）"

            tv_order_num?.text = "工单号：" + it.projectOrderNo.toString()

            tv_remark?.text = it.remark?.replace("null", "")

            tv_service_list.text = it.appraiseInfo


        }
        tv_close.setOnClickListener(this)
        tv_one_done.setOnClickListener(this)

    }

    /**
     * isFinish true asks for confirmation and then submits without validating any field; false
     * validates in order pictures, SN code, result, model and stops at the first missing one with
     * a toast.
     */
    private fun checkData(isFinish: Boolean) {
        //结束提示
        if (isFinish) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("提示：")
            builder.setMessage("确定完成了所有鉴定，要结束工单？")
            // The positive button only dismisses; the negative button is the one that calls
            // done(true).
            builder.setPositiveButton(
                "取消") { dialog, which -> dialog.dismiss() }
            builder.setNegativeButton(
                "确认结束") { dialog, which ->
                done(isFinish)
                dialog.dismiss()
            }
            builder.show()
        } else {//一次鉴定完成
            // At least six pictures are required, e.g. five selected pictures give a toast and
            // nothing is uploaded.
            if (selectorAdapter?.selectPathList!!.size.toInt() < 6) {
                ToastUtil.show("请选择至少6张图片！")
                return
            }
            if (code_str == null) {
                ToastUtil.show("请输入SN条码")
                return
            }

            if (identify_result == null) {
                ToastUtil.show("请选择鉴定结果")
                return
            }

            if (product_result == null) {
                ToastUtil.show("请选择机器型号")
                return
            }

            done(isFinish)


        }


    }

    /**
     * Shows the loading dialog, compresses the selected pictures on the IO dispatcher, waits for
     * them on the main dispatcher, then sends the same seven fields to either the finish or the
     * temporary endpoint.
     */
    private fun done(isFinish: Boolean) {


        GlobalScope.launch(Dispatchers.Main) {

            showLoadingDialog("加载中...")


            val deferred = async(Dispatchers.IO) {
                ImageCompressUtil.compressPicture(
                    this@IdentificationDoneDetailActivity,
                    selectorAdapter?.selectPathList!!
                )
            }
            // Suspends without blocking the main thread; the upload below starts only after
            // compression has completed.
            val images = deferred.await()

            val content = et_content.text.toString()

            if (isFinish) {
                // Any field that is still null is sent as an empty text body, which is possible
                // here because the finish path skips validation.
                ApiGo.createUploadApi().orderAppraiseFinish(
                    UserManager.getToken(),
                    createTextRequestBody(project_order_id.toString()),
                    if (product_result == null)  createTextRequestBody("") else createTextRequestBody(
                        "$product_result"
                    ),
                    if (content == null)  createTextRequestBody("") else createTextRequestBody(
                        content
                    ),
                    if (code_str == null)  createTextRequestBody("") else createTextRequestBody(
                        "$code_str"
                    ),
                    if (identify_result == null || identify_result!!.id == null) createTextRequestBody("") else createTextRequestBody(
                        "${identify_result?.id}"
                    ),
                    if (identify_result == null || identify_result!!.name == null) createTextRequestBody("") else createTextRequestBody(
                        "${identify_result?.name}"
                    ),
                    images
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(this@IdentificationDoneDetailActivity, false) {

                        // After finishing, two refresh events are posted, one for the order and
                        // one for the completed list, and the screen closes.
                        override fun onSuccess(response: String?, message: String?, bizName: String?) {

                            dismissProgressDialog()
                            ToastUtil.show("完工成功！")

                            // Runs before finish(), so the order detail request is issued again
                            // even though the screen is closing.
                            initData()
                            //通知刷新工单
                            EventData().apply {
                                action = "update_order"
                                EventBus.getDefault().post(this)
                            }
                            //通知刷新完成列表
                            EventData().apply {
                                action = "engineering_done_order"
                                EventBus.getDefault().post(this)
                            }
                            finish()
                        }

                        override fun onFailure(code: Int, message: String?) {

                            dismissProgressDialog()
                            ToastUtil.show(message)
                        }
                    })

            } else {
                // Same parameters as the finish call, but on success the screen stays open for the
                // next appraisal of this order.
                ApiGo.createUploadApi().orderAppraiseTempFinish(
                    UserManager.getToken(),
                    createTextRequestBody(project_order_id.toString()),
                    if (product_result == null)  createTextRequestBody("") else createTextRequestBody(
                        "$product_result"
                    ),
                    if (content == null)  createTextRequestBody("") else createTextRequestBody(
                        content
                    ),
                    if (code_str == null)  createTextRequestBody("") else createTextRequestBody(
                        "$code_str"
                    ),
                    if (identify_result == null || identify_result!!.id == null) createTextRequestBody("") else createTextRequestBody(
                        "${identify_result?.id}"
                    ),
                    if (identify_result == null || identify_result!!.name == null) createTextRequestBody("") else createTextRequestBody(
                        "${identify_result?.name}"
                    ),
                    images
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(this@IdentificationDoneDetailActivity, false) {

                        // Clears the three chosen values and their labels so the next appraisal
                        // must pick them again; initData then clears the note and pictures and
                        // reloads the order.
                        override fun onSuccess(response: String?, message: String?, bizName: String?) {

                            dismissProgressDialog()
                            ToastUtil.show("提交鉴定成功！")

                            code_str = null
                            identify_result = null
                            product_result = null

                            tv_scan_code_value.text = ""
                            tv_identify_result_value.text = ""
                            tv_product_value.text = ""
                            initData()
                            //通知刷新工单
                            EventData().apply {
                                action = "update_order"
                                EventBus.getDefault().post(this)
                            }
                        }

                        override fun onFailure(code: Int, message: String?) {

                            dismissProgressDialog()
                            ToastUtil.show(message)
                        }
                    })

            }

        }
    }


    /**
     * Bottom sheet listing the appraisal results from the server; the chosen item is passed back
     * through valueCall when the submit button is pressed.
     */
    class BottomDialog(valueCall: ValueCallback<IdentifyResultBean>? = null, identification_order_id: Long = -1) : DialogFragment() {


        private var valueCall: ValueCallback<IdentifyResultBean>? = valueCall
        private var identification_order_id: Long = identification_order_id

        /**
         * Window attributes are changed in onStart because the dialog window exists by then; it is
         * pinned to the bottom, made full width, animated and given a transparent background.
         */
        override fun onStart() {
            super.onStart()
            dialog?.window?.let { window ->
                val layoutParams = window.attributes
                // 可在此更改弹出框的位置、背景、大小等
                layoutParams?.run {
                    // 底部显示
                    this.gravity = Gravity.BOTTOM
                    // 宽度填满
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                    window.attributes = this
                    // 进出动画
                    window.setWindowAnimations(R.style.anim_slie_from_bottom)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
        }

        /**
         * Selection state lives in local variables captured by the submit and item listeners, so
         * it lasts only as long as this view.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val rv_1: RecyclerView = view.findViewById(R.id.rv_1)
            val rv1Data: MutableList<IdentifyResultBean> = mutableListOf()
            var rv1Adapter: BaseRecycleViewAdapter<IdentifyResultBean>? = null
            var selectPosition = -1
            view.findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Submit does nothing until a row has been picked; with a selection it returns
                    // that row and closes the dialog.
                    if (selectPosition != -1) {
                        if (valueCall != null) {
                            valueCall?.setOnCallBack(rv1Data.get(selectPosition))
                        }
                        dialog?.dismiss()
                    }
                }
            })
            // The list is loaded each time the view is created, and the adapter is attached only
            // after the response arrives.
            ApiGo.createApi().orderAppraiseResultList(
                UserManager.getToken()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(context, true) {
                    override fun onSuccess(response: String?, message: String?, bizName: String?) {
                        val newList: ArrayList<IdentifyResultBean> = Gson().fromJson(
                            response,
                            object : TypeToken<ArrayList<IdentifyResultBean>>() {}.type
                        );
                        rv1Data.addAll(newList)

                        rv1Adapter = object : BaseRecycleViewAdapter<IdentifyResultBean>(
                            context,
                            rv1Data,
                            R.layout.fragment_order_feedback_progress_dialog_item_layout
                        ) {
                            override fun onBindViewHolder(
                                viewHolder: ViewHolder,
                                itemBean: IdentifyResultBean,
                                viewType: Int
                            ) {
                                // A row is drawn selected when its index in the list equals
                                // selectPosition, so exactly the chosen row is highlighted after a
                                // refresh.
                                try {
                                    (viewHolder.getView<View>(R.id.tv_content) as TextView).isSelected =
                                        rv1Data.indexOf(itemBean) == selectPosition
                                    (viewHolder.getView<View>(R.id.tv_content) as TextView).text = itemBean.name
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }.setItemClickListener(object : OnItemClickListener<IdentifyResultBean> {
                            override fun setOnItemClickListener(
                                v: View, t: IdentifyResultBean, position: Int
                            ) {
                                v.findViewById<TextView>(R.id.tv_content).isSelected = true
                                // Records the new choice and redraws all rows so the previously
                                // chosen row loses its highlight.
                                selectPosition = position
                                rv1Adapter?.notifyDataSetChanged()
                            }
                        })
                        rv_1.adapter = rv1Adapter
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtil.show(message)
                    }
                })
        }


        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // The title feature has to be requested before the content view is inflated.
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            return inflater.inflate(R.layout.fragment_order_feedback_refund_type_layout, container, false)
        }

    }
}
