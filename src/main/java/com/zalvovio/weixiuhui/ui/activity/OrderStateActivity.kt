/*
 * Titled screen built from the order state detail layout; initView creates an image selector
 * adapter, activity results are forwarded to it, and clicks on the confirm button are routed
 * through onClick to Done.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.GridImageSelectorAdapter
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity

import org.greenrobot.eventbus.EventBus

class OrderStateActivity : BaseHasTitleActivity(), View.OnClickListener {


    companion object {
        fun forward(context: Context) {
            val intent = Intent(context, OrderStateActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var selectorAdapter: GridImageSelectorAdapter? = null
    override fun initView() {
        super.initView()

        // 图片
        selectorAdapter = GridImageSelectorAdapter()
    }

    override fun initData() {
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_ok -> {
                Done()
            }
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_order_state_detail_layout
    }

    override fun setTitle(): String {
        return "申诉"
    }

    private fun Done() {

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results to the image selector; the non-null assertion requires initView to have
        // run before any result arrives.
        selectorAdapter!!.onActivityResult(requestCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
