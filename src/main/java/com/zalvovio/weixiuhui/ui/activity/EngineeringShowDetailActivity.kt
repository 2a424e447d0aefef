/*
 * Shows a read-only view of one finished engineering order, loaded by the id passed in the
 * launching intent. initData checks that id and starts getEngineeringDetail. That request's
 * success callback parses the two JSON sections of the response into beans and fills the header
 * text views. It then adds one row per category to ll_content_layout, either a plain count row or
 * a serial-number tag row built by initScanView, and fills the image grid. Only after that does it
 * start initEngineeringTrace, which needs numbers from the parsed order. Both requests subscribe
 * on the io scheduler and deliver results on the main thread, so every view change happens on the
 * UI thread.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.valrivio.library.widget.AutoGridView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.EngineeringTraceAdapter
import com.zalvovio.weixiuhui.adapter.GridImageAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.EngineeringDetailBean
import com.zalvovio.weixiuhui.http.bean.EngineeringDetailItemBean
import com.zalvovio.weixiuhui.http.bean.EngineeringFinishDetailBean
import com.zalvovio.weixiuhui.http.bean.EngineeringTraceBeanData
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.ListViewForScrollView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Screen with a title bar whose content comes from the layout id returned by setContentView and
 * the title returned by setTitle.
 */
class EngineeringShowDetailActivity : BaseHasTitleActivity() {

