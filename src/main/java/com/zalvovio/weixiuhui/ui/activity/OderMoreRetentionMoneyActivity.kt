/*
 * Sets the status bar with setStatusBar(true) and puts OrderMoreRetentionMoney into
 * fl_fragment_host of the shared host layout.
 */
package com.zalvovio.weixiuhui.ui.activity

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseActivity
import com.zalvovio.weixiuhui.ui.fragment.OrderMoreRetentionMoney

/**
 * 质量保证金：hosts OrderMoreRetentionMoney.
 */
class OderMoreRetentionMoneyActivity : BaseActivity() {

    override fun setView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initView() {
        setStatusBar(true)
        // The fragment is added only while the container is empty, so a re-created screen keeps
        // its restored fragment and gets no duplicate.
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment_host) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_host, OrderMoreRetentionMoney())
                .commit()
        }
    }
}
