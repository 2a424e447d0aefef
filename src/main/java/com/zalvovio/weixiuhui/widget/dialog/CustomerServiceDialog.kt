/*
 * Offers a customer-service call. The call row passes a fixed tel: URI to CommonUtil.DIAL and then
 * closes, while the cancel row only closes.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.util.CommonUtil

/**
 * Describe:客服电话选择dialog
 */

class CustomerServiceDialog : DialogFragment() {
    private var mRootView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val dialog = AlertDialog.Builder(activity!!).create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        mRootView = View.inflate(activity, R.layout.dialog_customer_service_layout, null)

        mRootView?.findViewById<LinearLayout>(R.id.ll_cancel)?.setOnClickListener {
            // Both rows call the fragment's own dismiss, which removes the fragment from its
            // manager rather than only hiding the dialog.
            dismiss()
        }

        mRootView?.findViewById<LinearLayout>(R.id.ll_call_phone)?.setOnClickListener {
            CommonUtil.DIAL(Uri.parse("tel:4000000000"), context)
            dismiss()
        }

        initView(mRootView!!)
        dialog.setView(mRootView)
        val window = dialog.window
        window?.setWindowAnimations(R.style.anim_dialog_common) // 添加动画
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    /**
     * This is empty, and it is called once per creation after the click listeners are wired, so
     * any setup added here runs before setView.
     */
    private fun initView(mRootView: View) {}

}
