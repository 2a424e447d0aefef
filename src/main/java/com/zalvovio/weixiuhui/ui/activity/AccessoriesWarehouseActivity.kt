package com.zalvovio.weixiuhui.ui.activity

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseActivity
import com.zalvovio.weixiuhui.ui.fragment.AccessoriesWarehouseFragment

/**
 * 配件仓库：hosts AccessoriesWarehouseFragment. The fragment reads the optional "position" extra
 * (the tab to open) from this screen's intent itself.
 */
class AccessoriesWarehouseActivity : BaseActivity() {

    override fun setView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initView() {
        setStatusBar(true)
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment_host) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_host, AccessoriesWarehouseFragment())
                .commit()
        }
    }
}
