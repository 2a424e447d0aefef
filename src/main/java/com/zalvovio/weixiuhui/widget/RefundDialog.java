/*
 * Collects where an order goes back to, a reason and an optional remark. The constructor shows the
 * dialog and builds its views. Tapping the destination row lists the entries given to
 * setRefundTypeBeans, and tapping the reason row lists six fixed reasons; each choice is written
 * into its TextView. The negative button checks that a reason is set, joins it with the remark and
 * hands both texts to OnRefundNegativeListener. The positive button only dismisses unless
 * setOnPositiveListener replaces its handler.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.util.ArrayList;

public class RefundDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button positiveButton, negativeButton;
	private TextView refund_where_tv, refund_reason_tv;
	private LinearLayout refund_where_ll, refund_reason_ll;
	private EditText edtRefundRemark;
	private OnRefundNegativeListener onNegativeListener;
	private Context context;
	/**
	 * Array copy of refundTypeBeans; it backs the destination picker, and a picked index maps
	 * straight into it.
	 */
	private String[] params;

	private ArrayList<String> refundTypeBeans;
	public static final String REJECT_ORDER = "退单", REFOUND_TO_SITE = "退回网点",
			REFOUND_TO_OPERATOR = "退回客服";
	private int type;

	/**
	 * Call this after construction, because it writes to refund_where_tv, and before the
	 * destination row is tapped, because that picker reads params. Both branches set the same
	 * text, so the row ends up showing the last entry: for a list of "退回网点" then "退回客服" it shows
	 * "退回客服". An empty list leaves params empty and the text unchanged.
	 */
	public void setRefundTypeBeans(ArrayList<String> refundTypeBeans) {
		this.refundTypeBeans = refundTypeBeans;
		params = new String[refundTypeBeans.size()];
		for (int i = 0; i < params.length; i++) {
			params[i] = refundTypeBeans.get(i);
			if (REFOUND_TO_SITE.equals(params[i])) {
				refund_where_tv.setText(params[i]);
			} else {
				refund_where_tv.setText(params[i]);
			}
		}
	}

	public RefundDialog(Context context, OnRefundNegativeListener onNegativeListener) {
		super(context, R.style.no_title_dialog);
		// The views exist only once setCustomDialog returns, so callers can use the setters only
		// after the constructor.
		this.show();
		this.onNegativeListener = onNegativeListener;
		this.context = context;
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(context).inflate(R.layout.refund_layout, null);
		positiveButton = (Button) mView.findViewById(R.id.positiveButton);
		negativeButton = (Button) mView.findViewById(R.id.negativeButton);
		refund_where_tv = (TextView) mView.findViewById(R.id.refund_where_tv);
		refund_where_ll = (LinearLayout) mView
				.findViewById(R.id.refund_towhere_ll);
		refund_reason_ll = (LinearLayout) mView
				.findViewById(R.id.refund_resaon_ll);
		refund_reason_tv = (TextView) mView
				.findViewById(R.id.refund_reason_tv);
		edtRefundRemark = (EditText) mView
				.findViewById(R.id.refund_remark_edt);
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		refund_where_ll.setOnClickListener(this);
		refund_reason_ll.setOnClickListener(this);

		super.setContentView(mView);

	}

	/**
	 * This replaces this dialog as the button's click handler, so the default dismiss in onClick
	 * no longer runs for it.
	 */
	public void setOnPositiveListener(View.OnClickListener listen) {
		positiveButton.setOnClickListener(listen);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refund_towhere_ll:
			new ListDialog(context).setItems(params, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    refund_where_tv.setText(params[which]);
                }
            }).create().show();
			break;
		case R.id.refund_resaon_ll:
			// 退单原因
			final String[] reasonParams = { "保外报价不修", "机器正常/自行处理",
					"用户没时间", "用户信息错/乱/不全", "重复单", "单派错了" };
			ListDialog reasonListDialog = new ListDialog(context);

			reasonListDialog.setItems(reasonParams, new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    refund_reason_tv.setText(reasonParams[which]);
                }
            }).create().show();
			break;
		case R.id.positiveButton:
			dismiss();
			break;
		case R.id.negativeButton:
			final String refund_where = refund_where_tv.getText().toString();
			final String reason = refund_reason_tv.getText().toString();
			// Only the reason is required; an empty destination text is passed on as it is.
			if (EmptyUtils.isEmpty(reason)) {
                ToastUtil.INSTANCE.show("请选择退单原因");
				return;
			}
			String remark = edtRefundRemark.getText().toString();
			// The reason and the remark are joined by a comma: reason "重复单" with remark "已联系"
			// gives "重复单,已联系", and an empty remark gives just "重复单".
			String remarkResult = reason;
			if(EmptyUtils.isNotEmpty(remark)){
				remarkResult += "," +remark;
			}

			// The listener runs before dismiss, so it still sees the dialog open.
			onNegativeListener.onNegativeClick(refund_where, remarkResult);
			dismiss();
			break;
		default:
			break;
		}
	}


	// 内容视图已在 setCustomDialog 中设置，忽略外部调用
	@Override
	public void setContentView(int layoutResID) {

	}

	/**
	 * Receives the destination text and the combined reason-plus-remark string built in onClick.
	 */
	public interface OnRefundNegativeListener {
		void onNegativeClick(String refundWhere, String refundReason);
	}

	@Override
	public void setContentView(View view) {

	}

}
