package com.zalvovio.weixiuhui.ui.activity

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseActivity
import com.zalvovio.weixiuhui.ui.fragment.OrderFragment
import com.zalvovio.weixiuhui.util.SharedPreferencesUtils

/**
 * 工单首页：hosts OrderFragment, which brings its own title bar and closes this screen from it.
 * As the orders host it sets "derivation" to "1", as NewMainActivity does, so that a finish
 * confirmed in ConfirmFinishActivity moves on to the evaluation QR page.
 */
class OrderActivity : BaseActivity() {

    override fun setView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initView() {
        setStatusBar(true)
        SharedPreferencesUtils.setParam(this, "derivation", "1")
        // After a re-creation the fragment manager has restored the fragment already.
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment_host) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_host, OrderFragment())
                .commit()
        }
    }

    override fun onRestart() {
        super.onRestart()
        SharedPreferencesUtils.setParam(this, "derivation", "1")
    }
}
