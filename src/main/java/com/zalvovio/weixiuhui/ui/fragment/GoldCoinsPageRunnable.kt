/*
 * When run, it wraps the given URL string in an Event and posts it on the default EventBus.
 */
package com.zalvovio.weixiuhui.ui.fragment

import com.zalvovio.weixiuhui.ui.common.Event

import org.greenrobot.eventbus.EventBus

class GoldCoinsPageRunnable(private val url_store: String) : Runnable {

    override fun run() {
        EventBus.getDefault().post(Event(url_store))
    }
}
