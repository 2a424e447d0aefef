/*
 * Shows a form for recording progress feedback on one order and sends it to the server. Tapping
 * the feedback row opens BottomDialog, a bottom sheet with three linked lists: picking a service
 * type loads reason types, picking a reason type loads the reasons for that pair, and confirming a
 * reason passes it back through ValueCallback into selectReason and the feedback label. The two
 * time rows open pickers that write straight into their TextViews. On save, submitFeedBack reads
 * those views and the remark, checks them, builds a string map and hands it with the order id to
 * submit, which posts it and closes the host activity on success.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.OptionsPickerView
import com.dou361.dialogui.DialogUIUtils
import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.trello.rxlifecycle3.components.support.RxFragment
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ListReturnMaintainSiteBean
import com.zalvovio.weixiuhui.http.bean.ReasonTypeBean
import com.zalvovio.weixiuhui.http.bussnise.GetData
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.listener.ValueCallback
import com.zalvovio.weixiuhui.ui.activity.OrderFeedBackActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.CommonUtil
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.OkHttpManager
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.FeedBackDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * onClick is the single handler for the four views registered in initView and dispatches on the
 * view id.
 */
public class OrderProgressFeedbackFragment : RxFragment(), View.OnClickListener {
    /**
     * Read from the host activity's intent in initView; it is 0 when the extra is absent and goes
     * with every submission.
     */
    private var order_id: Long = 0

    private var reasonTypeBeanList: MutableList<ReasonTypeBean>? = null

    private var mFeedBackDialog: FeedBackDialog? = null

    /**
     * Set only by the BottomDialog callback. Its value becomes orderDelayReason, and
     * submitFeedBack refuses to send while it is null.
     */
    public var selectReason: ListReturnMaintainSiteBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_progress_feedback_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView calls requireView(), which only works once onCreateView has returned a view, so
        // it has to run here and not earlier.
        initView()

    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_feedback -> {
                showFeedBackType()
            }
            R.id.ll_appointmentTime -> {//选择预约时间
                // The listener hands over the chosen option as one string, which goes into the
                // label unchanged; submitFeedBack later reads that label as the appointment time.
                val pvTime = OptionsPickerView.Builder(context, object : OptionsPickerView.OnOptionsSelectListener {
                    override fun onOptionsSelect(s: String?, view: View?) {
                        val appointmentTime = requireView().findViewById<TextView>(R.id.tv_appointmentTime)
                        // The view is looked up when the option is chosen, not when the picker is
                        // built, so it is the fragment's current view at selection time.
                        appointmentTime!!.text = s
                    }
                })
                        .setTitleText("选择预约时间")//标题
                        .setContentTextSize(20)//字体大小
                        .setDividerColor(Color.LTGRAY)
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setLabels("", "", "")
                        .setCyclic(false, true, true)
                        .setBackgroundId(0x66000000) //设置外部遮罩颜色
                        .build()
                pvTime.initDateData()
                pvTime.show()
            }
            R.id.ll_nextTraceTime -> {//选择下次跟踪时间
                // Same picker setup as the appointment branch, but the result goes to
                // tv_nextTraceTime, which is sent as nextTraceDatetime.
                val pvTime = OptionsPickerView.Builder(context, object : OptionsPickerView.OnOptionsSelectListener {
                    override fun onOptionsSelect(s: String?, view: View?) {
                        val appointmentTime = requireView().findViewById<TextView>(R.id.tv_nextTraceTime)
                        appointmentTime!!.text = s
                    }
                })
                        .setTitleText("选择下次跟踪时间")//标题
                        .setContentTextSize(20)//字体大小
                        .setDividerColor(Color.LTGRAY)
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setLabels("", "", "")
                        .setCyclic(false, true, true)
                        .setBackgroundId(0x66000000) //设置外部遮罩颜色
                        .build()
                pvTime.initDateData()
                pvTime.show()
            }

