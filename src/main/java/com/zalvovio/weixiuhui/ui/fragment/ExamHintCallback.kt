/*
 * Handles the exam reminder dialog. Closing does nothing, and the button starts
 * ShowFlutterActivity with a route extra: a JSON object naming the exam page with an empty value.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Intent

import com.zalvovio.weixiuhui.flutter.ShowFlutterActivity
import com.zalvovio.weixiuhui.widget.dialog.OrderHintDialog

class ExamHintCallback(private val observer: CertificateStatusObserver) : OrderHintDialog.HintDialogCallback {
    override fun onClose() {
    }

    override fun onClickButton() {
        val intent = Intent(observer.orderFragment.context, ShowFlutterActivity::class.java)
        intent.putExtra("route", "{\n\t\"page_name\": \"RulesExam\",\"value\": \"\"\n}")
        observer.orderFragment.startActivity(intent)
    }

}
