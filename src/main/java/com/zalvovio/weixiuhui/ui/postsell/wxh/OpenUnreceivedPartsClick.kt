/*
 * Click handler that opens AccessoriesWarehouseActivity from the outer observer's owner, passing 1
 * as the "position" extra, without waiting for any result.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalvovio.weixiuhui.ui.activity.AccessoriesWarehouseActivity

class OpenUnreceivedPartsClick(val outer: WxhPostSellRecordPartObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(outer.outer as Context, AccessoriesWarehouseActivity::class.java)
        intent.putExtra("position", 1)
        outer.outer.startActivity(intent)
    }
}
