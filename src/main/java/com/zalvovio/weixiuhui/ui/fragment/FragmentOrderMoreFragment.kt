/*
 * Shows a screen of extra profile rows: type and area, exam, money, order history and customer
 * service, each opened by a click. initData fetches certificate status and sets each row's icon to
 * passed, failed or pending. Opening a Flutter page sets isJumpFlutter, so onResume refetches once
 * on return and the icons reflect changes made there. The exam row reads a tag written by initData
 * to choose between a toast and the exam page.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.navigation.Navigation

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.flutter.util.FlutterUtil
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.ui.activity.HistoryOrderActivity
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleFragment
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.dialog.CustomerServiceDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_order_more_layout.*

import org.json.JSONObject

class FragmentOrderMoreFragment : BaseHasTitleFragment(), View.OnClickListener {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Set when a click opens a Flutter page; onResume reads and clears it, so status is refetched
     * exactly once after returning.
     */
    var isJumpFlutter = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are optional; without them both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView() {
        super.initView()
        tv_type_and_area.setOnClickListener(this)
        tv_test.setOnClickListener(this)
        tv_money.setOnClickListener(this)
        tv_history.setOnClickListener(this)
        tv_acc.setOnClickListener(this)

        setTitle("更多资料")
        // The back arrow finishes the whole host activity rather than popping navigation.
        setLeftCilckListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.finish()
            }
        })

        // The preference defaults to true, so the money row hides only when personal_site was
        // stored as false; INVISIBLE keeps its space in the layout.
        if (!UserManager.getUserPreference().getBoolean("personal_site", true)) {
            fl_money.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        if (isJumpFlutter) {
            // Clearing before initData keeps later resumes, such as after history or the dialog,
            // from refetching.
            isJumpFlutter = false
            initData()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_type_and_area -> {
                FlutterUtil.jumpFlutterByPageName(context!!, "AuthInfo")
                isJumpFlutter = true
            }
            R.id.tv_test -> {
                // The tag becomes "go" only after initData sees workerTestStatus "Y"; until that
                // response arrives the exam page opens.
                if (tv_test.tag == "go") {
                    ToastUtil.show("考试已通过")
                } else {
                    FlutterUtil.jumpFlutterByPageName(context!!, "RulesExam")
                }
                // Set in both branches, so status refreshes on return even when only the toast was
                // shown.
                isJumpFlutter = true
            }
            R.id.tv_money -> {
                // The controller is found from the clicked view; this row does not set
                // isJumpFlutter, so coming back does not refetch.
                v?.let {
                    Navigation.findNavController(it).navigate(R.id.action_FragmentOrderMoreFragment_to_FragmentOrderOtherRetentionMoney)
                }
            }
            R.id.tv_history -> {
                startActivity(Intent(context, HistoryOrderActivity::class.java))
            }
            R.id.tv_acc -> {
                val customerServiceDialog = CustomerServiceDialog()
                customerServiceDialog.show(childFragmentManager, "customer")
            }
        }
    }

    override fun initData() {
        // The request runs on the IO scheduler and callbacks arrive on the main thread, where the
        // views are touched.
        ApiGo.createApi().certificateStatus(UserManager.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(context, false) {
                    override fun onSuccess(response: String?, msg: String?, source: String?) {
                        val resJson = JSONObject(response)
                        val workerMarginStatus = resJson.optString("workerMarginStatus")
                        val workerSkillCheckStatus = resJson.optString("workerSkillCheckStatus")
                        val workerTestStatus = resJson.optString("workerTestStatus")
                        val workerMarginMin = resJson.optString("workerMarginMin")
                        val workerMarginPay = resJson.optString("workerMarginPay")
                        // Each status is compared against "Y"; any other value or a missing key
                        // shows the failed icon, e.g. workerMarginStatus "N" gives icon_wtg.
                        if (workerMarginStatus == "Y") {
                            tv_money_icon.setBackgroundResource(R.drawable.icon_gou)
                        } else {
                            tv_money_icon.setBackgroundResource(R.drawable.icon_wtg)
                        }
                        if (workerTestStatus == "Y") {
                            tv_test_icon.setBackgroundResource(R.drawable.icon_gou)
                            tv_test.tag = "go"
                        } else {
                            tv_test_icon.setBackgroundResource(R.drawable.icon_wtg)
                        }

                        // "C" means the skill check is still pending review
                        if (workerSkillCheckStatus == "C") {
                            tv_type_and_area_icon.setBackgroundResource(R.drawable.icon_daishen)
                        } else if (workerSkillCheckStatus == "Y") {
                            tv_type_and_area_icon.setBackgroundResource(R.drawable.icon_gou)
                        } else {
                            tv_type_and_area_icon.setBackgroundResource(R.drawable.icon_wtg)
                        }
                    }

                    // Failure only shows the server message; the icons keep their previous
                    // backgrounds.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }
                })
    }

    fun onButtonPressed(uri: Uri) {
        // Does nothing when no listener is set.
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the listener stops the fragment holding onto the detached host.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }
    override fun setTitle(): String {
        TODO("not implemented")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_more_layout
    }

}
