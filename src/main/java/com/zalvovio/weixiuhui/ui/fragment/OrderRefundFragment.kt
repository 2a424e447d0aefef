/*
 * Lets a worker pick a reason and add a note to reject an order, then sends the rejection to the
 * server. OrderRefundFragment reads the order id from its host activity's intent and opens
 * BottomDialog when the reason row is tapped. The dialog loads the reason list from the server and
 * hands the chosen ListReturnMaintainSiteBean back through a ValueCallback. The fragment keeps
 * that bean's value in reason; save is blocked until reason is non-blank and then calls
 * workerReject with the token, order id, reason and note.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.app.Activity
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

import com.google.gson.Gson
import com.trello.rxlifecycle3.components.support.RxFragment
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ListReturnMaintainSiteBean
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.listener.ValueCallback
import com.zalvovio.weixiuhui.ui.activity.OrderFeedBackActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.CommonUtil
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderRefundFragment : RxFragment(), View.OnClickListener {

    /**
     * Set in onViewCreated from the host intent, falling back to 0 when the extra is absent; the
     * !! in the save branch relies on onViewCreated having run first.
     */
    private var order_id: Long? = null
    /**
     * Holds the server-side value of the picked reason while the screen shows its label; it stays
     * empty until the dialog calls back, which blocks saving.
     */
    private var reason = ""
    override fun onClick(v: View?) {
        // Only the save button and the reason row register this listener, so v is never null here.
        when (v!!.id) {
            // The callback writes the picked bean's value into reason and shows its label in
            // tv_reason, so the submitted value and the visible text always come from the same
            // bean.
            R.id.ll_reason -> BottomDialog(object : ValueCallback<ListReturnMaintainSiteBean> {
                override fun setOnCallBack(t: ListReturnMaintainSiteBean) {
                    reason = t.value
                    requireView().findViewById<TextView>(R.id.tv_reason).text = t.label
                }

            }).show(childFragmentManager, "bottom")
            R.id.tv_save -> {
                if (reason.isBlank()) {
                    ToastUtil.show("请选择原因")
                    return
                }
                // The double-click guard runs only after the blank check, so a press with no
                // reason shows the prompt and never reaches the guard.
                if (DisplayUtil.isFastDoubleClick(1000)) return
                // subscribeOn moves the network call onto the io scheduler wherever it sits in the
                // chain, while observeOn delivers onSuccess and onFailure on the main thread so
                // the toasts and finish() touch the UI safely.
                ApiGo.createApi().workerReject(
                    UserManager.getToken(),
                    order_id!!,
                    reason,
                    requireView().findViewById<EditText>(R.id.et_content).text.toString()
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(context, true) {
                        // On success the fragment shows the server message and calls
                        // CommonUtil.ReturnOrder(); it closes the host only when that host is an
                        // OrderFeedBackActivity, so other hosts stay open.
                        override fun onSuccess(t: String?, msg: String?, source: String?) {
                            ToastUtil.show(msg)
                            CommonUtil.ReturnOrder()
                            val fragmentContext = this@OrderRefundFragment.context
                            if (fragmentContext != null && fragmentContext is OrderFeedBackActivity) {
                                fragmentContext.finish()
                            }
                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            ToastUtil.show(msg)
                        }
                    })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_refund_layout, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the fragment is attached to an Activity whose intent carries
        // OrderFeedBackActivity.ORDER_ID.
        order_id =
            (context as Activity).intent.getLongExtra(OrderFeedBackActivity.ORDER_ID, 0)
        requireView().findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_reason).setOnClickListener(this)
    }

    /**
     * The callback is stored in a field, so the picked bean reaches the parent only while this
     * dialog instance is alive.
     */
    class BottomDialog(valueCall: ValueCallback<ListReturnMaintainSiteBean>? = null) : DialogFragment() {
        private var valueCall: ValueCallback<ListReturnMaintainSiteBean>? = null

        init {
            this.valueCall = valueCall
        }

        /**
         * The window adjustments are made in onStart because the dialog window exists by then, and
         * they must be written back through attributes to take effect.
         */
        override fun onStart() {
            super.onStart()
            val dialogWindow: Window? = dialog?.window
            val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
            // Full-width sheet anchored to the bottom of the screen
            if (lp != null) {
                lp.gravity = Gravity.BOTTOM
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                dialogWindow.attributes = lp
                dialogWindow.setWindowAnimations(R.style.anim_slie_from_bottom)
                // A color of 0 gives the window a transparent background, so only the inflated
                // layout's own background is drawn.
                dialogWindow.setBackgroundDrawable(ColorDrawable(0))
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // These locals are captured by the submit listener, the bind code and the item click
            // listener, so all three share one list and one selected index; -1 means nothing is
            // selected.
            val rv1Data: MutableList<ListReturnMaintainSiteBean> = mutableListOf()
            var rv1Adapter: BaseRecycleViewAdapter<ListReturnMaintainSiteBean>? = null
            var selectPosition = -1
            val rv1 = view.findViewById<RecyclerView>(R.id.rv_1)
            (view.findViewById<TextView>(R.id.tv_submit)!!).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    // Submit does nothing until an item is picked; after a pick it sends
                    // rv1Data[selectPosition] to the callback and closes the dialog.
                    if (selectPosition != -1) {
                        valueCall?.run {
                            setOnCallBack(rv1Data[selectPosition])
                        }
                        dialog?.dismiss()
                    }
                }
            })
            ApiGo.createApi().listReturnMaintainSite(
                UserManager.getToken()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(context, false) {
                    // The payload t is parsed as a JSON array of beans; a null t leaves the list
                    // empty and no adapter is set.
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        t?.let {
                            val result = Gson().fromJson<Array<ListReturnMaintainSiteBean>>(
                                t,
                                Array<ListReturnMaintainSiteBean>::class.java
                            ).toMutableList()
                            result?.let {
                                rv1Data.addAll(it.toList())
                                rv1Adapter = object :
                                    BaseRecycleViewAdapter<ListReturnMaintainSiteBean>(
                                        this@BottomDialog.context,
                                        rv1Data,
                                        R.layout.fragment_order_feedback_progress_dialog_item_layout
                                    ) {
                                    override fun onBindViewHolder(
                                        viewHolder: ViewHolder,
                                        itemBean: ListReturnMaintainSiteBean,
                                        i: Int
                                    ) {
                                        // An item is drawn as selected when its index in rv1Data
                                        // equals selectPosition, so only one row is highlighted
                                        // after each rebind.
                                        try {
                                            (viewHolder.getView(R.id.tv_content) as TextView).isSelected =
                                                rv1Data.indexOf(itemBean) == selectPosition
                                            (viewHolder.getView(R.id.tv_content) as TextView).text =
                                                itemBean.label
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }.setItemClickListener(object : OnItemClickListener<ListReturnMaintainSiteBean>{
                                    override fun setOnItemClickListener(
                                        v: View,
                                        t: ListReturnMaintainSiteBean,
                                        element: Int
                                    ) {
                                        v.findViewById<TextView>(
                                            R.id.tv_content
                                        ).isSelected =
                                            true
                                        // For example, tapping the third row sets selectPosition
                                        // to 2, and notifyDataSetChanged rebinds every row so that
                                        // the row at index 2 is selected and the rest are cleared.
                                        // The adapter is read here at click time, after it has
                                        // been assigned.
                                        selectPosition = element
                                        rv1Adapter?.run {
                                            notifyDataSetChanged()
                                        }
                                    }

                                })
                                rv1.adapter = rv1Adapter
                            }
                        }
                    }

                    // On failure only the message is shown; the list stays empty, so submit has
                    // nothing to select.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }
                })
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // The title bar is removed before the content is inflated, so the sheet shows only
            // this layout.
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            return inflater.inflate(
                R.layout.fragment_order_feedback_refund_type_layout,
                container,
                false
            )
        }


    }
}
