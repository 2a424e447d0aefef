/*
 * Sets the status bar with setStatusBar(true) and puts OrderMorePlatformPolicyFragment into
 * fl_fragment_host of the shared host layout.
 */
package com.zalvovio.weixiuhui.ui.activity

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseActivity
import com.zalvovio.weixiuhui.ui.fragment.OrderMorePlatformPolicyFragment

/**
 * 平台政策：hosts OrderMorePlatformPolicyFragment.
 */
class OderMorePlatformPolicyActivity : BaseActivity() {

    override fun setView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initView() {
        setStatusBar(true)
        // The fragment is added only into an empty container; when the screen is re-created, the
        // restored one is kept and no second copy is stacked.
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment_host) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_host, OrderMorePlatformPolicyFragment())
                .commit()
        }
    }
}
