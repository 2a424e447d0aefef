/*
 * Lets the user pick a repair measure through three chained lists: fault symptoms, then the causes
 * of the chosen symptom, then the measures for the chosen cause. Each list is loaded from the
 * server with RxJava, which runs the request on an IO thread and delivers the result on the main
 * thread. Choosing an item in one list clears the lists below it and queries the next one. The
 * MeasureExtraParam read in initData supplies the order id to every query. Picking a measure ends
 * the screen with RESULT_OK, returning either a priced MeasureExtendDto or plain name and id
 * extras, depending on the parameter's isFromOrder flag.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.valrivio.library.exception.ELog
import com.valrivio.library.utils.EmptyUtils
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.bean.ErroMeasure
import com.zalvovio.weixiuhui.http.bean.MeasureExtendDto
import com.zalvovio.weixiuhui.http.bean.MeasureExtraParam
import com.zalvovio.weixiuhui.http.bean.Symptoms
import com.zalvovio.weixiuhui.http.bean.SymptomsCause
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.postsell.adapter.ErroMeasureAdapter
import com.zalvovio.weixiuhui.ui.postsell.adapter.MeasureErroCauseAdapter
import com.zalvovio.weixiuhui.ui.postsell.adapter.MeasureErroDescAdapter
import com.zalvovio.weixiuhui.util.ExceptionUtils
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.ToastUtil
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class NewServiceMeasureActivity : BaseHasTitleActivity() {

    // 错误描述适配器
    private var descAdapter: MeasureErroDescAdapter? = null

    // 错误原因适配器
    private var causeAdapter: MeasureErroCauseAdapter? = null

    // 维修措施适配器
    private var measureAdapter: ErroMeasureAdapter? = null

    /**
     * The extra is read with a hard cast, so a missing or wrongly typed "measureParam" extra
     * throws here. The adapters must exist before queryErrorSymptoms runs, because its callback
     * binds descAdapter with !!.
     */
    override fun initData() {
        super.initData()
        measureParam = intent.getSerializableExtra("measureParam") as MeasureExtraParam
        descAdapter = MeasureErroDescAdapter()
        descAdapter!!.setSelectListener(SelectDesListenerImpl())
        val lv_error_desc = findViewById<ListView>(R.id.lv_error_desc)
        lv_error_desc.adapter = descAdapter

        causeAdapter = MeasureErroCauseAdapter()
        causeAdapter!!.setSelectListener(SelectCauseListenerImpl())
        val lv_error_reason = findViewById<ListView>(R.id.lv_error_reason)
        lv_error_reason.adapter = causeAdapter

        measureAdapter = ErroMeasureAdapter()
        measureAdapter!!.setSelectListener(SelectMeasureListenerImpl())
        val lv_deal_measure = findViewById<ListView>(R.id.lv_deal_measure)
        lv_deal_measure.adapter = measureAdapter

        // Only the symptom list loads now; the cause and measure lists load when the user selects
        // an item.
        queryErrorSymptoms()
    }

    /**
     * Fetches the price of the chosen measure for the order's specification. On a non-empty reply,
     * the price goes back to the caller as a MeasureExtendDto. The orderId is unwrapped with !!,
     * so a null parameter or order id throws before any request is made. The three text arguments
     * are copied into the result as given; only the type, ids and amounts come from the server.
     */
    private fun queryMeasurePrice(erroDesc: String, erroCause: String, measureName: String, measureId:String, specificationId:String) {
        showLoadingDialog("查询措施价格...")
        RestApi.getStringService().queryMeasurePrice(UserManager.getToken(), measureId,
                measureParam?.orderId!!.toString(), specificationId)
                .map(HttpFunc1())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<String> {
                    override fun call(res: String?) {
                        // If the screen is already finishing, the reply is dropped and the loading
                        // dialog is not dismissed.
                        if (isFinishing) {
                            return
                        }
                        dismissProgressDialog()
                        if (EmptyUtils.isNotEmpty(res)) {
                            try {
                                val jsonObject = JSONObject(res)
                                val detailBean = MeasureExtendDto()
                                // repairType is filled from the same "measureTypeName" key as
                                // measureTypeName; no separate key is read for it.
                                detailBean.repairType = jsonObject.optString("measureTypeName")

                                detailBean.measureTypeName = jsonObject.optString("measureTypeName")
                                detailBean.errorCause = erroCause
                                detailBean.errorDesc = erroDesc
                                detailBean.measureName = measureName
                                detailBean.measureTypeId = jsonObject.optLong("measureTypeId")
                                // optDouble returns NaN when the key is absent, so a missing
                                // commission shows up as NaN rather than zero.
                                detailBean.inGuaranteeCommission = jsonObject.optDouble("inGuaranteeCommission")
                                // outGuaranteeCharge is assigned only when the key holds a
                                // non-null value; otherwise the DTO keeps its own default.
                                if (!jsonObject.isNull("outGuaranteeCharge")) {
                                    detailBean.outGuaranteeCharge = jsonObject.optDouble("outGuaranteeCharge")
                                }
                                val intent = Intent()
                                intent.putExtra("measureSelect", detailBean as Serializable)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        } else {
                            // An empty reply unmarks the chosen measure so that the user can pick
                            // again.
                            measureAdapter?.clearSelect()
                            ToastUtil.show("查询措施价格失败")
                        }
                    }
                }, object : Action1<Throwable> {
                    // A failed request clears the selection in the same way as an empty reply. It
                    // then shows the network error toast with an empty fallback message.
                    override fun call(e: Throwable) {
                        measureAdapter?.clearSelect()
                        dismissProgressDialog()
                        ELog.e(e)
                        ExceptionUtils.showToastAccessNetWorkException(e, "")
                    }
                })
    }

    /**
     * 加载故障现象
     */
    private fun queryErrorSymptoms() {

        // Without a categoryId nothing is loaded, even though the request itself sends only the
        // orderId.
        if (EmptyUtils.isEmpty(measureParam?.categoryId)) {
            return
        }

        showLoadingDialog("加载故障现象..")
        RestApi.getGsonService()
                .querynewErrorSymptomsV2(UserManager.getToken(), measureParam?.orderId)
                .map(HttpFunc1())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<List<Symptoms>> {
                    override fun call(tmp: List<Symptoms>) {
                        if (isFinishing) {
                            return
                        }
                        dismissProgressDialog()
                        // bind runs even for an empty list. The empty-view text is then set so
                        // that the user sees there are no symptoms instead of a blank list.
                        descAdapter!!.bind(tmp)
                        if (EmptyUtils.isEmpty(tmp)) {
                            val tv_emptyview = findViewById<TextView>(R.id.tv_emptyview)
                            tv_emptyview.text = "暂无故障现象数据"
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        dismissProgressDialog()
                        // On failure, the symptom list keeps whatever it held before, which is
                        // empty on first load.
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "加载故障现象失败")
                    }
                })
    }

    /**
     * 查询故障原因
     *
     * @param symptomId 故障现象id
     */
    private fun queryErroReason(symptomId: String) {
        // Loads the causes of one symptom within this order and replaces the cause list with them.
        // Nothing ties a reply to the current selection, so replies to quick successive selections
        // are bound in the order they arrive.
        showLoadingDialog("加载故障原因..")
        RestApi.getGsonService()
                .queryErroReason(UserManager.getToken(), symptomId, measureParam?.orderId)
                .map(HttpFunc1())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<List<SymptomsCause>> {
                    override fun call(tmp: List<SymptomsCause>) {
                        if (isFinishing) {
                            return
                        }
                        dismissProgressDialog()
                        causeAdapter!!.bind(tmp)
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        dismissProgressDialog()
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "加载故障原因失败")
                    }
                })
    }

    /**
     * 查询服务措施
     *
     * @param cause 故障原因
     */
    private fun queryServiceMeasure(cause: SymptomsCause) {
        // Loads the measures for one cause. The cause object goes into bind together with the
        // list, so that the measure adapter can hand it back alongside the chosen measure in
        // SelectMeasureListenerImpl.
        showLoadingDialog("加载处理措施..")
        RestApi.getGsonService()
                .queryMeasureByCauseId(UserManager.getToken(), cause.causeId.toString(), measureParam?.orderId)
                .map(HttpFunc1())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<List<ErroMeasure>> {
                    // The list parameter is nullable here and is passed to bind unchanged.
                    override fun call(tmp: List<ErroMeasure>?) {
                        if (isFinishing) {
                            return
                        }
                        dismissProgressDialog()
                        measureAdapter!!.bind(tmp, cause)
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        Logger.e(throwable)
                        dismissProgressDialog()
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "加载处理措施失败")
                    }
                })
    }

    override fun setContentView(): Int {
        return R.layout.activity_newservicemeasure
    }

    override fun setTitle(): String {
        return "选择服务措施"
    }

    /**
     * 错误描述适配器选中监听
     */
    inner class SelectDesListenerImpl : MeasureErroDescAdapter.SelectListener {
        /**
         * Both lower lists are cleared before the query, so causes and measures from the previous
         * symptom never stay on screen next to the new one.
         */
        override fun select(symptoms: Symptoms) {
            causeAdapter!!.clear()
            measureAdapter!!.clear()
            queryErroReason(symptoms.symptomsId.toString())
        }
    }

    /**
     * 错误原因选中监听
     */
    inner class SelectCauseListenerImpl : MeasureErroCauseAdapter.SelectListener {
        override fun select(symptomscause: SymptomsCause) {
            // Only the measure list is cleared; the cause list stays so that the user can pick a
            // different cause.
            measureAdapter!!.clear()
            queryServiceMeasure(symptomscause)
        }
    }

    /**
     * 维修措施选中监听
     */
    inner class SelectMeasureListenerImpl : ErroMeasureAdapter.SelectListener {
        /**
         * Does nothing while measureParam is null. For orders, the price is queried and the result
         * is returned once the query succeeds. Otherwise, the names and the measure id go back
         * straight away under the companion keys.
         */
        override fun select(measure: ErroMeasure, cause: SymptomsCause) {
            measureParam?.let {
                if (it.isFromOrder) {
                    // 维修措施价格明细
                    queryMeasurePrice(cause.symptomsName, cause.causeName, measure.measureName,  measure.measureId.toString(),it.specificationId.toString())
                } else {
                    val intent = Intent()
                    intent.putExtra(EXTRA_MEASURE_NAME, measure.measureName)
                    // The measure id is returned as a string, so callers must read it with
                    // getStringExtra.
                    intent.putExtra(EXTRA_MEASURE_ID, measure.measureId.toString())
                    intent.putExtra(EXTRA_SYMPTOMS, cause.symptomsName)
                    intent.putExtra(EXTRA_SYMPTOMS_CAUSE, cause.causeName)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Assigned once in initData and read by every query and by the measure selection handler.
     */
    private var measureParam: MeasureExtraParam? = null

    /**
     * Result extra keys used only on the non-order path; the order path returns its result under
     * "measureSelect" instead.
     */
    companion object {
        const val EXTRA_MEASURE_ID = "measureId"
        const val EXTRA_MEASURE_NAME = "measureName"
        const val EXTRA_SYMPTOMS = "symptoms"
        const val EXTRA_SYMPTOMS_CAUSE = "symptomcause"
    }

}
