/*
 * Dialog for entering the amount to charge and a service description, checked against the existing
 * total. The constructor keeps the fee and total strings and inflates the given layout. That
 * layout must contain the price, input and button views looked up in initDialog, and the amount
 * input starts with the total. On confirm, onClick compares the entered amount with the total. If
 * it passes, the OnConfirmListener receives the difference, the entered text and whether an extra
 * charge applies, so the listener must be set before the confirm button is pressed.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.math.BigDecimal;

/**
 * 描述：流转售卖中的输入服务内容弹窗
 */

public class PostSellDialog extends Dialog implements View.OnClickListener {

	protected Context context;
	private TextView service_price;
	private TextView all_price;
	private Button confirm_button;
	protected OnConfirmListener onConfirmListener;

	private EditText service_price_et;
	private EditText service_name_et;
	private Button cancel_button;
	private String service_name, real_price;
	private String service_price_str;
	private String all_price_str;

	private boolean canExtra = false;

	public PostSellDialog(Context context, String service_price_str, String all_price_str, int layout_id) {
		super(context, R.style.no_title_dialog);

		// A total of 0.0 is shown and prefilled as 0.
		if("0.0".equals(all_price_str)){
			all_price_str = "0";
		}

		this.context = context;
		this.service_price_str = service_price_str;
		this.all_price_str = all_price_str;
		initDialog(context, layout_id);
	}

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	protected void initDialog(Context context, int layout_id) {
		View contentView = LayoutInflater.from(context).inflate(layout_id, null);
		service_price = (TextView) contentView.findViewById(R.id.service_price);
		all_price = (TextView) contentView.findViewById(R.id.all_price);
		service_price_et = (EditText) contentView.findViewById(R.id.service_price_et);
		service_name_et = (EditText) contentView.findViewById(R.id.service_name_et);
		confirm_button = (Button) contentView.findViewById(R.id.confirm_button);
		cancel_button = (Button) contentView.findViewById(R.id.cancel_button);

		confirm_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
		service_price.setText("服务费：" + service_price_str);
		all_price.setText("总计：" + all_price_str);

		service_price_et.setText(all_price_str);

		super.setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm_button:

				service_name = service_name_et.getText().toString();
				real_price = service_price_et.getText().toString();

				// Only empty input is rejected here. Non-numeric text, or a non-numeric total,
				// is rejected below when new BigDecimal throws NumberFormatException.
				if("".equals(real_price)){
					ToastUtil.INSTANCE.show("总费用不能为空");
					return;
				}

				BigDecimal sub;
				try {
					// BigDecimal.compareTo ignores scale, so entering 100.00 against a total of
					// 100 gives 0.00, which the checks below treat as equal.
					sub = new BigDecimal(real_price).subtract(new BigDecimal(all_price_str));
				} catch (NumberFormatException e) {
					ToastUtil.INSTANCE.show("请输入正确的总费用");
					return;
				}

				// 输入的价格大于合计价格时
				if(sub.compareTo(BigDecimal.ZERO) == 1){
					// A positive difference below one cent is rejected: with a total of 100,
					// entering 100.005 gives 0.005 and a toast, while entering 120.5 gives 20.5
					// and then requires a service description.
					if(sub.doubleValue() >= 0.01){
						if ("".equals(service_name)) {
							ToastUtil.INSTANCE.show("服务说明不能为空");
							return;
						}
						canExtra = true;
					} else {
						ToastUtil.INSTANCE.show("应收费用不能小于0.01元");
						return;
					}

				// 输入的价格等于合计价格时
				} else if (sub.compareTo(BigDecimal.ZERO) == 0){
					// When the amount matches the total, the description may be left empty.
					canExtra = false;

				// 输入的价格小于合计价格时
				} else if(sub.compareTo(BigDecimal.ZERO) == -1){
					ToastUtil.INSTANCE.show("应收费用不能小于合计费用");
					return;
				}

				// canExtra is assigned on both paths that reach this call, so a value left from an
				// earlier click never carries over.
				onConfirmListener.onConfirmListener(sub, service_name, real_price, canExtra);
				dismiss();
				break;
			case R.id.cancel_button:
				dismiss();
				break;
		}
	}

	public interface OnConfirmListener {
		void onConfirmListener(BigDecimal sub, String service_name, String real_price, Boolean canExtra);
	}
}
