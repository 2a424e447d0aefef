/*
 * Shows one engineering order, lets the user record how many units of each category were
 * completed, and submits that as either a final or a temporary completion. initData reads the
 * order id, getEngineeringDetail fetches and parses the order, and updateView builds one row per
 * category in ll_content_layout: a number stepper when needSn is 0, or a serial-code scanner when
 * needSn is 1. Scanned or typed codes come back through onActivityResult, and the shared scanItem
 * index says which row they belong to. Both buttons run checkData, which validates the rows and
 * writes counts back into the bean, then done compresses the photos and sends a multipart request.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.IdentifationGridImageSelectorAdapter
import com.zalvovio.weixiuhui.app.MyApplication
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.eventbean.EventIntent
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.EngineeringDetailBean
import com.zalvovio.weixiuhui.http.bean.EngineeringDetailItemBean
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.CameraUtils
import com.zalvovio.weixiuhui.util.EmojiFilter
import com.zalvovio.weixiuhui.util.ImageCompressUtil
import com.zalvovio.weixiuhui.util.InputUtils
import com.zalvovio.weixiuhui.util.OkHttpUtil
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.PhoneInfoUtil
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_engineering_done_detail_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Registers itself on EventBus in initView and unregisters in onDestroy, so onEventData only
 * receives events while the screen exists.
 */
class EngineeringDoneDetailActivity : BaseHasTitleActivity(), View.OnClickListener {

    override fun setContentView(): Int {
        return R.layout.activity_engineering_done_detail_layout
    }

    companion object {
        /**
         * The order id travels under the "project_order_id" extra. initData closes the screen when
         * that extra is missing, because it then reads as -1.
         */
        fun forward(context: Context, orderId: Long) {
            val intent = Intent(context, EngineeringDoneDetailActivity::class.java)
            intent.putExtra("project_order_id", orderId)
            context.startActivity(intent)
        }
    }

