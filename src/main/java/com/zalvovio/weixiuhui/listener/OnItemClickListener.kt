/*
 * Callback for an item click, given the view, its item and its position.
 */
package com.zalvovio.weixiuhui.listener

import android.view.View

interface OnItemClickListener<T> {

    fun setOnItemClickListener(v: View, t: T, position: Int)

}
