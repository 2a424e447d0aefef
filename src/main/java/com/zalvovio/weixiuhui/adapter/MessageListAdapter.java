/*
 * Renders an order's message timeline, where each entry can carry a system reminder bubble and a
 * status-change bubble, each hidden when its template is null. handleRobitString and
 * handleUserString turn braced placeholders in those templates into plain text. They then wrap
 * parts of that text in clickable spans that open dialogs or the after-sales detail screen. The
 * order bean given at construction supplies the order number and id for every row. setQr_bitmap
 * must be called before the QR link can show anything.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellDetailActivity;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.interactiveItemBean;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.ViewHolder;
import com.zalvovio.weixiuhui.widget.ContactServiceDialog;
import com.zalvovio.weixiuhui.widget.QrCodeDialog;
import com.zalvovio.weixiuhui.widget.ServiceStandardDialog;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class MessageListAdapter extends BaseAdapter {

	private ArrayList<interactiveItemBean> messageBeans;
	private LayoutInflater li;
	private Context context;
	/**
	 * Bitmap shown by the order QR link; it stays null until setQr_bitmap is called, and taps on
	 * the link do nothing while it is null.
	 */
	private Bitmap qr_bitmap;
	private OrderBean orderBean;

	public MessageListAdapter(Context context, ArrayList<interactiveItemBean> messageBeans, OrderBean orderBean) {
		super();
		this.messageBeans = messageBeans;
		this.context = context;
		this.orderBean = orderBean;
		this.li = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return messageBeans == null ? 0 : messageBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = li.inflate(R.layout.message_item, null);
		}

		TextView message_content = (TextView) ViewHolder.get(convertView, R.id.message_content);
		TextView message_time = (TextView) ViewHolder.get(convertView, R.id.message_time);
		TextView self_time = (TextView) ViewHolder.get(convertView, R.id.self_time);
		TextView self_content = (TextView) ViewHolder.get(convertView, R.id.self_content);
		LinearLayout self_li = (LinearLayout) ViewHolder.get(convertView, R.id.self_li);
		LinearLayout message_li = (LinearLayout) ViewHolder.get(convertView, R.id.message_li);

		// Both blocks set visibility in each branch because convertView may be a recycled row that
		// showed the other bubble.
		if (messageBeans.get(position).getSystemRemindMessageTemplate() != null) {
			message_li.setVisibility(View.VISIBLE);
			message_time.setVisibility(View.VISIBLE);
			message_content.setText(messageBeans.get(position).getSystemRemindMessageTemplate());
			// Called after the plain setText because it replaces that text with the spanned
			// version when a link is found.
			handleRobitString(message_content, position);
			message_time.setText(messageBeans.get(position).getOperate_datetime());
		}else{
			message_li.setVisibility(View.GONE);
			message_time.setVisibility(View.GONE);
		}
		if (messageBeans.get(position).getStatusChangeMessageTemplate() != null) {
			self_time.setVisibility(View.VISIBLE);
			self_li.setVisibility(View.VISIBLE);
			self_time.setText(messageBeans.get(position).getOperate_datetime());
			handleUserString(self_content, position);
		}else{
			self_time.setVisibility(View.GONE);
			self_li.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void handleRobitString(TextView message_content, final int position) {
		String message=messageBeans.get(position).getSystemRemindMessageTemplate();
		SpannableString message_span = null;
		if (messageBeans.get(position).getSystemRemindMessageTemplate().contains("{唯修汇服务规范}")) {
			message = message.replace("{唯修汇服务规范}", "唯修汇服务规范");

			// With limit -1, split keeps trailing empty strings, and messages[0] is the text
			// before the first occurrence, so its length is the link's start offset. For example,
			// "A唯修汇服务规范B" gives messages[0] = "A", and the link covers offsets 1 to 8, the seven
			// characters of the term.
			String[] messages = message.split("唯修汇服务规范", -1);
			message_span = new SpannableString(message);
			// Math.max keeps the end at 0 when the term opens the message, so the span is never
			// given a negative end.
			message_span.setSpan(new StyleSpan(Typeface.NORMAL), 0, Math.max(0, messages[0].length() - 1),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			message_span.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					ServiceStandardDialog serviceStandardDialog = new ServiceStandardDialog(context);
					serviceStandardDialog.show();
				}

			}, messages[0].length(), messages[0].length() + 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		
		// Works on message as already changed above, so offsets here count the first term in its
		// unbraced form.
		if (message.contains("{工单二维码}")) {
			message = message.replace("{工单二维码}", "工单二维码");
			message_span = new SpannableString(message);
			
			String[] messages = message.split("工单二维码", -1);
			message_span.setSpan(new StyleSpan(Typeface.NORMAL), 0, Math.max(0, messages[0].length() - 1),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			message_span.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (qr_bitmap != null) {
						QrCodeDialog qrCodeDialog = new QrCodeDialog(context,qr_bitmap);
						qrCodeDialog.show();
					}
				}
				
			}, messages[0].length(), messages[0].length()+"工单二维码".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		// LinkMovementMethod is what lets the ClickableSpans receive taps; plain text skips it
		// when no placeholder was found.
		if (message_span != null) {
			message_content.setText(message_span);
			message_content.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			message_content.setText(message);
		}
	}

	/**
	 * The order number is always filled in, padded with two spaces on each side. An operator link
	 * is added only for the customer-service user type, and a maintain-number link only when that
	 * number is present. When both links apply, they share one span.
	 */
	private void handleUserString(TextView self_content, final int position) {
		SpannableString message_span = null;
		String message = messageBeans.get(position).getStatusChangeMessageTemplate();
		// The order number comes from the adapter's order bean, not from the row.
		message = message.replace("{order_number}", "  " + orderBean.getOrder_number() + "  ");
		if (messageBeans.get(position).getOrder_maintain_number() != null) {
			message = message.replace("{order_maintain_number}",
					"  " + messageBeans.get(position).getOrder_maintain_number() + "  ");
		}

		// The operator name is substituted only inside this branch, so for other user types any
		// {operator_name} placeholder stays in the text.
		if (messageBeans.get(position).getOperator_name() != null && ("客服人员".equals(messageBeans.get(position).getOperator_user_type())) ) {
			message = message.replace("{operator_name}", "  " + messageBeans.get(position).getOperator_name() + "  ");
			// split takes a regular expression, so the operator name is quoted first.
			String[] messages = message.split(Pattern.quote(messageBeans.get(position).getOperator_name()));

			// Offsets come from the text after substitution, and messages[0] ends with the two
			// padding spaces, so the link starts on the first character of the name. For "by
			// {operator_name} now" and the name N, the text becomes "by   N   now", messages[0] is
			// 5 characters long, and the link covers offsets 5 to 6.
			message_span = new SpannableString(message);
			message_span.setSpan(new StyleSpan(Typeface.NORMAL), 0, messages[0].length() - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			message_span.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					ContactServiceDialog contactServiceDialog = new ContactServiceDialog(context,
							messageBeans.get(position).getOperator_name(), CommonData.OFFICIAL_PHONE);
					contactServiceDialog.show();
				}

			}, messages[0].length(),
					messages[0].length() + messageBeans.get(position).getOperator_name().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		if (messageBeans.get(position).getOrder_maintain_number() != null) {
			message = message.replace("{order_maintain_number}",
					"  " + messageBeans.get(position).getOrder_maintain_number() + "  ");
			// Reuses the operator span when one exists, so both links land on the same text;
			// otherwise a new span is built from the final message.
			if (message_span == null) {
				message_span = new SpannableString(message);
			}
			// The maintain number was already substituted near the top, so this split runs on the
			// same text the span was made from.
			String[] messages = message.split(Pattern.quote(messageBeans.get(position).getOrder_maintain_number()));
			message_span.setSpan(new StyleSpan(Typeface.NORMAL), 0, messages[0].length() - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			message_span.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// Opens the after-sales detail screen for this order and maintain record, with
					// both action flags set to false.
					Intent intent = new Intent(context, PostSellDetailActivity.class);
					intent.putExtra("order_id", orderBean.getOrder_id());
					intent.putExtra("maintain_id", Long.valueOf(messageBeans.get(position).getOrder_maintain_id()));
					intent.putExtra("operateMaintain", false);
					intent.putExtra("cancelMaintain", false);
					context.startActivity(intent);
				}
			}, messages[0].length(),
					messages[0].length() + messageBeans.get(position).getOrder_maintain_number().length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (message_span != null) {
			self_content.setText(message_span);
			self_content.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			self_content.setText(message);
		}
	}

	/**
	 * Sets the bitmap that the QR link reads at tap time, so it can be set after rows are drawn.
	 */
	public void setQr_bitmap(Bitmap qr_bitmap) {
		this.qr_bitmap = qr_bitmap;
	}

}
