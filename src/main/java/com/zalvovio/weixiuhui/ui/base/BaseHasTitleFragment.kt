/*
 * Abstract fragment base that places each subclass layout under a shared title bar. onCreateView
 * inflates the title-bar layout. onViewCreated puts the subclass layout into its ViewStub, makes
 * the left button trigger the activity's back press, and then calls initView and initData, in that
 * order. The title-bar helpers look up their views in the root view on every call, so they only
 * work while the view exists; otherwise view!! throws. Like BaseFragment, it saves the hidden flag
 * and reapplies hide or show when the fragment is re-created.
 */
package com.zalvovio.weixiuhui.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.trello.rxlifecycle3.components.support.RxFragment
import com.zalvovio.weixiuhui.R

abstract class BaseHasTitleFragment: RxFragment() {
    private val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
    abstract fun setTitle(): String
    abstract fun getLayoutId(): Int
    open fun initView() {}
    open fun initData() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on re-creation, committing a hide or show transaction that matches the flag
        // saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            val isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN)
            val ft = fragmentManager?.beginTransaction()
            if (isSupportHidden) {
                ft?.hide(this)
            } else {
                ft?.show(this)
            }
            ft?.commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base_has_title,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The stub's layout must be set before inflate is called. After inflate, the stub is
        // replaced in the hierarchy, so this swap works only once per view.
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById(R.id.view_stub) as ViewStub).layoutResource = getLayoutId()
        (requireView().findViewById(R.id.view_stub) as ViewStub).inflate()
        // By default the left button triggers the activity's back press; a subclass can replace
        // this in initView.
        setLeftCilckListener(View.OnClickListener {
            activity?.onBackPressed()
        })
        // The hooks run after the subclass layout is inflated, so both can find its views.
        initView()
        initData()
    }

    /**
     * Looked up from the root view, so calling this before onCreateView or after the view is
     * destroyed throws.
     */
    fun setLeftCilckListener(l:View.OnClickListener) {
        (view!!.findViewById(R.id.iv_left) as ImageView).setOnClickListener(l)
    }

    fun getLeftView(): View {
        return (view!!.findViewById(R.id.iv_left) as ImageView)
    }

    fun isShowLine(show: Boolean) {
        if (show) {
            (view!!.findViewById(R.id.line) as View).visibility = View.VISIBLE
        } else {
            (view!!.findViewById(R.id.line) as View).visibility = View.GONE
        }
    }

    fun setRightClickListener(l:View.OnClickListener) {
        (view!!.findViewById(R.id.fra_right) as FrameLayout).setOnClickListener(l)
    }

    fun setRightResource(@DrawableRes resId: Int) {
        (view!!.findViewById(R.id.iv_right) as ImageView).setImageResource(resId)
    }

    fun setLeftResource(@DrawableRes resId: Int) {
        (view!!.findViewById(R.id.iv_left) as ImageView).setImageResource(resId)
    }

    fun setRightText(text : String){
        (view!!.findViewById(R.id.tv_right) as TextView).text = text
    }

    /**
     * colorId is a color resource id resolved through the context, which needs the fragment to be
     * attached.
     */
    protected fun setTitleBackgroundColor(colorId: Int) {
        (view!!.findViewById(R.id.ll_base_background) as LinearLayout).setBackgroundColor(ContextCompat.getColor(context!!,colorId))
    }

    protected fun setTitle(str : String) {
        (view!!.findViewById(R.id.tv_title_base) as TextView).text = str
    }

    protected fun getTitleView(): TextView {
        return (view!!.findViewById(R.id.tv_title_base) as TextView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }

    open fun getData(){

    }
}
