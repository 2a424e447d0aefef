/*
 * Shows a read-only identification-sheet view of one project order. initData reads the order id
 * from the launching intent and either closes the screen or starts the detail request. The detail
 * callback parses two sub-objects of the response into bean fields, fills the text views and the
 * image grid, and then chains a second request for the order's trace list. The trace callback
 * binds that list and shows either the list or the empty-history message. Both requests deliver
 * results on the main thread, so their callbacks write to views directly.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Intent
import android.view.View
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
import com.zalvovio.weixiuhui.http.bean.EngineeringFinishDetailBean
import com.zalvovio.weixiuhui.http.bean.EngineeringTraceBeanData
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.ListViewForScrollView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * 工程订单--鉴定单详情--页面
 */
class IdentifycationShowDetailActivity : BaseHasTitleActivity() {

    /**
     * Created only in the detail callback, and only when the bean has a finishedImg value; until
     * then the grid has no adapter.
     */
    private var selectorAdapter: GridImageAdapter? = null// 图片

    /**
     * Must be non-empty before any request runs: initData finishes the activity on null or "" and
     * never calls the API.
     */
    private var project_order_id:String? = ""//订单id

    /**
     * Parsed from the "projectOrder" key of the detail response; stays null if the request fails
     * or the key is missing.
     */
    private var engineeringDetailBean: EngineeringDetailBean? = null //工程详情bean

    /**
     * Parsed from the "finishedInfo" key of the same response as engineeringDetailBean.
     */
    private var engineeringFinishDetailBean: EngineeringFinishDetailBean? = null //工程完成详情bean

    override fun setContentView(): Int {
        return R.layout.activity_identification_show_detail_layout
    }

    override fun setTitle(): String = "鉴定单详情"

    override fun initView() {
        super.initView()

    }

    override fun initData() {
        project_order_id = intent.getStringExtra("project_order_id")

        // finish() does not return early, but nothing after the if/else runs, so no request is
        // made for a missing id.
        if(project_order_id == null || project_order_id == "" ){
            finish()
        }else{
            getEngineeringDetail()
        }

    }

    //初始化工程订单详
    private fun getEngineeringDetail(){
        // project_order_id is non-null here because initData checked it, so toString() sends the
        // real id rather than "null".
        ApiGo.createApi().projectQueryById(UserManager.getToken(),project_order_id.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(this,false){
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        // optString returns "" for a missing key, and Gson parses "" to null, so
                        // the bean fields can be null and are read only through safe calls below.
                        val projectOrder = JSONObject(t).optString("projectOrder")
                        val finishedInfo = JSONObject(t).optString("finishedInfo")
                        engineeringDetailBean = Gson().fromJson(projectOrder, EngineeringDetailBean::class.java)
                        engineeringFinishDetailBean = Gson().fromJson(finishedInfo, EngineeringFinishDetailBean::class.java)
                        OrderTypeUtils.setImageByType(findViewById<TextView>(R.id.tv_option_name),"工程")
                        // toString() on a null remark yields "null", and replace then clears it,
                        // so a missing remark shows an empty field instead of the word.
                        findViewById<TextView>(R.id.et_content)?.setText(engineeringDetailBean?.finishedRemark.toString().replace("null",""))
                        engineeringDetailBean?.let {
                            findViewById<TextView>(R.id.tv_person_name)?.setText(it.userName + "  " + it.userMobile)
                            findViewById<TextView>(R.id.tv_address)?.setText(it.fullAddress?.replace("null",""))
                            findViewById<TextView>(R.id.tv_num).setText(it.categoryName + "   "+it.categoryNum)
                            // Formats the unit price, e.g. settlePrice 120 gives "台（¥120/台）".
                            findViewById<TextView>(R.id.tv_price)?.setText("台（¥" + it.settlePrice+"/台）")
                            findViewById<TextView>(R.id.tv_order_num)?.setText("工单号：" + it.projectOrderNo.toString())
                            findViewById<TextView>(R.id.tv_remark)?.setText(it.remark?.replace("null",""))
                            OrderTypeUtils.setImageByType(findViewById<TextView>(R.id.tv_option_name),it.projectTypeStr)

                            //服务规则
                            findViewById<TextView>(R.id.tv_service_list).setText(it.appraiseInfo)
                        }
                        //图片展示
                        val url = engineeringDetailBean?.finishedImg?.split(",")
                        //图片展示
                        if (url != null && url.isNotEmpty()) {
                            // finishedImg is a comma-separated list, e.g. "a.jpg,b.jpg" becomes
                            // two grid entries.
                            selectorAdapter = GridImageAdapter(url)
                            findViewById<AutoGridView>(R.id.gv_pic)!!.adapter = selectorAdapter
                        }

                        //工程链路
                        engineeringDetailBean?.let { initEngineeringTrace(it.projectNo,it.projectOrderNo) }
                    }

                    // Only shows the message; the fields stay empty and the trace request is never
                    // made, because it is chained from onSuccess.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }

                })
    }
    //工程链路
    private fun initEngineeringTrace(projectNo : String,projectOrderNo : String){
        //工程链路
        ApiGo.createApi().projectTraceQueryByProjectNo(UserManager.getToken(),projectNo,projectOrderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(){
                    // Runs after the detail response; if the order bean was null, this request is
                    // never sent.
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        // The response body is a JSON array, read as a list of trace entries
                        // through the TypeToken.
                        var list = Gson().fromJson<MutableList<EngineeringTraceBeanData>>(t, object : TypeToken<List<EngineeringTraceBeanData>>() {}.type)

                        val engineeringTraceAdapter =
                                EngineeringTraceAdapter(this@IdentifycationShowDetailActivity, list)
                        findViewById<ListViewForScrollView>(R.id.message_lv).adapter = engineeringTraceAdapter
                        // An empty array hides the list and shows the no-history message instead.
                        if (list.size > 0) {
                            findViewById<ListViewForScrollView>(R.id.message_lv).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_history_msg).visibility = View.GONE
                        } else{//无内容
                            findViewById<TextView>(R.id.tv_history_msg).visibility = View.VISIBLE
                            findViewById<ListViewForScrollView>(R.id.message_lv).visibility = View.GONE
                        }
                    }

                    // Failure is ignored, so the list and message keep whatever visibility the
                    // layout gives them.
                    override fun onFailure(errorCode: Int, msg: String?) {

                    }

                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
