/*
 * Drives a red count badge: counts 1 to 9 show as the digit, larger counts show an ellipsis, and
 * zero or negative hides it.
 */
package com.zalvovio.weixiuhui.util

import android.view.View
import android.widget.TextView

object RedHotUtil {


    fun initRedStr(red: TextView, i: Int) {
        if (1 <= i && 9 >= i) {
            red.visibility = View.VISIBLE
            red.text = i.toString()
        } else if (i > 9) {
            red.visibility = View.VISIBLE
            red.text = "···"
        } else {
            red.visibility = View.GONE
        }
    }

}
