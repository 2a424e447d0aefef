/*
 * Lets the user fill in optional courier details for returning a set of old parts, shows where
 * they are being sent, and submits the return. initData reads the part ids and the warehouse id
 * from the launching intent, wires the switch and then loads that warehouse's address. Tapping the
 * return button checks the courier fields only while the switch is on, then toReturnAccessory
 * sends the id list as JSON. On success it posts an EventData tagged RETURN_OLD_PART_SUCCESS,
 * carrying the returned batch number, on the default EventBus and closes the screen.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite

import android.view.View
import android.widget.CompoundButton
import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ReturnOldAcessoryResponseData
import com.zalvovio.weixiuhui.http.bean.WarehousesAdderssBeanData
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_returnaccessorylogistics.*
import org.greenrobot.eventbus.EventBus

class ReturnOldAcessoryLogisticsActivity: BaseHasTitleActivity(), View.OnClickListener {

    companion object{
        /**
         * Intent key for the integer ArrayList of part ids being returned; read in initData and
         * sent as a JSON array in toReturnAccessory.
         */
        const val EXTRA_RETURN_PART_IDS = "returnPartIds"
        /**
         * Action set on the EventData posted after a successful return, so EventBus receivers can
         * tell this event apart from others.
         */
        const val RETURN_OLD_PART_SUCCESS = "return_old_part_sucess"
    }

    /**
     * Part ids from the intent; it stays null if the extra was not supplied.
     */
    private var returnPartIdList: List<Int>? = null
    /**
     * Warehouse id from the "warehouse_id" extra, or -1 when absent; initAddress force-unwraps it,
     * so it must be assigned before that call.
     */
    private var warehouse_id: Long? = null

    override fun setTitle(): String {
        return "物流信息填写"
    }

    override fun setContentView(): Int {
        return R.layout.activity_returnaccessorylogistics
    }

    override fun initView() {
        super.initView()
        tv_to_return.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        warehouse_id = intent.getLongExtra("warehouse_id",-1)
        if (intent != null) {
            var list = intent.getIntegerArrayListExtra(EXTRA_RETURN_PART_IDS)
            returnPartIdList = list
            warehouse_id = intent.getLongExtra("warehouse_id", -1)
            setSwitchView();
        }else{
            ToastUtil.show("请选择要返回的配件！！")
            finish()
        }

        // Runs after warehouse_id has been read, since the address request is keyed by it.
        initAddress()

    }

    /**
     * The listener reacts only to later toggles, so the starting visibility of ll_expressinfo
     * comes from the layout.
     */
    private fun setSwitchView() {
        // The express info fields are only shown when the switch is on
        sv_self_carry.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                if (p1){
                    ll_expressinfo.visibility = View.VISIBLE
                }else{
                    ll_expressinfo.visibility = View.GONE
                }
            }
        })


    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.tv_to_return->{
                var expressCompany = edt_expresscompany.text.toString()
                var expressNumber = edt_expressnumber.text.toString()
                // With the switch off, both fields are sent as empty strings whatever was typed;
                // with it on, both must be filled, company checked first, so only one toast shows
                // at a time.
                if (!sv_self_carry.isChecked){
                    expressCompany = ""
                    expressNumber = ""
                }else{
                    if (EmptyUtils.isEmpty(expressCompany)){
                        ToastUtil.show("请填写快递公司名称")
                        return
                    }
                    if (EmptyUtils.isEmpty(expressNumber)){
                        ToastUtil.show("请填写快递单号")
                        return
                    }
                }
                // Both arguments are non-null strings here, which the !! in toReturnAccessory
                // relies on.
                toReturnAccessory(expressCompany,expressNumber)
            }

        }
    }

    /**
     * Loads the destination warehouse; a failure only stops the refresh indicators and shows
     * nothing else.
     */
    fun initAddress(){
        ApiGo.createApi().partsWarehouses(
                UserManager.getToken(),warehouse_id!!
        ).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(object : BaseObserver(this,false){
              override fun onFailure(errorCode: Int, msg: String?) {
                  order_refresh?.finishRefresh()
                  order_refresh?.finishLoadMore()
              }

              override fun onSuccess(t: String?, msg: String?, source: String?) {
                  order_refresh?.finishRefresh()
                  order_refresh?.finishLoadMore()

                  // Gson yields null for a null body, in which case the three labels keep their
                  // layout text; the receiver line joins linkman and phone with three spaces.
                  val data = Gson().fromJson(t, WarehousesAdderssBeanData::class.java)
                  if (data!=null){
                      tv_warehouse.text = data.warehouseName
                      tv_receive.text = data.warehouseLinkman + "   " + data.warehousePhone
                      tv_warehouse_address.text = data.warehouseAddress
                  }

              }

          })
    }

    /**
     * Submits the return with the ids serialized by Gson, e.g. [3, 8] becomes "[3,8]".
     */
    fun toReturnAccessory(expressCompany : String?,expressNumber : String?){
        ApiGo.createApi().partsReturnOld(
            UserManager.getToken(),
            Gson().toJson(returnPartIdList),
            expressCompany!!,
            expressNumber!!
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this,true){
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    dismissProgressDialog()
                    ToastUtil.show("返件成功")
                    // The response's batchNumber becomes the event content, so receivers learn
                    // which batch was created.
                    var backData = Gson().fromJson(t, ReturnOldAcessoryResponseData::class.java)
                    var eventData = EventData()
                    eventData.action = RETURN_OLD_PART_SUCCESS
                    eventData.content = backData.batchNumber
                    EventBus.getDefault().post(eventData)
                    // Closes only after the event is posted; on failure the screen stays open so
                    // the user can retry.
                    finish()
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    ToastUtil.show("返件失败：" + msg)
                }
            })
    }

}
