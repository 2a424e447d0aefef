/*
 * Runnable that, when run, posts an Event carrying its store URL to the default EventBus.
 */
package com.zalvovio.weixiuhui.ui.fragment

import com.zalvovio.weixiuhui.ui.common.Event

import org.greenrobot.eventbus.EventBus

class GiftStorePageRunnable(private val murl_store: String) : Runnable {

    override fun run() {
        EventBus.getDefault().post(Event(murl_store))
    }
}
