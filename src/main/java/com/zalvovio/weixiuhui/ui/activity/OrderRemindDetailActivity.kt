/*
 * Shows five copies of one string in rv, each row drawn from complain_message_list_item with
 * nothing bound to it. Tapping one of the first two rows switches which side of that row is
 * visible. Other screens open it through forward.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import kotlinx.android.synthetic.main.order_remind_detail_layout.*
import java.util.ArrayList

class OrderRemindDetailActivity : BaseHasTitleActivity() {

    /**
     * 信息列表
     */
    private val mMessageList: MutableList<String> = ArrayList()

    override fun setTitle(): String {
        return "提示信息"
    }

    override fun setContentView(): Int {
        return R.layout.order_remind_detail_layout
    }

    override fun initView() {
        super.initView()
        mMessageList.add("21321")
        mMessageList.add("21321")
        mMessageList.add("21321")
        mMessageList.add("21321")
        mMessageList.add("21321")
        rv.adapter = orderAdapter
    }

    /**
     * Built at construction after mMessageList, because properties initialize in declaration
     * order, so the adapter holds that same list object. The strings added later in initView are
     * what it shows.
     */
    private val orderAdapter: BaseRecycleViewAdapter<String> =
        object : BaseRecycleViewAdapter<String>(this, mMessageList, R.layout.complain_message_list_item) {
            override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: String, viewType: Int) {

            }
        }.setItemClickListener(object : OnItemClickListener<String> {
            override fun setOnItemClickListener(v: View, orderBean: String, position: Int) {
                // Only the first two rows react: tapping row 0 shows rl_left and hides rl_right,
                // and row 1 does the opposite. A tap on row 2, 3 or 4 changes nothing.
                when (position) {
                    0 -> {
                        v.findViewById<RelativeLayout>(R.id.rl_left).visibility = View.VISIBLE
                        v.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE
                    }
                    1-> {
                        v.findViewById<RelativeLayout>(R.id.rl_left).visibility = View.GONE
                        v.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.VISIBLE
                    }
                }
            }
        })

    override fun onResume() {
        super.onResume()
    }

        companion object {
            /**
             * Starts the screen with a plain intent carrying no extras, since initView fills the
             * list by itself.
             */
            fun forward(context: Context) {
                val intent = Intent(context, OrderRemindDetailActivity::class.java)
                context.startActivity(intent)
            }
        }
}
