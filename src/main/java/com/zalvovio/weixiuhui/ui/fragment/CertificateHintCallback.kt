/*
 * Handles the certification reminder dialog. Closing does nothing, and the button opens
 * OrderMoreMainActivity, the same screen the fragment's iv_left button opens.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Intent

import com.zalvovio.weixiuhui.ui.activity.OrderMoreMainActivity
import com.zalvovio.weixiuhui.widget.dialog.OrderHintDialog

class CertificateHintCallback(private val observer: CertificateStatusObserver) : OrderHintDialog.HintDialogCallback {
    override fun onClose() {
    }

    override fun onClickButton() {
        observer.orderFragment.startActivity(Intent(observer.orderFragment.activity, OrderMoreMainActivity::class.java))
    }

}
