/*
 * Shows the feedback screen with its layout and title and marks tv_one as selected; its click
 * handler matches no ids, so clicks do nothing.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.view.View
import android.widget.TextView

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity

class AppFeedBackActivity: BaseHasTitleActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when(v?.id){

        }
    }

    override fun setContentView(): Int = R.layout.activity_app_feedback_layout

    override fun setTitle(): String = "问题反馈"

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_one).setSelected(true)
    }
}
