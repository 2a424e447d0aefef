/*
 * Picks a background icon for a message label from its type text; several timeout types each have
 * their own drawable.
 */
package com.zalvovio.weixiuhui.util

import android.widget.TextView
import com.zalvovio.weixiuhui.R

object MessageTypeUtils{
    /**
     * A type with no matching case leaves the view's current background unchanged, which matters
     * when list views are reused.
     */
    fun setImageByType(textView: TextView, type: String) {
        when (type) {
            "工单消息", "工单提醒" -> textView.setBackgroundResource(R.drawable.ic_gdtx_x)
            "完工超时" -> textView.setBackgroundResource(R.drawable.icon_jdcs_five)
            "接单超时" -> textView.setBackgroundResource(R.drawable.icon_jdcs)
            "签到超时" -> textView.setBackgroundResource(R.drawable.icon_jdcs_for)
            "返件超时" -> textView.setBackgroundResource(R.drawable.icon_jdcs_three)
            "预约超时" -> textView.setBackgroundResource(R.drawable.icon_jdcs_two)
            "重要通知" -> textView.setBackgroundResource(R.drawable.icon_tx_x)
        }
    }
}
