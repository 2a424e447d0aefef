/*
 * Abstract activity base that wraps each subclass screen in a shared title-bar layout, which
 * setView supplies. initView sets the title from setTitle, inflates the subclass layout from
 * setContentView into the content frame, and then binds ButterKnife. Helper methods let subclasses
 * change the left and right buttons, the divider line, the title and its background. A single
 * LoadingDialog is created lazily and shared by the immediate and delayed show methods.
 * dismissProgressDialog clears the pending-show flag, which also cancels a delayed show that has
 * not fired yet.
 */
package com.zalvovio.weixiuhui.ui.base

import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import butterknife.ButterKnife

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.widget.LoadingDialog

import kotlinx.android.synthetic.main.activity_base_has_title.*

/**
 * 自带标题的基类
 */
abstract class BaseHasTitleActivity : BaseActivity() {
    private var disableBack: Boolean = false
    private var loadingDialog: LoadingDialog? = null
    // Set by showProgressDialog and cleared by dismissProgressDialog; the delayed show runs only
    // while this is still true.
    private var needShowProgress: Boolean = false
    abstract fun setTitle(): String
    abstract fun setContentView(): Int
    override fun setView(): Int {
        return R.layout.activity_base_has_title
    }

    override fun initView() {
        setStatusBar(true)
        iv_left.setOnClickListener {
            finish()
        }
        tv_title_base.text = setTitle()
        val contentViewId = setContentView()
        // Only positive ids are inflated, so a subclass that returns 0 gets an empty content
        // frame.
        if (contentViewId > 0) {
            fra_content_base.addView(layoutInflater.inflate(contentViewId, null))
        }
        // Binds after the content layout is added, so ButterKnife can find views inside the
        // subclass layout.
        ButterKnife.bind(this);
    }

    fun setLeftCilckListener(l: View.OnClickListener) {
        iv_left.setOnClickListener(l)
    }

    fun getLeftView(): View {
        return iv_left
    }

    fun isShowLine(show: Boolean) {
        if (show) {
            line.visibility = View.VISIBLE
        } else {
            line.visibility = View.GONE
        }

    }

    fun setRightClickListener(l: View.OnClickListener) {
        fra_right.setOnClickListener(l)
    }

    fun setRightResource(@DrawableRes resId: Int) {
        iv_right.setImageResource(resId)
    }

    fun setLeftResource(@DrawableRes resId: Int) {
        iv_left.setImageResource(resId)
    }

    fun setRightText(text: String) {
        tv_right.text = text
    }

    protected fun setTitleBackgroundColor(colorId: Int) {
        ll_base_background.setBackgroundColor(ContextCompat.getColor(this, colorId))
    }

    protected fun setTitle(str: String) {
        tv_title_base.text = str
    }

    protected fun getTitleView(): TextView {
        return tv_title_base
    }

    protected fun disableBack() {
        this.disableBack = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // With back disabled, the key event is consumed and the activity stays open.
            if (this.disableBack) {
                return true
            }
            // The activity is finished here, but the key event is still passed on to the
            // superclass handler below.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    fun showLoadingDialog(msg: String) {
        if (isFinishing) return
        if (loadingDialog == null)
            loadingDialog = LoadingDialog(this)
        // If the dialog is already showing, its message is left unchanged.
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.setMessage(msg)
            loadingDialog!!.show()
        }
    }

    fun showProgressDialog(message: String) {
        if (isFinishing)
            return
        if (loadingDialog == null)
            loadingDialog = LoadingDialog(this)
        needShowProgress = true
        // Waits 500 ms before showing. For example, a request that calls dismissProgressDialog
        // after 300 ms leaves needShowProgress false, so the dialog never appears. The dialog also
        // stays hidden if it is already showing or the activity is finishing.
        Handler().postDelayed({
            if (needShowProgress && !(loadingDialog!!.isShowing) && !isFinishing) {
                loadingDialog!!.setMessage(message)
                loadingDialog!!.show()
            }
        }, 500)
    }

    fun dismissProgressDialog() {
        // Any exception thrown by dismiss is printed and then swallowed.
        try {
            needShowProgress = false
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
