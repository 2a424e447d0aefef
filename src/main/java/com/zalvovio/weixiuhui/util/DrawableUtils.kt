package com.zalvovio.weixiuhui.util

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Puts a drawable resource beside a TextView's text at its own size, replacing the other compound
 * drawables. A null view is skipped; a null context falls back to the view's.
 */
object DrawableUtils {

    fun setDrawableLeft(context: Context?, textView: TextView?, drawableId: Int) {
        val view = textView ?: return
        val drawable = ContextCompat.getDrawable(context ?: view.context, drawableId) ?: return
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        view.setCompoundDrawables(drawable, null, null, null)
    }

    fun setDrawableTop(context: Context?, textView: TextView?, drawableId: Int) {
        val view = textView ?: return
        val drawable = ContextCompat.getDrawable(context ?: view.context, drawableId) ?: return
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        view.setCompoundDrawables(null, drawable, null, null)
    }
}
