/*
 * Hosts three order-feedback fragments in one container and switches between them through three
 * tab views. The companion forward helpers start it with an order id, and optionally a tab key and
 * a flag that hides the first two tabs. initView creates the fragments and registers them in
 * mSparseArray under keys 0 to 2. It adds them all in one transaction with only key 0 visible,
 * then applies the launch key through toggle. toggle and onClick share mCurKey, which records the
 * visible fragment and the selected tab.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.fragment.OrderApplyMoneyFragment
import com.zalvovio.weixiuhui.ui.fragment.OrderProgressFeedbackFragment
import com.zalvovio.weixiuhui.ui.fragment.OrderRefundFragment

class OrderFeedBackActivity : BaseHasTitleActivity(), View.OnClickListener {
    companion object {
        val ORDER_ID = "orderId"
        val FEEDBACK_KEY = "feedback_key"
        val JUST_REFUND = "just_refund"

        /**
         * Opens on tab key 0 (progress feedback), 1 (apply money) or 2 (refund); initView passes
         * any value other than -1 to toggle.
         */
        fun forward(context: Context, orderId: Long, key: Int) {
            val intent = Intent(context, OrderFeedBackActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(FEEDBACK_KEY, key)
            context.startActivity(intent)
        }

        /**
         * Without FEEDBACK_KEY, initView reads -1 and the screen stays on key 0.
         */
        fun forward(context: Context, orderId: Long) {
            val intent = Intent(context, OrderFeedBackActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }

        /**
         * Opens on key 2 with JUST_REFUND set, so initView hides tabs one and two and only the
         * refund tab remains.
         */
        fun forwardJustRefund(context: Context, orderId: Long) {
            val intent = Intent(context, OrderFeedBackActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(FEEDBACK_KEY, 2)
            intent.putExtra(JUST_REFUND, true)
            context.startActivity(intent)
        }
    }

    /**
     * Starts at 0, matching tv_one being marked selected in initView before any toggle.
     */
    private var mCurKey: Int = 0
    private var mSparseArray: SparseArray<Fragment>? = null
    private lateinit var orderApplyMoneyFragment: OrderApplyMoneyFragment
    private lateinit var orderProgressFeedbackFragment: OrderProgressFeedbackFragment
    private lateinit var orderRefundFragment: OrderRefundFragment

    override fun setContentView(): Int {
        return R.layout.activity_orderfeedback
    }

    override fun setTitle(): String {
        return "工单反馈"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_one -> {
                toggle(0)
            }
            R.id.tv_two -> {
                toggle(1)
            }
            R.id.tv_three -> {
                toggle(2)
            }
        }
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_one).setSelected(true)
        findViewById<TextView>(R.id.tv_one).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_two).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_three).setOnClickListener(this)

        // These keys must match onClick and the when in toggle.
        mSparseArray = SparseArray()
        orderApplyMoneyFragment = OrderApplyMoneyFragment()
        orderProgressFeedbackFragment = OrderProgressFeedbackFragment()
        orderRefundFragment = OrderRefundFragment()
        mSparseArray!!.put(0, orderProgressFeedbackFragment)
        mSparseArray!!.put(1, orderApplyMoneyFragment)
        mSparseArray!!.put(2, orderRefundFragment)
        // Every fragment is added to R.id.replaced and hidden, and only the one at mCurKey is
        // shown. toggle later only shows and hides, so it depends on these adds.
        val ts = supportFragmentManager.beginTransaction()
        var i = 0
        val size = mSparseArray!!.size()
        while (i < size) {
            val baseFragment = mSparseArray!!.valueAt(i)
            ts.add(R.id.replaced, baseFragment)
            ts.hide(baseFragment)
            if (mSparseArray!!.keyAt(i) == mCurKey)
                ts.show(baseFragment)
            ++i
        }
        ts.commit()
        // For example, forwardJustRefund puts 2, so toggle(2) shows the refund fragment and
        // selects tv_three. A key of 0 returns early in toggle because it is already current.
        val key = intent.getIntExtra(FEEDBACK_KEY, -1)
        if (key != -1) {
            toggle(key)
        }

        val justRefund = intent.getBooleanExtra(JUST_REFUND, false)
        if (justRefund) {
            findViewById<TextView>(R.id.tv_one).visibility=View.GONE
            findViewById<TextView>(R.id.tv_two).visibility=View.GONE
        }
    }

    /**
     * Needs initView to have run first, since it dereferences mSparseArray with !!. A key outside
     * 0 to 2 is still stored, which hides all three fragments and leaves no tab selected.
     */
    private fun toggle(key: Int) {
        if (key == mCurKey) {
            return
        }
        mCurKey = key
        val ts = supportFragmentManager.beginTransaction()
        var i = 0
        val size = mSparseArray!!.size()
        while (i < size) {
            val baseFragment = mSparseArray!!.valueAt(i)
            if (mSparseArray!!.keyAt(i) == mCurKey) {
                ts.show(baseFragment)
            } else {
                ts.hide(baseFragment)
            }
            ++i
        }
        ts.commit()
        // All tabs are cleared first, so exactly one ends up selected for keys 0 to 2.
        findViewById<TextView>(R.id.tv_one).setSelected(false)
        findViewById<TextView>(R.id.tv_two).setSelected(false)
        findViewById<TextView>(R.id.tv_three).setSelected(false)

        when (mCurKey) {
            0 -> {
                findViewById<TextView>(R.id.tv_one).setSelected(true)
            }
            1 -> {
                findViewById<TextView>(R.id.tv_two).setSelected(true)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_three).setSelected(true)
            }
        }
    }

}
