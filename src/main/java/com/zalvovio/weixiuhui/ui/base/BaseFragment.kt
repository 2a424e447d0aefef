/*
 * Saves whether the fragment was hidden when its state was saved. When the fragment is re-created,
 * it reapplies that hidden or shown state through a fragment transaction, so a restored fragment
 * keeps its visibility instead of falling back to the default.
 */
package com.zalvovio.weixiuhui.ui.base

import android.os.Bundle

import com.trello.rxlifecycle3.components.support.RxFragment

open class BaseFragment : RxFragment() {
    private val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN)
            val ft = fragmentManager?.beginTransaction()
            if (isSupportHidden) {
                ft?.hide(this)
            } else {
                ft?.show(this)
            }
            ft?.commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }

    open fun getData(){

    }
}
