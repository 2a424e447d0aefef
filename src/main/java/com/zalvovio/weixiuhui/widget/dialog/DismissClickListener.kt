/*
 * Dismisses the AlertDialog it was built with when its view is clicked.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.view.View

import androidx.appcompat.app.AlertDialog

class DismissClickListener constructor(val alertDialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
    }

}
