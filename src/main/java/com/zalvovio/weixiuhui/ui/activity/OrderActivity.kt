package com.zalvovio.weixiuhui.ui.activity

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseActivity
import com.zalvovio.weixiuhui.ui.fragment.OrderFragment

/**
 * 工单首页：hosts OrderFragment, which brings its own title bar and closes this screen from it.
 */
class OrderActivity : BaseActivity() {

    override fun setView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initView() {
        setStatusBar(true)
        // After a re-creation the fragment manager has restored the fragment already.
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment_host) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_host, OrderFragment())
                .commit()
        }
    }
}
