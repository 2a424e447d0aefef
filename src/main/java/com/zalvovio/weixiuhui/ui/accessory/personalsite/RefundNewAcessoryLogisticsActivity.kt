/*
 * Screen for entering courier details when returning new spare parts. It receives the selected
 * parts as a serializable list extra. A switch shows or hides the courier fields. On the return
 * button, onClick validates or blanks those fields and calls toReturnAccessory. That method sends
 * the parts' skuId and stock as a JSON array through BaseObserver. On success it posts two
 * EventBus events, one for the parts fragment and one carrying the batch number, and then closes.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.kyleduo.switchbutton.SwitchButton
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ReturnOldAcessoryResponseData
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.http.bean.request.RequestRefundNewAcessoryLogisticsBean
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.fragment.WorkerStoragePartFragment
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * 退返新备件的快递信息
 */
class RefundNewAcessoryLogisticsActivity : BaseHasTitleActivity(), View.OnClickListener {
    /**
     * Replaced in initView by the list passed under EXTRA_WORKER_STORAGE_PARTBEAN.
     */
    private var selectList: MutableList<WarehouseSparePartBeanReceivedItems> = ArrayList()
    override fun setTitle(): String {
        return "物流信息填写"
    }

    override fun setContentView(): Int {
        return R.layout.activity_refundnewaccessorylogistics
    }

    override fun initView() {
        super.initView()
        val intent = intent
        if (intent != null) {
            selectList = intent.getSerializableExtra(EXTRA_WORKER_STORAGE_PARTBEAN) as MutableList<WarehouseSparePartBeanReceivedItems>
            setSwitchView()
        } else {
            // The screen is closed before the toast asking the user to pick parts appears.
            finish()
            ToastUtil.show("请选择要返回的配件！！")
        }
        // The return button is wired whether or not the list was loaded.
        findViewById<TextView>(R.id.tv_to_return).setOnClickListener(this)
    }

    /**
     * 设置按钮开关的状态
     */
    private fun setSwitchView() {
        val mSwitchButton = findViewById<SwitchButton>(R.id.sv_self_carry)
        // Only toggles the courier section; its visibility before the first toggle comes from the
        // layout.
        mSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<LinearLayout>(R.id.ll_expressinfo).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_expressinfo).visibility = View.GONE
            }
        }
    }

    /**
     * 网络请求，退返新配件给后台
     */
    fun toReturnAccessory(expressCompany: String?, expressNumber: String?) {
        // Each selected item becomes one request entry built from its skuId and stock.
        val requestList = ArrayList<RequestRefundNewAcessoryLogisticsBean>()
        if (selectList != null) {
            for (item in selectList) {
                requestList.add(RequestRefundNewAcessoryLogisticsBean(item.skuId, item.stock))
            }
        }

        // onClick always passes non-null Strings, which may be blank, so the !! holds there. Work
        // runs on the io scheduler and callbacks run on the main thread, where BaseObserver shows
        // its loading dialog.
        ApiGo.createApi().partsReturnNew(UserManager.getToken(), Gson().toJson(requestList), expressCompany!!, expressNumber!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object :BaseObserver(this@RefundNewAcessoryLogisticsActivity,true){
                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }

                    override fun onSuccess(result: String?, msg: String?, source: String?) {
                        dismissProgressDialog()   //弹窗展示结束
                        ToastUtil.show("返件成功！")
                        //通知界面刷新
                        var data = EventData()//通知申请页面刷新
                        data.action = WorkerStoragePartFragment.REFUND_NEWACCESSORY_SUCCESS
                        EventBus.getDefault().post(data)
                        // result is the "data" text from BaseObserver. If parsing throws here,
                        // BaseObserver calls onFailure, but the success toast and the first event
                        // have already gone out.
                        val retData = Gson().fromJson<ReturnOldAcessoryResponseData>(result, ReturnOldAcessoryResponseData::class.java)
                        data = EventData()
                        data.action = "return_old_part_sucess"
                        data.content = retData.batchNumber //返回批次号
                        EventBus.getDefault().post(data)
                        // Finishes only after both events are posted.
                        finish()
                    }
                })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_to_return -> {
                var expresscompany = findViewById<EditText>(R.id.edt_expresscompany).text.toString()
                var expressnumber = findViewById<EditText>(R.id.edt_expressnumber).text.toString()
                val button=findViewById<SwitchButton>(R.id.sv_self_carry)
                // With the switch off, both fields are sent blank whatever was typed. With it on,
                // both are required, and the first empty one shows a toast and stops the request.
                if(!button.isChecked){
                    expresscompany=""
                    expressnumber=""
                }else{
                    if (EmptyUtils.isEmpty(expresscompany)) {
                        ToastUtil.show("请填写快递公司名称")
                        return
                    }

                    if (EmptyUtils.isEmpty(expressnumber)){
                        ToastUtil.show("请填写快递单号")
                        return
                    }
                }
                toReturnAccessory(expresscompany, expressnumber)
            }
        }
    }

    companion object {
        /**
         * 界面参数传递关键字
         */
        const val EXTRA_WORKER_STORAGE_PARTBEAN = "WorkerStoragePartBean"
    }
}
