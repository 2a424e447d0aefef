package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.view.View

/**
 * A shared single instance that ignores every click.
 */
object NoOpClickListener5 : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
