package com.zalvovio.weixiuhui.ui.activity

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseActivity
import com.zalvovio.weixiuhui.ui.fragment.SuperWebviewFragment

/**
 * Web page screen: hosts SuperWebviewFragment, which opens its home page; an "url" extra is
 * loaded in its place.
 */
class SuperWebviewActivity : BaseActivity() {

    override fun setView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initView() {
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment_host) == null) {
            val fragment = SuperWebviewFragment()
            // commitNow runs the fragment's onCreate (which loads the home page) before the url
            // below replaces it.
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_host, fragment)
                .commitNow()
            val url = intent.getStringExtra("url")
            if (!url.isNullOrEmpty()) {
                fragment.loadUrl(url)
            }
        }
    }
}
