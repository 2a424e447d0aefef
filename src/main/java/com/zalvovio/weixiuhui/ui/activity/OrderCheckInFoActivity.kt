/*
 * Shows the worker's onboarding checklist, covering the deposit, the service-rules exam and the
 * category/area check. Each onResume re-fetches the certificate status, sets a pass, pending or
 * failed icon per item, and writes gate values into view tags. onClick reads those tags. The
 * deposit and category/area entries open only once the exam has passed, and the exam entry shows a
 * passed toast instead of reopening the exam. The tags are the only state shared between getData
 * and onClick.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.flutter.util.FlutterUtil
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.dialog.CustomerServiceDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

@Suppress("LocalVariableName")
class OrderCheckInFoActivity : BaseHasTitleActivity(), View.OnClickListener {
    override fun setContentView(): Int = R.layout.activity_order_check_in_layout
    override fun setTitle(): String = "接单入驻"

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_money).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_type_and_area).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_test).setOnClickListener(this)
        // When the stored "personal_site" flag is false, the deposit row is hidden but keeps its
        // space; the flag counts as true if it was never stored.
        if (!UserManager.getUserPreference().getBoolean("personal_site", true)) {
            findViewById<FrameLayout>(R.id.fl_money).visibility = View.INVISIBLE
        }

    }

    fun getData() {
        ApiGo.createApi().certificateStatus(UserManager.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(mContext, false) {
                    // optString returns "" for missing keys, so an absent status falls into each
                    // when's else branch and shows the failed icon.
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        val jsonObject = JSONObject(t)
                        val workerMarginStatus = jsonObject.optString("workerMarginStatus")
                        val workerSkillCheckStatus = jsonObject.optString("workerSkillCheckStatus")
                        val workerTestStatus = jsonObject.optString("workerTestStatus")
                        val workerMarginMin = jsonObject.optString("workerMarginMin")
                        val workerMarginPay = jsonObject.optString("workerMarginPay")
                        when (workerMarginStatus) {
                            "Y" -> findViewById<TextView>(R.id.tv_money_icon).setBackgroundResource(R.drawable.icon_gou)
                            else -> findViewById<TextView>(R.id.tv_money_icon).setBackgroundResource(R.drawable.icon_wtg)
                        }
                        // The exam status alone sets the gates. "Y" opens both entries (tag false)
                        // and marks the exam "go"; any other value sets the gates to true, so they
                        // stay blocked.
                        when (workerTestStatus) {
                            "Y" -> {
                                findViewById<TextView>(R.id.tv_test_icon).setBackgroundResource(R.drawable.icon_gou)
                                findViewById<TextView>(R.id.tv_test).tag = "go"
                                findViewById<TextView>(R.id.tv_money).tag = false
                                findViewById<TextView>(R.id.tv_type_and_area).tag = false
                            }
                            else ->         {
                                findViewById<TextView>(R.id.tv_test_icon).setBackgroundResource(R.drawable.icon_wtg)
                                findViewById<TextView>(R.id.tv_money).tag = true
                                findViewById<TextView>(R.id.tv_type_and_area).tag = true
                            }
                        }
                        // "C" shows the pending-review icon, "Y" the passed icon, and anything
                        // else the failed icon.
                        when (workerSkillCheckStatus) {
                            "C" -> findViewById<TextView>(R.id.tv_type_and_area_icon).setBackgroundResource(R.drawable.icon_daishen)
                            "Y" -> findViewById<TextView>(R.id.tv_type_and_area_icon).setBackgroundResource(R.drawable.icon_gou)
                            else ->findViewById<TextView>(R.id.tv_type_and_area_icon).setBackgroundResource(R.drawable.icon_wtg)
                        }
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }

                })
    }

    /**
     * Refreshing on every resume picks up a status change made on the exam or AuthInfo pages once
     * the user comes back.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_money -> {
                // Only a false tag, set in getData once the exam is passed, opens the entry.
                if(v.tag != false){
                    ToastUtil.show("请先完成服务规范考试！")
                    return
                }
                startActivity(Intent(this, OderMoreRetentionMoneyActivity::class.java))
            }
            R.id.tv_type_and_area -> {
                // Before the first response arrives the tag is null, and null != false, so a tap
                // made that early also only shows the toast.
                if(v.tag != false){
                    ToastUtil.show("请先完成服务规范考试！")
                    return
                }
                // Opens the AuthInfo Flutter page under the same exam gate as the deposit entry.
                FlutterUtil.jumpFlutterByPageName(this,"AuthInfo")
            }
            R.id.tv_platform_policy -> {
                startActivity(Intent(this, OderMorePlatformPolicyActivity::class.java))
            }
            R.id.tv_history -> {
                startActivity(Intent(this, HistoryOrderActivity::class.java))
            }
            R.id.tv_service -> {//联系客服
                // Shows the customer-service dialog through the support fragment manager, using
                // the tag "customer".
                CustomerServiceDialog().show(supportFragmentManager, "customer")
            }
            R.id.tv_test -> {
                // Only a passed exam sets the "go" tag; any other tag opens the RulesExam Flutter
                // page.
                if(findViewById<TextView>(R.id.tv_test).tag == "go"){
                    ToastUtil.show("考试已通过")
                }else{
                    FlutterUtil.jumpFlutterByPageName(this,"RulesExam")
                }
            }
        }
    }
}
