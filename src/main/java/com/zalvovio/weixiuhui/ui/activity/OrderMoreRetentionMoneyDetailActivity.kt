/*
 * Shows one deposit flow record that forward passes in as the serializable extra "bean", filling
 * six text views from its fields; it closes itself when it has no intent.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.OrderMoreRetentionMoneyListItemBean
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.AmountUtils
import com.zalvovio.weixiuhui.util.DateTimeUtils

class OrderMoreRetentionMoneyDetailActivity : BaseHasTitleActivity() {
	companion object {
		fun forward(context: Context, t: OrderMoreRetentionMoneyListItemBean) {
			val intent = Intent(context, OrderMoreRetentionMoneyDetailActivity::class.java)
			intent.putExtra("bean", t)
			context.startActivity(intent)
		}
	}

	override fun setContentView(): Int {
		return R.layout.order_more_retention_money_detail_layout
	}

	override fun setTitle(): String {
		return "流水详情"
	}

	override fun initView() {
		super.initView()
		if (intent != null) {
			// The extra must be present, since the cast is to a non-null type.
			val bean = intent.getSerializableExtra("bean") as OrderMoreRetentionMoneyListItemBean
			// 1=充值,2=增加,3=减少
			findViewById<TextView>(R.id.tv_type_str).text = when (bean.changeType) {
				1 -> {
					"充值"
				}
				2 -> {
					"增加"
				}
				3 -> {
					"减少"
				}
				else -> {
					""
				}
			}
			// Only amounts above zero get a "+" prefix. Zero and negative values show the
			// AmountUtils.format output alone.
			findViewById<TextView>(R.id.tv_amount_str).text = (if (bean.changeAmount > 0) "+" else "") + AmountUtils.format(bean.changeAmount)
			findViewById<TextView>(R.id.tv_time_str).text = DateTimeUtils.formatDate(bean.operationTime, "yyyy/MM/dd HH:mm")
			findViewById<TextView>(R.id.tv_number_str).text = bean.payFlowNumber
			findViewById<TextView>(R.id.tv_person_str).text = bean.operationName
			findViewById<TextView>(R.id.tv_remark_str).text = bean.remarks
		} else {
			finish()
		}
	}

	override fun onResume() {
		super.onResume()
	}
}
