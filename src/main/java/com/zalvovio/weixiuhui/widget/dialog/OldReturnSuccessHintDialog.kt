/*
 * Shows a cancelable hint dialog that displays str in tv_text; tapping the text copies str to the
 * clipboard, and the close view dismisses the dialog.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.util.ClipboardUtil

/**
 * Built with no arguments, the dialog shows and copies an empty string.
 */
class OldReturnSuccessHintDialog(str:String = "") : DialogFragment() {

    /**
     * Read once when the dialog is built, for the shown text, and again at each tap, for the
     * copied text.
     */
    var str: String

    init {
        this.str = str
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {

        val alertDialog: AlertDialog = AlertDialog.Builder(activity!!).create()
        val customAlertDialogViewTitle: AlertDialog = alertDialog
        customAlertDialogViewTitle.setCancelable(true)
        customAlertDialogViewTitle.setCanceledOnTouchOutside(true)

        val mRootView = View.inflate(activity, R.layout.dialog_apply_part_hint_layout, null)
        mRootView?.findViewById<View>(R.id.v_close)?.setOnClickListener {
            alertDialog.dismiss()
        }
        mRootView?.findViewById<TextView>(R.id.tv_text)?.text = str
        mRootView?.findViewById<TextView>(R.id.tv_text)?.setOnClickListener {
            // Copies only while the fragment has an activity; a str changed after onCreateDialog
            // is copied but not shown.
            activity?.let { it1 -> ClipboardUtil.copyToClipboard(it1,str) }
        }
        customAlertDialogViewTitle.setView(mRootView)
        val window = customAlertDialogViewTitle.getWindow()
        window?.setWindowAnimations(R.style.anim_dialog_common)
        window?.setBackgroundDrawable(ColorDrawable(0))

        return customAlertDialogViewTitle
    }

}
