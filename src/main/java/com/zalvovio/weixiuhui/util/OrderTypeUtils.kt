/*
 * Maps an order type label to a background, either by setting a TextView's text and drawable, by
 * painting any View with a color resource, or by returning that color resource id for the caller
 * to apply.
 */
package com.zalvovio.weixiuhui.util

import android.view.View
import android.widget.TextView

import com.zalvovio.weixiuhui.R

object OrderTypeUtils {

    /**
     * The text is type and subType joined with no separator. A type not matched below keeps the
     * TextView's existing background, because the when has no else branch.
     */
    fun setImageByType(textView: TextView, type: String, subType: String = "") {
        textView.text = type + subType
        when(type){
            "安装" -> textView.setBackgroundResource(R.drawable.shape_31b06a)
            "清洗" -> textView.setBackgroundResource(R.drawable.shape_4c90f6)
            "维修" -> textView.setBackgroundResource(R.drawable.shape_ff8934)
            "鉴定" -> textView.setBackgroundResource(R.drawable.shape_ff8934)
            "保养" -> textView.setBackgroundResource(R.drawable.shape_4c90f6)
            "移机" -> textView.setBackgroundResource(R.drawable.shape_c09112)
            "工程" -> textView.setBackgroundResource(R.drawable.shape_8050d7)
        }
    }


    /**
     * This table has no "工程" entry, so that type and any other unlisted type leave the view's
     * background unchanged.
     */
    fun setBgByType(view: View, type: String) {
        when(type){
            "安装" -> view.setBackgroundResource(R.color.color_31b06a)
            "清洗" -> view.setBackgroundResource(R.color.color_4c90f6)
            "维修" -> view.setBackgroundResource(R.color.color_ff8934)
            "鉴定" -> view.setBackgroundResource(R.color.color_ff8934)
            "保养" -> view.setBackgroundResource(R.color.color_4c90f6)
            "移机" -> view.setBackgroundResource(R.color.color_c09112)
        }
    }

    fun getBgColorByType(type: String): Int {
        // Returns a resource id, not a resolved color. Unlisted types, including "鉴定", fall to
        // else and get the same id as "维修".
        return when(type){
            "安装" -> R.color.color_31b06a
            "清洗" -> R.color.color_4c90f6
            "维修" -> R.color.color_ff8934
            "保养" -> R.color.color_4c90f6
            "移机" -> R.color.color_c09112
            else -> R.color.color_ff8934
        }
    }

}
