/*
 * Submits a deposit recharge request. The amount field may be prefilled from the "total_far"
 * extra, the date is picked with a year-month-day picker, and the channel comes from a two-item
 * spinner. toSubmit checks the amount, then the date, and turns the chosen spinner label into a
 * channel code. It sends addDepositApply with the user token and maintain-site id on the io
 * scheduler and handles the reply on the main thread. The loading dialog is shown before the call
 * and dismissed on both success and error. Success toasts the server message and closes the
 * screen. showDialog shows an account-info layout in a plain dialog.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatSpinner
import com.bigkoo.pickerview.TimePickerView
import com.valrivio.library.utils.EmptyUtils
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld
import com.zalvovio.weixiuhui.util.ExceptionUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AccessoryChargeActivity : BaseActivityOld(), View.OnClickListener {
    /**
     * Replaced in onActivityCreate by the "total_far" extra, which may be null. It is only used to
     * prefill the amount field.
     */
    var total_far: String? = ""
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_left_clk -> finish()
            // The boolean array turns on year, month and day and turns off hour, minute and
            // second. The picker opens at the current time.
            R.id.tv_chargetime ->
                //选择填写充值日期
                //精确到年月日
                TimePickerView.Builder(this@AccessoryChargeActivity, TimePickerView.OnTimeSelectListener { date, v ->
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    // Formatted as yyyy-MM-dd and written into tv_chargetime. toSubmit reads that
                    // text back as the request date.
                    val formatDate = simpleDateFormat.format(date)
                    findViewById<TextView>(R.id.tv_chargetime).text = formatDate
                }).setType(booleanArrayOf(true, true, true, false, false, false)).build()
                        .apply { setDate(Calendar.getInstance()) }.show()
            R.id.tv_to_charge -> {
                //充值
                toSubmit()
            }
            R.id.tv_viewaccount -> {
                showDialog()
            }
        }
    }


    override fun onActivityCreate(savedInstanceState: Bundle?) {
        ////初始化titlebar
        initTitleBar("充值", null)
        val spiner_chargeway = findViewById<AppCompatSpinner>(R.id.spiner_chargeway)
        spiner_chargeway.adapter = SpinerDataAdapter()
        findViewById<TextView>(R.id.tv_viewaccount).paint.flags = Paint.UNDERLINE_TEXT_FLAG//下划线
        findViewById<TextView>(R.id.tv_viewaccount).paint.isAntiAlias = true//抗锯齿
        total_far = intent.getStringExtra("total_far")
        if (!TextUtils.isEmpty(total_far)) {
            findViewById<EditText>(R.id.edt_charge_amont).setText(total_far)
        }
        title_left_clk.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_chargetime).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_to_charge).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_viewaccount).setOnClickListener(this)
    }

    private fun toSubmit() {
        val chargeDate = findViewById<TextView>(R.id.tv_chargetime).text.toString()
        val chargeAmount = findViewById<EditText>(R.id.edt_charge_amont).text.toString()

        // Worked cases: "" fails the first check and toasts the empty message. "0" or "0.00" parse
        // to 0f and toast the zero message. "abc" gives null, which becomes 0f here, but null is
        // not 0f in the else branch, so it also toasts the empty message.
        if (!EmptyUtils.isEmpty(chargeAmount) && (chargeAmount.toFloatOrNull() ?: 0f) != 0f) {
            // The date is checked only after the amount passes. A missing date stops before any
            // request is sent.
            if (EmptyUtils.isEmpty(chargeDate)) {
                ToastUtil.show("请选择充值日期")
                return
            }
            if (EmptyUtils.isEmpty(chargeAmount)) {
                ToastUtil.show("请填写充值金额")
                return
            }
            val spiner_chargeway = findViewById<AppCompatSpinner>(R.id.spiner_chargeway)
            //充值方式
            var channel = spiner_chargeway.selectedItem as String
            // Only these two labels are mapped to codes, and they must match the adapter's strings
            // exactly. Any other label would be sent unchanged.
            if (channel == "示例公司账号") {
                channel = "depositRechargeChannelWxhCompanyAccount"
            } else if (channel == "现金") {
                channel = "depositRechargeChannelCash"
            }
            showLoadingDialog("提交中...")
            // The amount is sent as the raw text the user typed, for example "12.50", not as the
            // parsed float. The site id is converted to a string.
            RestApi.getStringService().addDepositApply(UserManager.getToken(), UserManager.getMaintainSiteId().toString(), chargeDate, channel, chargeAmount)
                    .map(HttpFunc1())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ //返回结果
                        // Both callbacks dismiss the loading dialog, so it never stays up after
                        // the request ends.
                        dismissProgressDialog()
                        ToastUtil.show(it)
                        finish()
                    }, {
                        dismissProgressDialog()
                        ExceptionUtils.showToastAccessNetWorkException(it, "充值信息提交失败")
                    })
        } else {
            if (!EmptyUtils.isEmpty(chargeAmount) && chargeAmount.toFloatOrNull() == 0f) ToastUtil.show("充值金额不能为0")
            else ToastUtil.show("充值金额不能为空")
        }
    }

    /**
     * Builds a new dialog on each click; no reference is kept, so it is dismissed only through the
     * dialog itself.
     */
    fun showDialog() {
        val dialog = AppCompatDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_weixiuhui_acount, null)
        dialog.setContentView(view)
        dialog.show()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_accessorycharge
    }

    /**
     * Holds the fixed channel labels in display order. toSubmit compares selectedItem with these
     * exact strings, so renaming one here means changing that comparison too.
     */
    class SpinerDataAdapter : BaseAdapter(), SpinnerAdapter {
        var itemList: MutableList<String> = ArrayList()

        init {
            itemList.add("示例公司账号")
            itemList.add("现金")
        }


        var mInflater: LayoutInflater? = null


        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // The inflater is created once, from the first parent's context, and reused for later
            // rows.
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent?.context);
            }
            // Each call inflates a new spinner_chargeway row and fills tv_chargeitem with the
            // label at that position.
            val convertView = mInflater!!.inflate(R.layout.spinner_chargeway, null);
            (convertView.findViewById(R.id.tv_chargeitem) as TextView).text = getItem(position);
            return convertView;

        }

        override fun getCount(): Int {
            return itemList.size
        }

        override fun getItem(position: Int): String {
            return itemList.get(position)
        }

        /**
         * The row id is simply the position, so the ids here are 0 and 1.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

    }

}