    /**
     * Filled only by a successful detail request. It is null until then, and the button listeners
     * are attached only after it has been filled.
     */
    private var engineeringDetailBean: EngineeringDetailBean? = null
    private var selectorAdapter: IdentifationGridImageSelectorAdapter? = null
    /**
     * The request code given to the camera scan and matched in onActivityResult. A manual-entry
     * event must carry this same value as its "requestCode" extra to be accepted.
     */
    private var REQUEST_SCAN_IN = 101
    private var project_order_id = -1L
    /**
     * Position in categoryList of the scan row that last opened the scanner. It is -1 until a scan
     * icon is tapped, and onActivityResult indexes with it.
     */
    private var scanItem = -1
    /**
     * Character limit for et_content, used both by the length filter and by the remaining-count
     * hint.
     */
    val maxNum = 500

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        // EmojiFilter runs before the 500-character LengthFilter, so emoji are dropped before the
        // length is counted.
        et_content.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(maxNum))
        et_content.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val res  = this@EngineeringDoneDetailActivity.findViewById<TextView>(com.zalvovio.weixiuhui.R.id.et_content_size_hint)
                // The hint shows maxNum minus the current length. For example, 120 typed
                // characters leave 380.
                res.text = "剩余字数：${maxNum - et_content.text.length}"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })


    }

    /**
     * Also called again after each successful submit, so it clears the note, replaces the image
     * adapter (dropping the picked photos) and reloads the order from the server.
     */
    override fun initData() {
        project_order_id = intent.getLongExtra("project_order_id", -1)
        if (project_order_id == -1L) {
            finish()
            return
        }
        et_content.setText("")

        selectorAdapter = IdentifationGridImageSelectorAdapter()
        gv_pic.adapter = selectorAdapter
        getEngineeringDetail()

    }

    override fun setTitle(): String = "工程单详情"

    /**
     * tv_close submits the final completion, which requires a photo. tv_one_done submits a
     * temporary completion without that requirement.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_close -> {
                checkData(true)
            }
            R.id.tv_one_done -> {
                checkData(false)

            }

        }
    }

    /**
     * Adds one scanned code to the categorySn of the row at scanItem, then redraws that row. For
     * example, with categorySn "A,B" and result "C", the list becomes [A, B, C] and is joined back
     * through StringUtils.listToStringByString. A code already in the list is rejected with a
     * toast and is not added again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SCAN_IN) {
            if (data == null) return
            if (resultCode == Activity.RESULT_OK) {
                val bundle = data.extras!!
                if (!EmptyUtils.isEmpty(bundle.getString("result"))) {
                    var temp: MutableList<String>? = mutableListOf()
                    // An empty categorySn is not split, because splitting "" on "," would produce
                    // one empty entry that would then be counted as a code.
                    if (engineeringDetailBean?.categoryList!![scanItem].categorySn != null &&
                        engineeringDetailBean?.categoryList!![scanItem].categorySn != ""
                    ) {
                        temp =
                            engineeringDetailBean?.categoryList!![scanItem].categorySn?.split(",")
                                ?.toMutableList()
                    }
                    if (!temp!!.contains(bundle.getString("result"))) {
                        temp.add(bundle.getString("result"))
                    } else {
                        ToastUtil.show("SN码不能重复!")
                    }
                    engineeringDetailBean?.categoryList!![scanItem].categorySn =
                        StringUtils.listToStringByString(temp)
                    // Uses scanItem as a child index, which relies on ll_content_layout holding
                    // one child per category in the same order as categoryList.
                    initScanView(
                        ll_content_layout.getChildAt(scanItem),
                        engineeringDetailBean?.categoryList!![scanItem]
                    )

                } else {
                    ToastUtil.show("SN码识别失败!")
                }

            }

        }
    }

    /**
     * Runs on the main thread, so the UI changes made by onActivityResult are safe to do here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventData(event: EventData) {
        when (event.action) {
            //手动输入编码
            "manual input code" -> {
                // A manually typed code is copied into the "result" extra and sent through
                // onActivityResult as RESULT_OK. Typed codes therefore pass the same duplicate
                // check as scanned ones.
                if (event is EventIntent) {
                    val intent = event.intent
                    val requestCode = intent.getIntExtra("requestCode", -1)
                    if (requestCode != -1) {
                        val coding = intent.getStringExtra("coding") ?: ""
                        val bundle = intent.extras!!
                        bundle.putString("result", coding)
                        intent.putExtras(bundle)
                        onActivityResult(requestCode, Activity.RESULT_OK, intent)
                    }
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Requests the order by id. Results are observed on the main thread, so updateView can touch
     * views directly.
     */
    private fun getEngineeringDetail() {
        ApiGo.createApi().projectQueryById(UserManager.getToken(), "$project_order_id")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, false) {
                override fun onSuccess(response: String?, msg: String?, flag: String?) {
                    // The order itself is nested under the "projectOrder" key of the response and
                    // is parsed with Gson.
                    val str = JSONObject(response).optString("projectOrder")
                    if (str != null) {
                        engineeringDetailBean =
                            Gson().fromJson(str, EngineeringDetailBean::class.java)
                        updateView()
                    }
                }

                override fun onFailure(errorCode: Int, description: String?) {
                    ToastUtil.show(description)
                }
            })
    }

    /**
     * Fills the header text and rebuilds every category row from scratch. Because of this, any
     * earlier row state is lost on each reload.
     */
    private fun updateView() {
        OrderTypeUtils.setImageByType(tv_option_name, "工程")
        val orderBean = engineeringDetailBean
        if (orderBean != null) {
            tv_person_name?.text = "${orderBean.userName}  ${orderBean.userMobile}"
            // Removes the literal text "null" that appears in the server strings.
            tv_address?.text = orderBean.fullAddress?.replace("null", "")
            tv_num.text = "${orderBean.categoryName}   ${orderBean.categoryNum}"
            tv_price?.text = "台（¥${orderBean.settlePrice}/台）"
            tv_order_num?.text = "工单号：${orderBean.projectOrderNo}"
            tv_remark?.text = orderBean.remark?.replace("null", "")
            tv_service_type?.text = orderBean.serviceContent?.replace("null", "")
        }
        ll_content_layout.removeAllViews()
        engineeringDetailBean?.categoryList.let {
            it?.forEach {
                // Clears the scanned codes of every category on each render, so previously scanned
                // codes never survive a reload.
                it.categorySn = ""
                if (it.needSn == 0) {
                    val itemView =
                        layoutInflater.inflate(R.layout.engineering_input_item_layout, null, false)
                    itemView.findViewById<ImageView>(R.id.tv_add)
                        .setOnClickListener(addMinusClickListener)
                    itemView.findViewById<ImageView>(R.id.tv_minus)
                        .setOnClickListener(addMinusClickListener)
                    val etNum = itemView.findViewById<EditText>(R.id.et_num)
                    val tvDone = itemView.findViewById<TextView>(R.id.tv_was_done_num)
                    val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
                    val tvSubTitle = itemView.findViewById<TextView>(R.id.tv_sub_title)
                    tvTitle.text =
                        "${it.categoryName}${if (it.standard != null && it.standard != "") "-" + it.standard else ""}"
                    tvSubTitle.text = "(${it.categoryNumber}台)"
                    // Limits the stepper to 0 through the remaining count, then pre-fills it with
                    // that count. For example, with 10 units and 4 already finished, the range is
                    // 0–6 and the field starts at 6.
                    etNum.filters = arrayOf(
                        InputUtils.getMaxMinInputFilter(
                            0,
                            it.categoryNumber - it.categoryFinishedNum
                        )
                    )
                    etNum.setText("" + (it.categoryNumber - it.categoryFinishedNum))
                    tvDone.text = "已完工：${it.categoryFinishedNum}"
                    ll_content_layout.addView(itemView)
                } else if (it.needSn == 1) {
                    val itemView =
                        layoutInflater.inflate(R.layout.engineering_scan_item_layout, null, false)
                    initScanView(itemView, it)
                    ll_content_layout.addView(itemView)
                }
            }
        }
        tv_close.setOnClickListener(this)
        tv_one_done.setOnClickListener(this)
    }

    /**
     * Shared by every stepper row. It finds et_num through the tapped button's parent, so both
     * buttons and the field must share one parent. The maximum is read from filters[0], which
     * updateView sets as the field's only filter. For example, with a maximum of 6 and text "6",
     * tapping add leaves the value unchanged.
     */
    private var addMinusClickListener = View.OnClickListener {
        val parent = it?.parent as View
        val editText = parent.findViewById<EditText>(R.id.et_num)
        val max = (editText.filters[0] as InputUtils.InputFilterMinMax).max
        // tv_add stops at the filter maximum and tv_minus stops at 0. Empty text counts as 0.
        when (it!!.id) {
            R.id.tv_add -> {
                val currentPrice = (editText.text.toString().toLongOrNull() ?: 0L) + 1
                if (currentPrice <= max)
                    editText.setText("$currentPrice")
            }
            R.id.tv_minus -> {
                val currentPrice = editText.text.toString().toLongOrNull() ?: 0L
                if (currentPrice > 0) {
                    editText.setText("${currentPrice - 1}")
                }
            }
        }
    }

    /**
     * Binds a scan row. It runs when the row is created, after each code is added, and after the
     * row is cleared, each time rebuilding the title, the count and the tag list from
     * bean.categorySn.
     */
    private fun initScanView(itemView: View, bean: EngineeringDetailItemBean) {
        val ivScan = itemView.findViewById<ImageView>(R.id.iv_scan)
        val ivCLean = itemView.findViewById<ImageView>(R.id.tv_clean)
        val tvNum = itemView.findViewById<TextView>(R.id.tv_num)
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        val tvSubTitle = itemView.findViewById<TextView>(R.id.tv_sub_title)
        val tvDone = itemView.findViewById<TextView>(R.id.tv_was_done_num)
        tvTitle.text =
            "${bean.categoryName}${if (bean.standard != null && bean.standard != "") "-" + bean.standard else ""}"
        tvSubTitle.text = "(${bean.categoryNumber}台)"
        tvDone.text = "已完工：${bean.categoryFinishedNum}"
        ivScan.setOnClickListener {
            // Stores this row's position so onActivityResult knows which category the next result
            // belongs to.
            scanItem = engineeringDetailBean?.categoryList!!.indexOf(bean)
            var temp: MutableList<String>? = null
            if (bean.categorySn != null && bean.categorySn != "") {
                if (bean.categorySn != null) {
                    temp = bean.categorySn!!.split(",").toMutableList()
                }
            }
            // Remaining units are the total minus those already finished. For example, with 5
            // total, 2 finished and 3 codes already held, the limit is reached and the scanner
            // does not open.
            val temNum = bean.categoryNumber - bean.categoryFinishedNum
            if ((temp != null && temp!!.size >= temNum) || temNum == 0) {
                ToastUtil.show("已经达到最大数量")
            } else {
                CameraUtils.toScanIfHasCamera2(this, REQUEST_SCAN_IN, ivScan)
            }
        }
        // Clears every code of this row and redraws it, which resets the count to 0 and empties
        // the tags.
        ivCLean.setOnClickListener {
            bean.categorySn = ""
            initScanView(itemView, bean)

        }
        val flowLayout = itemView.findViewById<TagFlowLayout>(R.id.tfl_layout)
        flowLayout.isClickable = false
        // An empty or missing categorySn produces a null list. The displayed count then falls back
        // to 0.
        val temp = if (bean.categorySn != null && bean.categorySn != "" && bean.categorySn != null) {
            bean.categorySn!!.split(",").toMutableList()
        } else null
        tvNum.text = "${temp?.size ?: 0}"
        val tagAdapter = object : TagAdapter<String>(temp) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val view = LayoutInflater.from(this@EngineeringDoneDetailActivity)
                    .inflate(R.layout.engineering_scan_flow_item_layout, parent, false) as TextView
                val listRadius =
                    view.layoutParams as ViewGroup.MarginLayoutParams
                // Each tag gets a right margin taken from a dimension resource.
                listRadius.rightMargin=resources.getDimension(R.dimen.design_navigation_elevation).toInt()
                view.text = t
                return view
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
            }

        }
        flowLayout.adapter = tagAdapter

    }

    /**
     * Runs in two passes. The first pass checks each stepper row: its checkbox must be ticked and
     * its number must not exceed categoryNumber. An empty field counts as 0, and each valid number
     * overwrites categoryFinishedNum. Every row is checked before returning, so several toasts can
     * appear at once. The second pass sets each scan row's count to its number of codes.
     */
    private fun checkData(isFinish: Boolean){
        var check = false
        engineeringDetailBean?.categoryList?.let { categoryList ->
            categoryList.forEach {
                // Matches rows by categoryList index, which relies on updateView having added one
                // child per category in the same order.
                val itemView = ll_content_layout.getChildAt(categoryList.indexOf(it))
                if (it.needSn == 0) {
                    val etNum = itemView.findViewById<EditText>(R.id.et_num)
                    val cbOk = itemView.findViewById<CheckBox>(R.id.cb_button)
                    val number = etNum.text.toString().ifEmpty { "0" }
                    if (!cbOk.isChecked) {
                        ToastUtil.show("请确认勾选！")
                        check = true
                    }
                    if (number.toInt() > it.categoryNumber) {
                        ToastUtil.show("完工数量必须小于${it.categoryNumber}")
                        check = true
                    } else {
                        it.categoryFinishedNum = number.toInt()
                    }


                }
            }
        }
        if (check) {
            return
        }
        val selectPathList = selectorAdapter?.selectPathList
        // Only a final completion requires at least one picked photo.
        if (isFinish && selectPathList?.size!! <= 0) {
            ToastUtil.show("请选择至少一张图片！")
            return
        }
        engineeringDetailBean?.categoryList?.forEach {
            if (it.needSn == 1) {
                // Turns an empty categorySn into null so it counts as 0 instead of as one empty
                // code. For example, "A,B,C" gives 3 and "" gives 0.
                val sn = if (it.categorySn == "") null else it.categorySn
                val list = sn?.split(",")
                if (list == null || list.isEmpty()) {
                    it.categoryFinishedNum = 0
                } else
                    it.categoryFinishedNum = list.size
            }
        }

        done(isFinish)

    }

    /**
     * Shows a loading dialog on the main thread, compresses the picked images on the IO dispatcher
     * and waits for the result. It then sends the same set of parts to either the final or the
     * temporary endpoint. Each callback dismisses the dialog.
     */
    private fun done(isFinish: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            showLoadingDialog("加载中...")

            val selectPathList = selectorAdapter?.selectPathList
            val deferred = async(Dispatchers.IO) {
                ImageCompressUtil.compressPicture(this@EngineeringDoneDetailActivity, selectPathList!!)
            }

            // The compressed images come back as a map of part name to RequestBody, which is sent
            // as the request's file parts.
            val imList = deferred.await() as HashMap<String, RequestBody>
            val content = et_content.text.toString()

            if (isFinish) {
                ApiGo.createApi().projectFinish(
                    UserManager.getToken(),
                    OkHttpUtil.createTextRequestBody(engineeringDetailBean?.projectNo!!),
                    OkHttpUtil.createTextRequestBody(project_order_id.toString()),
                    OkHttpUtil.createTextRequestBody(engineeringDetailBean?.projectOrderNo!!),
                    OkHttpUtil.createTextRequestBody(content),
                    OkHttpUtil.createTextRequestBody(Gson().toJson(engineeringDetailBean?.categoryList)),
                    OkHttpUtil.createTextRequestBody("${PhoneInfoUtil.getVersionCode(MyApplication .getInstance().applicationContext)}"),
                    imList
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(this@EngineeringDoneDetailActivity, false) {
                        // After a final completion, the screen reloads, posts both "update_order"
                        // and "engineering_done_order" so other screens can refresh, and then
                        // closes.
                        override fun onSuccess(response: String?, msg: String?, flag: String?) {
                            dismissProgressDialog()
                            ToastUtil.show("完工成功！")
                            initData()
                            val event = EventData()
                            event.action = "update_order"
                            EventBus.getDefault().post(event)
                            val event2 = EventData()
                            event2.action = "engineering_done_order"
                            EventBus.getDefault().post(event2)
                            finish()
                        }

                        override fun onFailure(errorCode: Int, description: String?) {
                            dismissProgressDialog()
                            ToastUtil.show(description)
                        }
                    })
            } else {
                ApiGo.createApi().projectTempFinish(
                    UserManager.getToken(),
                    OkHttpUtil.createTextRequestBody(engineeringDetailBean?.projectNo!!),
                    OkHttpUtil.createTextRequestBody(project_order_id.toString()),
                    OkHttpUtil.createTextRequestBody(engineeringDetailBean?.projectOrderNo!!),
                    OkHttpUtil.createTextRequestBody(content),
                    OkHttpUtil.createTextRequestBody(Gson().toJson(engineeringDetailBean?.categoryList)),
                    OkHttpUtil.createTextRequestBody("${PhoneInfoUtil.getVersionCode(MyApplication .getInstance().applicationContext)}"),
                    imList
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(this@EngineeringDoneDetailActivity, false) {
                        // After a temporary completion, the screen reloads but stays open, and
                        // only "update_order" is posted.
                        override fun onSuccess(response: String?, msg: String?, flag: String?) {
                            dismissProgressDialog()
                            ToastUtil.show("完工成功！")
                            initData()
                            val event = EventData()
                            event.action = "update_order"
                            EventBus.getDefault().post(event)
                        }

                        override fun onFailure(errorCode: Int, description: String?) {
                            dismissProgressDialog()
                            ToastUtil.show(description)
                        }
                    })
            }
        }

    }
}
