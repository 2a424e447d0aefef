/*
 * Shows a dismissible check-in error dialog whose controls report to an optional DialogCallback.
 * Its relocation label is updated from EventLocationData events posted on EventBus. The dialog
 * registers with EventBus while building its view in onCreateDialog and unregisters in
 * onDestroyView. Five taps on the title within DURATION act as a hidden shortcut to jumpLocation.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.eventbean.EventLocationData

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheckInErrorDialog(dialogCallback: DialogCallback? = null) : DialogFragment() {

    private var dialogCallback: DialogCallback? = dialogCallback
    private var mRootView: View? = null
    internal val COUNTS = 5//点击次数
    internal val DURATION = (1000).toLong()//规定有效时间
    /**
     * Holds the last COUNTS tap times in uptime milliseconds, with the oldest at index 0 and zeros
     * before any taps.
     */
    internal var mHits = LongArray(COUNTS)


    /**
     * Shifts the history left by one and stores the current uptime last. The shortcut fires when
     * the oldest stored tap is within DURATION of now. For example, taps at 0, 200, 400, 600 and
     * 900 ms give 0 >= 900 - 1000, so it fires.
     */
    private fun continuousClick(count: Int, time: Long) {
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        if (mHits[0] >= SystemClock.uptimeMillis() - DURATION) {
            // Resetting the history means the next trigger needs five fresh taps.
            mHits = LongArray(COUNTS)
            // Without a callback, the taps are consumed but the dialog stays open.
            if (dialogCallback != null) {
                //这里处理点击事件
                dialogCallback?.jumpLocation()
                dismiss()
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val alertDialog = AlertDialog.Builder(activity!!).create()
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)
        mRootView = View.inflate(activity, R.layout.dialog_checkin_error_layout, null)

        mRootView?.findViewById<TextView>(R.id.title)?.setOnClickListener {
            continuousClick(COUNTS, DURATION)
        }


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

        // This control does not dismiss the dialog, so the dialog stays up to show the result that
        // onEventData writes into this label.
        mRootView?.findViewById<TextView>(R.id.tv_location)?.setOnClickListener {
            if (dialogCallback != null) {
                dialogCallback?.onRelocation()
            }
        }


        alertDialog.setView(mRootView)
        alertDialog.window?.setWindowAnimations(R.style.anim_dialog_common)
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        EventBus.getDefault().register(this)
        return alertDialog
    }

    /**
     * Runs on the main thread, so the label can be changed directly. Its text depends only on
     * isLocation().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventData(event: EventLocationData) {
        if (event.isLocation()) {
            mRootView?.findViewById<TextView>(R.id.tv_location)?.text = "定位成功"
        } else {
            mRootView?.findViewById<TextView>(R.id.tv_location)?.text = "定位失败，点击重新定位"
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    interface DialogCallback {
        fun jumpLocation()

        //关闭按钮
        fun onCloseClick()

        fun onButtonClick()

        fun onRelocation()
    }
}
