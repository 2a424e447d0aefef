/*
 * Shows a dismissible complaint dialog with a close control and a button. Each control reports to
 * an optional DialogCallback and then dismisses the dialog. The view is inflated fresh on every
 * onCreateDialog call. The window background is made transparent, so only the inflated layout's
 * own background shows.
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

class ComplaintDialog(dialogCallback: DialogCallback? = null) : DialogFragment() {

    private var dialogCallback: DialogCallback? = dialogCallback
    private var mRootView: View? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val alertDialog = AlertDialog.Builder(activity!!).create()
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)
        mRootView = View.inflate(activity, R.layout.dialog_complaint_layout, null)
        // The dialog is dismissed even when no callback was given.
        mRootView?.findViewById<View>(R.id.v_close)?.setOnClickListener {
            if (dialogCallback != null) {
                dialogCallback?.onCloseClick()
            }
            dismiss()
        }
        mRootView?.findViewById<TextView>(R.id.tv_look)?.setOnClickListener {
            if (dialogCallback != null) {
                dialogCallback?.onButtonClick()
            }
            dismiss()
        }

        // mRootView was assigned just above, so the non-null assertion holds here.
        initView(mRootView!!)
        // The view is attached before the window settings, and the dialog is returned unshown for
        // the fragment to display.
        alertDialog.setView(mRootView)
        alertDialog.window?.setWindowAnimations(R.style.anim_dialog_common)
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return alertDialog
    }

    private fun initView(mRootView: View) {

    }


    interface DialogCallback {
        //关闭按钮
        fun onCloseClick()
        fun onButtonClick()
    }
}
