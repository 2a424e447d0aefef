/*
 * Shows the logged-in worker's name, phone, level and photo, and lets them turn the grab flag on
 * or off, open customer service, or jump to other pages. initData calls GrabData, which fetches
 * worker info on an IO thread and fills the views on the main thread. The switch gets its change
 * listener only after the server value has been applied, so restoring that value does not send a
 * request back. Each later toggle calls sendcheck with "Y" or "N". The "personal_site" preference,
 * true when unset, both hides the identification row in initView and picks onClick's branch for
 * it.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Intent
import android.view.View
import android.widget.CompoundButton

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.ActivityManager
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.bean.WorkerInfoBean
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.common.Event
import com.zalvovio.weixiuhui.ui.main.WebPageModule
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.dialog.CustomerServiceDialog

import kotlinx.android.synthetic.main.activity_settings_layout.*

import org.greenrobot.eventbus.EventBus

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class SettingsActivity : BaseHasTitleActivity(), View.OnClickListener {
    override fun setTitle(): String {
        return "设置"
    }

    override fun setContentView(): Int {
        return R.layout.activity_settings_layout
    }

    /**
     * A null view gives a null id, which matches no branch, so the click is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_acc -> {
                CustomerServiceDialog().show(supportFragmentManager, "customer")
            }
            R.id.tv_standard -> {
                // Runs off the main thread: every activity except WebPageModule is finished,
                // then an Event with the "服务规范" page URL is posted over EventBus for subscribers.
                // This screen finishes itself right away.
                Thread(Runnable {
                    ActivityManager.getInstance().finishActivityWithout(WebPageModule::class.java)
                    EventBus.getDefault().post(Event(CommonData.getMhUrl("服务规范")))
                }).start()
                finish()
            }
            // When "personal_site" is true it behaves like tv_standard with the "认证" URL.
            // Otherwise it opens HistoryOrderActivity with FLAG_ACTIVITY_SINGLE_TOP, which reuses
            // the instance if it already sits on top of the stack.
            R.id.tv_identification ->
            if (UserManager.getUserPreference().getBoolean("personal_site", true)) {
                Thread(Runnable {
                    ActivityManager.getInstance().finishActivityWithout(WebPageModule::class.java)
                    EventBus.getDefault().post(Event(CommonData.getMhUrl("认证")))
                }).start()
                finish()
            } else {
                val intent = Intent(this@SettingsActivity, HistoryOrderActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            R.id.tv_done -> startActivity(Intent(this, HistoryOrderActivity::class.java))
        }
    }

    override fun initView() {
        super.initView()
        tv_acc.setOnClickListener(this)
        tv_identification.setOnClickListener(this)
        tv_standard.setOnClickListener(this)
        tv_done.setOnClickListener(this)
        // The row is hidden only when the preference is explicitly false; an unset key counts as
        // true and keeps it visible.
        if(!UserManager.getUserPreference().getBoolean("personal_site",true)){
            tv_identification.visibility=View.GONE
        }
    }

    override fun initData() {
        super.initData()
        GrabData()
    }

    /**
     * Holds the latest non-null worker info. It is null until the first response and stays
     * unchanged when a response is null or the request fails.
     */
    var mworkerInfoBean: WorkerInfoBean? = null;
    private fun GrabData() {
        RestApi.getGsonService().queryWorkerInfo(UserManager.getToken()).map(HttpFunc1()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(Action1<WorkerInfoBean?> {
            // A null result returns before the views are filled and before the switch listener is
            // attached, so the switch then stays unwired.
            if (it == null) {
                return@Action1
            }
            mworkerInfoBean = it
            tv_person_name.text = mworkerInfoBean?.maintainWorkerName
            tv_phone.text = UserManager.getData("maintain_worker_phone")
            tv_position.text = mworkerInfoBean?.maintainWorkerLevelText
            PicassoHelper.loadCircle(this@SettingsActivity, mworkerInfoBean?.maintainWorkerIdPhoto, iv_pic)
            // A null or empty grabFlag leaves the switch in its layout state. Any other value than
            // exactly "Y" unchecks it, for example "N" or "y".
            if (!StringUtils.isEmpty(mworkerInfoBean?.grabFlag)) {
                tab_switch.isChecked = mworkerInfoBean?.grabFlag == "Y"
            }
            // This is attached after isChecked is set above, so only user toggles from here on
            // reach the server.
            tab_switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                    if (p1) {
                        sendcheck("Y")
                    } else {
                        sendcheck("N")
                    }
                }

            })

        }, Action1<Throwable?> {
            // Errors are only logged, and the views keep their layout content.
            Logger.e(it?.message)
        })
    }

    /**
     * Sends the flag string with the user token. Any successful result shows the success toast
     * whatever string comes back. A failure toast appends the throwable's toString.
     */
    fun sendcheck(isChecked: String) {
        RestApi.getStringService().eidtGrabFlagByWorkerId(UserManager.getToken(), isChecked).map(HttpFunc1()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(Action1<String?> {
            ToastUtil.show("开关设置成功")
        }, Action1<Throwable?> {
            ToastUtil.show("开关设置失败" + it)
        })
    }
}
