package com.zalvovio.weixiuhui.widget.dialog

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.zalvovio.weixiuhui.app.ActivityManager

/**
 * Asks whether to leave the app. Confirming finishes every activity ActivityManager tracks and
 * the one the dialog was shown from; cancelling keeps everything as it is.
 */
class ExitDialog(private val context: Context) {

    fun show(activity: Activity) {
        val appName = context.applicationInfo.loadLabel(context.packageManager)
        AlertDialog.Builder(activity)
            .setTitle("退出程序?")
            .setMessage("确定退出$appName?")
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                ActivityManager.getInstance().finishAllActivity()
                activity.finish()
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
