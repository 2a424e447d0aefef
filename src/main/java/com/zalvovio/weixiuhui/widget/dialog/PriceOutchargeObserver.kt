/*
 * Receives the order's fee data from priceOutcharge and fills the total, due and paid prices in
 * the dialog's root view. It then sets the center button's label and click action based on
 * paymentMethod.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.PriceoutchargeBeanData

class PriceOutchargeObserver  constructor(context: Context?, backLogin: Boolean,val dialog: ConfirmOrderOutDoneDialog, val rootView: View) :
    BaseObserver(context, backLogin) {
    /**
     * Failures are ignored, so the price fields and the center button keep their layout defaults.
     */
    override fun onFailure(errorCode: Int, msg: String?) {

    }

    override fun onSuccess(t: String?, msg: String?, source: String?) {
        val priceoutcharge = Gson().fromJson<PriceoutchargeBeanData>(t, PriceoutchargeBeanData::class.java)
        rootView.findViewById<TextView>(R.id.tv_price)?.text ="收费合计：￥  "+ priceoutcharge.totalFee
        // The due amount is the unpaid settle value plus what has already been paid. For example,
        // a downSettleValue of 50 and a payPrice of 30 show "￥80".
        rootView.findViewById<TextView>(R.id.tv_need_submit_price)?.text = "￥" + (priceoutcharge.downSettleValue + priceoutcharge.payPrice)
        rootView.findViewById<TextView>(R.id.tv_was_submit_price)?.text = "￥" + priceoutcharge.payPrice
        // This branch completes the order without payment. It calls onCenter, then dismisses the
        // dialog.
        if (priceoutcharge.paymentMethod == 3) {//支付方式是免费
            val tvCenter = rootView.findViewById<TextView>(R.id.tv_center)
            tvCenter.text = "完工"
            tvCenter?.setOnClickListener {
                if(dialog.mBtnListener!=null){
                    dialog.mBtnListener?.onCenter()
                }
                dialog.dismiss()
            }
        }else if(priceoutcharge.paymentMethod == 2 || priceoutcharge.paymentMethod == 1){
            val tvCenter = rootView.findViewById<TextView>(R.id.tv_center)
            tvCenter.text = "支付\n并完工"
            tvCenter?.setOnClickListener(PayClickListener(this,priceoutcharge))
        }
    }
}
