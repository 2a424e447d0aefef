/*
 * Shows a message dialog with one action button and an optional close control, and each control
 * reports to HintDialogCallback and then dismisses. The text, button label, callback and
 * close-control visibility all come from the constructor, and onCreateDialog builds an AlertDialog
 * around a custom view filled with them.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.zalvovio.weixiuhui.R

class OrderHintDialog(private var hintDialogCallback: HintDialogCallback? = null, private var des: String = "", private var button_str: String = "",private var isShowExit:Boolean = true) : DialogFragment() {

    private var mRootView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // activity!! throws if the fragment is not attached when the dialog is created.
        val dialog: AlertDialog = AlertDialog.Builder(activity!!).create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        mRootView = View.inflate(activity, R.layout.dialog_order_hint_layout, null)
        mRootView?.findViewById<View>(R.id.v_close)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hintDialogCallback?.onClose()
                dismiss()
            }
        })
        // Even when the close control is hidden, tapping outside or pressing back still cancels
        // the dialog, and that path calls neither callback method.
        if (!isShowExit) {
            mRootView?.findViewById<View>(R.id.v_close)?.visibility = View.GONE
        }
        mRootView?.findViewById<TextView>(R.id.tv_look)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                hintDialogCallback?.onClickButton()
                dismiss()
            }
        })
        mRootView?.findViewById<TextView>(R.id.tv_des)?.text = des
        mRootView?.findViewById<TextView>(R.id.tv_look)?.text = button_str
        initView(mRootView!!)
        dialog.setView(mRootView)
        val window = dialog.window
        window?.setWindowAnimations(R.style.anim_dialog_common)// 添加动画
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun initView(mRootView: View) {}

    /**
     * The host learns which control closed the dialog; dismiss() runs right after each call.
     */
    interface HintDialogCallback {
        fun onClickButton()

        /**
         * 叉叉弹窗
         */
        fun onClose()
    }

}
