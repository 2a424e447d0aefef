/*
 * Click listener that deliberately ignores clicks, shared as a single instance.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.view.View

internal object PendingPartsTipNoOpClick : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