            R.id.btn_save_feedback -> {
                // When isFastDoubleClick(1000) returns true, the tap is dropped and no submission
                // starts.
                if (DisplayUtil.isFastDoubleClick(1000)) return
                submitFeedBack()
            }
        }
    }

    fun initView() {
        // Assumes the context is an Activity; the cast throws ClassCastException for any other
        // context.
        order_id = (context as Activity).intent.getLongExtra(OrderFeedBackActivity.ORDER_ID, 0)
        reasonTypeBeanList = ArrayList()
        mFeedBackDialog = FeedBackDialog(context)
        requireView().findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_appointmentTime).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_nextTraceTime).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_save_feedback).setOnClickListener(this)
    }

    private fun showFeedBackType() {
        // The callback runs when the user confirms a reason. It keeps the whole bean, for its
        // value at submit time, and shows its label in tv_feedback.
        val dialogFragment = BottomDialog(object : ValueCallback<ListReturnMaintainSiteBean> {
            override fun setOnCallBack(t: ListReturnMaintainSiteBean) {
                selectReason = t
                val tv_feedback = requireView().findViewById<TextView>(R.id.tv_feedback)
                tv_feedback.text = selectReason?.label
            }
        })
        // Shown through childFragmentManager, so the sheet belongs to this fragment rather than to
        // the activity.
        dialogFragment.show(childFragmentManager, "bottom")
    }

    /**
     * Checks run in order and the first failure shows a toast and returns, so at most one message
     * appears and nothing is sent until every check passes.
     */
    private fun submitFeedBack() {
        val date_map = HashMap<String, String>()

        val tv_feedback = requireView().findViewById<TextView>(R.id.tv_feedback)
        val selectFeedBackType = tv_feedback!!.text.toString()
        // tv_feedback only gets text from the BottomDialog callback, so an empty label means no
        // reason has been confirmed yet.
        if (EmptyUtils.isEmpty(selectFeedBackType)) {
            ToastUtil.show("请选择反馈类型")
            return
        }
        if (selectReason == null) {
            ToastUtil.show("请选择反馈原因！")
            return
        } else {
            // Only the reason's value is sent; its label is not.
            date_map["orderDelayReason"] = selectReason!!.value
        }
        val appointmentTime = requireView().findViewById<TextView>(R.id.tv_appointmentTime)
        val tv_appointmentTime = appointmentTime!!.text.toString()
        // The appointment time is required only when the feedback label equals this exact string;
        // for any other label an empty time passes.
        if ("用户改约" == selectFeedBackType && EmptyUtils.isEmpty(tv_appointmentTime)) {
            ToastUtil.show("请选择预约时间")
            return
        }
        // Always added, so the map carries an empty string when no time was picked.
        date_map["appointmentDatetime"] = tv_appointmentTime

        val nextTraceTime = requireView().findViewById<TextView>(R.id.tv_nextTraceTime)
        // The next trace time is never checked; an empty label is sent as an empty string.
        date_map["nextTraceDatetime"] = nextTraceTime!!.text.toString()
        val editText = requireView().findViewById<EditText>(R.id.et_content)
        val content = editText!!.text.toString()
        // The remark is the last required field; its text is sent exactly as typed.
        if (EmptyUtils.isEmpty(content)) {
            ToastUtil.show("请填写备注！")
            return
        }
        date_map["orderTraceRemark"] = content
        submit(date_map)
    }

    /**
     * Public, so it can be called with any prepared map; it always uses the order_id read in
     * initView.
     */
    fun submit(date_map: Map<String, String>) {
        // The loading dialog is kept so that both callbacks can dismiss it however the request
        // ends.
        var dialu: Dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, true, false).show()
        GetData.appointmentBussnise(date_map, UserManager.getToken(), order_id, context, object : OkHttpManager.ResultCallback<String>() {
            override fun onError(request: Request, e: Exception) {
                dialu.dismiss()
                ToastUtil.show("保存失败:" + e.message)
            }

            // Both callbacks dismiss the loading dialog first, so it never stays on screen after a
            // reply or an error.
            override fun onResponse(reason_str: String, response: Response) {
                dialu.dismiss()
                // A reply that is not successful only dismisses the loading dialog: there is no
                // toast, and the screen stays open.
                if (response.isSuccessful()) {
                    ToastUtil.show("保存成功")
                    // The host is finished only when it is an OrderFeedBackActivity; under any
                    // other host the form stays visible after saving.
                    if (context is OrderFeedBackActivity) {
                        (context as OrderFeedBackActivity).finish()
                    }
                    // Called after the success toast and the possible finish, whatever the host
                    // is.
                    CommonUtil.UpdateOrder()
                }
            }

        })
    }

    /**
     * The callback parameter defaults to null. Without a callback, confirming a reason just
     * dismisses the sheet and reports nothing.
     */
    class BottomDialog(valueCall: ValueCallback<ListReturnMaintainSiteBean>? = null) : DialogFragment() {

        /**
         * A new adapter is built on every successful load and replaces this one, so it stays null
         * until the first list arrives.
         */
        var rv1Adapter: BaseRecycleViewAdapter<ListReturnMaintainSiteBean>? = null

        var rv2Adapter: BaseRecycleViewAdapter<ListReturnMaintainSiteBean>? = null

        var rv3Adapter: BaseRecycleViewAdapter<ListReturnMaintainSiteBean>? = null

        /**
         * Filled in onCreateView, which runs before onViewCreated starts the first request, so the
         * load callbacks find them set.
         */
        var rv_1: RecyclerView? = null
        var rv_2: RecyclerView? = null
        var rv_3: RecyclerView? = null

        /**
         * Each list is paired with a selection index. -1 means nothing is chosen, and a valid
         * index points into the list of the same number.
         */
        var rv1Data: MutableList<ListReturnMaintainSiteBean> = ArrayList()
        var rv1SelectPosition = -1

        var rv2Data: MutableList<ListReturnMaintainSiteBean> = ArrayList()
        var rv2SelectPosition = -1

        var rv3Data: MutableList<ListReturnMaintainSiteBean> = ArrayList()
        var rv3SelectPosition = -1

        private var valueCall: ValueCallback<ListReturnMaintainSiteBean>? = null

        /**
         * Keeps the constructor argument in a private field, so only this dialog can invoke it.
         */
        init {
            this.valueCall = valueCall
        }

        /**
         * The dialog window is changed in onStart, when the window exists, to pin it to the bottom
         * at full width with a transparent background and a slide animation.
         */
        override fun onStart() {
            super.onStart()
            val dialog = dialog
            val window: Window? = dialog?.window
            val layoutParams = window?.getAttributes() //获取对话框当前的参数值

            if (window != null && layoutParams != null) {
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
                //设置动画
                window.setWindowAnimations(R.style.anim_slie_from_bottom)
                //设置对话框背景透明
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        /**
         * Only the first list loads here. The other two load in turn as the user picks from the
         * list above.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            initRv1()

            view.findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Example: with rv3Data holding 4 reasons and none tapped, rv3SelectPosition
                    // is -1, so a toast appears and the dialog stays open.
                    if (rv3SelectPosition == -1 || rv3Data.isEmpty()) {
                        ToastUtil.show("请选择原因")
                        return
                    }
                    // The chosen bean goes back through the callback, and the dialog closes right
                    // away.
                    valueCall?.setOnCallBack(rv3Data[rv3SelectPosition])
                    dismiss()
                }

            })
        }

        /**
         * Loads service types. The request runs on the io scheduler and the result comes back on
         * the main thread, so the adapter and RecyclerView can be changed in onSuccess.
         */
        private fun initRv1() {
            ApiGo.createApi().listServiceType(UserManager.getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(context, true) {
                        override fun onSuccess(t: String?, msg: String?, source: String?) {
                            t?.let {
                                // The reply string is parsed as a JSON array of beans and
                                // appended, not swapped in, to rv1Data. A null reply adds nothing
                                // and attaches no adapter.
                                rv1Data.addAll(Gson().fromJson(it, Array<ListReturnMaintainSiteBean>::class.java).toList())
                                rv1Adapter =
                                    object : BaseRecycleViewAdapter<ListReturnMaintainSiteBean>(
                                        context, rv1Data, R.layout.fragment_order_feedback_progress_dialog_item_layout
                                    ) {
                                        // Highlighting uses indexOf, which finds the first equal
                                        // item rather than the bound position i, and compares it
                                        // with the stored selection. A failure while binding is
                                        // printed and leaves the row as it was.
                                        override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: ListReturnMaintainSiteBean, i: Int) {
                                            try {
                                                (viewHolder.getView(R.id.tv_content) as TextView).isSelected =
                                                    rv1Data.indexOf(itemBean) == rv1SelectPosition
                                                (viewHolder.getView(R.id.tv_content) as TextView).text = itemBean.label
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }.setItemClickListener(object :
                                            OnItemClickListener<ListReturnMaintainSiteBean> {
                                            override fun setOnItemClickListener(v: View, t: ListReturnMaintainSiteBean, i: Int) {
                                                // Tapping the row already selected does nothing.
                                                // Example: selection 2, tap 2 again, and no reload
                                                // happens; tap 0 and the selection becomes 0, the
                                                // list is redrawn and initRv2 runs.
                                                if (i != rv1SelectPosition) {
                                                    // Highlights the tapped row at once.
                                                    // notifyDataSetChanged then rebinds every row, which
                                                    // clears the previous highlight.
                                                    v.findViewById<TextView>(R.id.tv_content).isSelected =
                                                        true
                                                    rv1SelectPosition = i
                                                    rv1Adapter?.notifyDataSetChanged()
                                                    initRv2()
                                                }
                                            }
                                        })
                                // Attaches only after the data is loaded; until then rv_1 has no
                                // adapter.
                                rv_1?.adapter = rv1Adapter
                            }
                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            ToastUtil.show(msg)
                        }

                    })
        }

        /**
         * Both lower lists are emptied and their selections reset before loading. Since results
         * are appended with addAll, a new service type would otherwise stack new items onto the
         * old ones.
         */
        fun initRv2() {
            rv2SelectPosition = -1
            rv2Data.clear()
            rv2Adapter?.notifyDataSetChanged()

            rv3SelectPosition = -1
            rv3Data.clear()
            rv3Adapter?.notifyDataSetChanged()

            // The reason-type request sends only the token, so the list does not depend on which
            // service type was chosen; choosing one just triggers the load.
            ApiGo.createApi().listReasonType(UserManager.getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(context, true) {
                        override fun onSuccess(t: String?, msg: String?, source: String?) {
                            t?.let {
                                rv2Data.addAll(
                                    Gson().fromJson(it, Array<ListReturnMaintainSiteBean>::class.java).toList()
                                )
                                rv2Adapter =
                                    object : BaseRecycleViewAdapter<ListReturnMaintainSiteBean>(
                                        context, rv2Data, R.layout.fragment_order_feedback_progress_dialog_item_layout
                                    ) {
                                        override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: ListReturnMaintainSiteBean, i: Int) {
                                            try {
                                                (viewHolder.getView(R.id.tv_content) as TextView).isSelected =
                                                    rv2Data.indexOf(itemBean) == rv2SelectPosition
                                                (viewHolder.getView(R.id.tv_content) as TextView).text = itemBean.label
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }.setItemClickListener(object :
                                            OnItemClickListener<ListReturnMaintainSiteBean> {
                                            override fun setOnItemClickListener(v: View, t: ListReturnMaintainSiteBean, i: Int) {
                                                if (i != rv2SelectPosition) {
                                                    v.findViewById<TextView>(R.id.tv_content).isSelected =
                                                        true
                                                    rv2SelectPosition = i
                                                    rv2Adapter?.notifyDataSetChanged()
                                                    // Picking a reason type loads the reasons for the
                                                    // current service type and reason type pair.
                                                    initRv3()
                                                }
                                            }
                                        })
                                rv_2?.adapter = rv2Adapter
                            }
                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            ToastUtil.show(msg)
                        }

                    })
        }

        /**
         * Clears the reason list and its selection first, so a reason left from an earlier pair
         * cannot be confirmed.
         */
        fun initRv3() {
            rv3SelectPosition = -1
            rv3Data.clear()
            rv3Adapter?.notifyDataSetChanged()
            // Both upper selections must be set because the request below indexes rv1Data and
            // rv2Data with them; -1 would throw IndexOutOfBoundsException.
            if (rv2SelectPosition == -1 || rv1SelectPosition == -1) {
                ToastUtil.show("请选择服务类型与原因！")
                return
            }
            // The server filters reasons by the service type's id and the reason type's value.
            ApiGo.createApi().listReason(
                UserManager.getToken(),
                rv1Data[rv1SelectPosition].id,
                rv2Data[rv2SelectPosition].value
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(context, true) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        t?.let {
                            rv3Data.addAll(
                                Gson().fromJson(it, Array<ListReturnMaintainSiteBean>::class.java).toList()
                            )
                            rv3Adapter =
                                object : BaseRecycleViewAdapter<ListReturnMaintainSiteBean>(
                                    context, rv3Data, R.layout.fragment_order_feedback_progress_dialog_item_layout
                                ) {
                                    override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: ListReturnMaintainSiteBean, i: Int) {
                                        try {
                                            (viewHolder.getView(R.id.tv_content) as TextView).isSelected =
                                                rv3Data.indexOf(itemBean) == rv3SelectPosition
                                            (viewHolder.getView(R.id.tv_content) as TextView).text = itemBean.label
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }.setItemClickListener(object :
                                        OnItemClickListener<ListReturnMaintainSiteBean> {
                                        override fun setOnItemClickListener(v: View, t: ListReturnMaintainSiteBean, i: Int) {
                                            // Selecting a reason loads nothing more; it only
                                            // records rv3SelectPosition, which the submit button
                                            // reads.
                                            if (i != rv3SelectPosition) {
                                                v.findViewById<TextView>(R.id.tv_content).isSelected =
                                                    true
                                                rv3SelectPosition = i
                                                rv3Adapter?.notifyDataSetChanged()
                                            }
                                        }
                                    })
                            rv_3?.adapter = rv3Adapter
                        }
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }

                })
        }

        /**
         * Removing the title here, before the inflated view becomes the dialog's content, keeps
         * the standard title bar off the sheet.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            //返回无标题
            val dialog = dialog
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val view = inflater.inflate(R.layout.fragment_order_feedback_progress_type_layout, container, false)
            // The three RecyclerViews are stored so that the asynchronous load callbacks can
            // attach adapters to them later.
            rv_1 = view.findViewById(R.id.rv_1)
            rv_2 = view.findViewById(R.id.rv_2)
            rv_3 = view.findViewById(R.id.rv_3)
            return view
        }

    }
}
