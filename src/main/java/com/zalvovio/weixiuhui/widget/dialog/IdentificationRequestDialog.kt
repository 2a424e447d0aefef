/*
 * Shows a cancelable dialog with a fixed layout whose close view reports to an optional
 * DialogCallback and then dismisses the fragment. The window gets the common dialog animation and
 * a transparent background.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalvovio.weixiuhui.R

/**
 * The callback defaults to null, so the class can also be built with no arguments; the close view
 * then only dismisses.
 */
class IdentificationRequestDialog(dialogCallback: DialogCallback? = null) : DialogFragment() {

    private var mRootView: View? = null
    interface DialogCallback {
        fun onCloseClick()
    }
    private var dialogCallback: DialogCallback? = null
    init {
        this.dialogCallback = dialogCallback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val alertDialog: AlertDialog = AlertDialog.Builder(activity!!).create()
        val customAlertDialogViewTitle: AlertDialog = alertDialog
        customAlertDialogViewTitle.setCancelable(true)
        customAlertDialogViewTitle.setCanceledOnTouchOutside(true)
        mRootView = View.inflate(activity, R.layout.dialog_identification_request_layout, null)
        // The callback runs before dismiss, while the dialog is still showing.
        mRootView?.findViewById<View>(R.id.v_close)?.setOnClickListener {
            dialogCallback?.onCloseClick()
            dismiss()
        }
        initView(mRootView!!)
        customAlertDialogViewTitle.setView(mRootView)

        val window = customAlertDialogViewTitle.getWindow()
        window?.setWindowAnimations(R.style.anim_dialog_common)
        window?.setBackgroundDrawable(ColorDrawable(0))
        return customAlertDialogViewTitle
    }

    private fun initView(mRootView: View) {

    }

}