    override fun initView() {
        super.initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setTitle(): String {
        return "工程单详情"
    }

    override fun initData() {

        // The order id arrives as the string extra "project_order_id"; it is stored in the field
        // before the check below so the request can read it.
        val stringExtra = intent.getStringExtra("project_order_id")

        project_order_id = stringExtra

        // A missing or empty id closes the screen before any request is made, so
        // getEngineeringDetail only runs with a non-empty id.
        if (stringExtra == null || stringExtra == "") {
            finish()
            return
        }

        getEngineeringDetail()
    }

    /**
     * Written only in initData; getEngineeringDetail sends it as the order id.
     */
    private var project_order_id: String? = ""

    private var engineeringDetailBean: EngineeringDetailBean? = null

    private var engineeringFinishDetailBean: EngineeringFinishDetailBean? = null

    private fun getEngineeringDetail() {

        // Sends the user token with the order id; parsing and view filling happen in onSuccess
        // below.
        ApiGo.createApi().projectQueryById(UserManager.getToken(), project_order_id.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, false) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {

                    // The response body is read twice, once for the "projectOrder" section and
                    // once for the "finishedInfo" section; optString gives an empty string when a
                    // key is absent.
                    val projectOrder = JSONObject(t).optString("projectOrder")

                    val finishedInfo = JSONObject(t).optString("finishedInfo")

                    engineeringDetailBean =
                        Gson().fromJson<EngineeringDetailBean>(
                            projectOrder,
                            EngineeringDetailBean::class.java
                        )

                    engineeringFinishDetailBean =
                        Gson().fromJson<EngineeringFinishDetailBean>(
                            finishedInfo,
                            EngineeringFinishDetailBean::class.java
                        )

                    //region tv_option_name

                    val tv_option_name: TextView = findViewById(R.id.tv_option_name)

                    // The option label is always styled with the fixed engineering type, whatever
                    // the order contains.
                    OrderTypeUtils.setImageByType(tv_option_name, "工程")

                    //endregion tv_option_name

                    //region et_content

                    val et_content: TextView? = findViewById(R.id.et_content)

                    // Calling toString on a null remark gives the text "null", which the replace
                    // turns into an empty field.
                    et_content?.text =
                        engineeringDetailBean?.finishedRemark.toString()
                            .replace("null", "")

                    //endregion et_content

                    engineeringDetailBean?.apply {

                        val tv_person_name: TextView? = findViewById(R.id.tv_person_name)
                        // Name and mobile are joined with two spaces, for example "Li
                        // 13800000000".
                        tv_person_name?.text = this.userName + "  " + this.userMobile

                        val tv_address: TextView? = findViewById(R.id.tv_address)
                        tv_address?.text = this.fullAddress?.replace("null", "")

                        val tv_num: TextView = findViewById(R.id.tv_num)
                        // Category name and count are joined with three spaces.
                        tv_num.text = this.categoryName + "   " + this.categoryNum

                        val tv_price: TextView? = findViewById(R.id.tv_price)
                        // Built around the settle price, so a price of 50 shows as "台（¥50/台）".
                        tv_price?.text = "台（¥" + this.settlePrice + "/台）"

                        val tv_order_num: TextView? = findViewById(R.id.tv_order_num)
                        // A null order number would show as the text "null" after the prefix.
                        tv_order_num?.text = "工单号：" + this.projectOrderNo.toString()

                        val tv_remark: TextView? = findViewById(R.id.tv_remark)
                        tv_remark?.text = this.remark?.replace("null", "")

                        val tv_service_type: TextView? = findViewById(R.id.tv_service_type)
                        tv_service_type?.text = this.serviceContent?.replace("null", "")

                    }

                    // Each category adds one row to ll_content_layout: needSn 0 gives a row with
                    // the finished count, needSn 1 gives a row of scanned serial numbers, and any
                    // other value adds nothing. Rows are appended, so this loop runs once per
                    // screen because initData calls the request once.
                    engineeringDetailBean?.categoryList?.forEach forEach@{

                        if (it.needSn == 0) {

                            //region 不需要扫码

                            val input_item_view: View =
                                layoutInflater.inflate(
                                    R.layout.engineering_input_done_item_layout,
                                    null,
                                    false
                                )

                            // The view named et_num is used here only to display the finished
                            // count.
                            val et_num: TextView = input_item_view.findViewById(R.id.et_num)

                            val tv_title: TextView = input_item_view.findViewById(R.id.tv_title)
                            val tv_sub_title: TextView =
                                input_item_view.findViewById(R.id.tv_sub_title)

                            tv_title.text = it.categoryName.toString()
                            // The planned count sits in parentheses after the title, for example
                            // "(12台)".
                            tv_sub_title.text = "(" + it.categoryNumber + "台)"

                            et_num.text = it.categoryFinishedNum.toString()

                            findViewById<LinearLayout>(R.id.ll_content_layout).addView(
                                input_item_view
                            )

                            //endregion 不需要扫码

                            return@forEach
                        }

                        if (it.needSn == 1) {

                            //region 需要扫码

                            val scan_item_view: View =
                                layoutInflater.inflate(
                                    R.layout.engineering_scan_done_item_layout,
                                    null,
                                    false
                                )

                            // Fills the row's title, count and serial tags from this category
                            // before the row is added.
                            initScanView(scan_item_view, it)

                            findViewById<LinearLayout>(R.id.ll_content_layout).addView(
                                scan_item_view
                            )

                            //endregion 需要扫码

                        }

                    }

                    //region localMedia

                    var selectList: List<String>? = null

                    engineeringDetailBean?.apply {

                        // finishedImg is a comma-separated list, so "a.jpg,b.jpg" gives two grid
                        // entries.
                        selectList = this.finishedImg?.split(",")

                    }

                    // The grid adapter is set only when finishedImg is present; otherwise the grid
                    // keeps whatever its layout shows.
                    if (selectList != null && selectList?.isNotEmpty()!!) {
                        selectorAdapter = GridImageAdapter(selectList!!)
                        findViewById<AutoGridView>(R.id.gv_pic)!!.adapter = selectorAdapter
                    }

                    //endregion localMedia

                    engineeringDetailBean?.let {
                        // The trace lookup starts only after the order is parsed, because it needs
                        // the order's projectNo and projectOrderNo.
                        initEngineeringTrace(
                            it.projectNo,
                            it.projectOrderNo
                        )
                    }


                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    // A failed detail request only shows the server message; the screen stays open
                    // with its layout defaults.
                    ToastUtil.show(msg)
                }
            })


    }


    private fun initEngineeringTrace(projectNo: String, projectOrderNo: String) {
        // Uses the token plus both numbers taken from the parsed order.
        ApiGo.createApi().projectTraceQueryByProjectNo(UserManager.getToken(), projectNo, projectOrderNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver() {

                override fun onSuccess(t: String?, msg: String?, source: String?) {

                    // The body is a JSON array; the TypeToken keeps the element type so Gson
                    // builds EngineeringTraceBeanData items.
                    val data: List<EngineeringTraceBeanData> = Gson().fromJson(
                        t,
                        object : TypeToken<List<EngineeringTraceBeanData>>() {

                        }.type
                    )

                    // The adapter receives the whole parsed list at once.
                    val adapter = EngineeringTraceAdapter(this@EngineeringShowDetailActivity, data)

                    val message_lv: ListViewForScrollView = findViewById(R.id.message_lv)

                    message_lv.adapter = adapter

                    val tv_history_msg: TextView = findViewById(R.id.tv_history_msg)

                    // A non-empty history shows the list and hides the placeholder text; an empty
                    // history does the reverse.
                    if (data.size > 0) {
                        run {
                            message_lv.visibility = View.VISIBLE
                            tv_history_msg.visibility = View.GONE
                        }
                    } else {
                        run {
                            tv_history_msg.visibility = View.VISIBLE
                            message_lv.visibility = View.GONE
                        }
                    }

                }

                // A failed trace request changes nothing, so both views stay as the layout sets
                // them.
                override fun onFailure(errorCode: Int, msg: String?) {

                }
            })


    }

    private fun initScanView(itemView: View, bean: EngineeringDetailItemBean) {

        // In a scan row, tv_num shows how many serial numbers were recorded.
        val et_num: TextView = itemView.findViewById(R.id.tv_num)

        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_sub_title: TextView = itemView.findViewById(R.id.tv_sub_title)

        val flow_layout: TagFlowLayout = itemView.findViewById(R.id.tfl_layout)

        tv_title.text = bean.categoryName.toString()
        tv_sub_title.text = "(" + bean.categoryNumber + "台)"

        // The tag list only displays serials; it is made not clickable.
        flow_layout.isClickable = false


        // A null or empty categorySn gives no list; otherwise "A1,B2" splits into ["A1", "B2"].
        var dataList = if (bean.categorySn == null || bean.categorySn == "") {
            null
        } else {
            bean.categorySn?.split(",")?.toMutableList()
        }

        // The count is the number of split serials, or "0" when there are none, so "A1,B2" shows
        // 2.
        et_num.text = if (dataList == null) {
            "0"
        } else {
            dataList.size.toString()
        }

        // Each serial string becomes one tag view built by getView below.
        flow_layout.adapter = object : TagAdapter<String>(dataList) {

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
            }

            // Inflates with the parent but without attaching it, so the tag gets layout params
            // that can be adjusted before the view is returned.
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val tv = LayoutInflater.from(this@EngineeringShowDetailActivity).inflate(
                    R.layout.engineering_scan_flow_item_layout,
                    parent,
                    false
                ) as TextView

                // The right margin comes from a dimension resource and sets the horizontal gap
                // between tags.
                val layoutParams = tv.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.apply {
                    rightMargin =
                        resources.getDimension(R.dimen.design_navigation_elevation).toInt()
                }

                tv.text = t

                return tv
            }
        }


    }


    /**
     * Assigned only in the detail callback, and only when image names exist.
     */
    private var selectorAdapter: GridImageAdapter? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setContentView(): Int {
        // Layout that provides every view id this class looks up.
        return R.layout.activity_engineering_show_detail_layout
    }

}
