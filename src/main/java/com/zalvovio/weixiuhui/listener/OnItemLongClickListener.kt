/*
 * Callback for an item long click; the returned Boolean is the handler's result.
 */
package com.zalvovio.weixiuhui.listener

import android.view.View

interface OnItemLongClickListener {
    fun setOnItemLongClickListener(v: View, position: Int): Boolean
}
