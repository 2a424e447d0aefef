package com.zalvovio.weixiuhui.ui.activity

import androidx.navigation.fragment.NavHostFragment

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseActivity

/**
 * 更多资料：a navigation host on the graph res/xml/nav_order_more (Debian's aapt has no navigation
 * resource type; the graph is read as a plain XML resource), which starts at
 * FragmentOrderMoreFragment and leads on to the retention money page. The host is the primary
 * navigation fragment, so back returns through the graph before it closes this screen.
 */
class OrderMoreMainActivity : BaseActivity() {

    override fun setView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initView() {
        setStatusBar(true)
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment_host) == null) {
            val host = NavHostFragment.create(R.xml.nav_order_more)
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_host, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }
}
