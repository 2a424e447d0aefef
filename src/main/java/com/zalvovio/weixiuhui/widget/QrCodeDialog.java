/*
 * Shows a QR code in a dialog that closes on its close icon. The constructor shows the dialog
 * first, then setCustomDialog inflates the layout, has Picasso load the image from qrcode_url into
 * qrcode_iv, and wires the close icon. The Bitmap constructor runs that same setup with a null URL
 * and then puts the given bitmap on the view itself.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;

/**
 * 二维码窗口
 * 
 */
public class QrCodeDialog extends AlertDialog implements android.view.View.OnClickListener {

	private TextView fa_times_circle;

	private ImageView qrcode_iv;

	private Context context;
	private String qrcode_url;

	public QrCodeDialog(Context context, String qrcode_url) {

		super(context);
		// The dialog is shown before setCustomDialog runs, so the custom view is installed after
		// the dialog already exists.
		this.show();
		this.context = context;
		this.qrcode_url = qrcode_url;
		setCustomDialog();

	}

	/** Shows a QR picture already loaded (the legacy order screens). */
	public QrCodeDialog(Context context, Bitmap qrcode) {
		this(context, (String) null);
		// qrcode_iv is non-null here because the chained constructor already ran setCustomDialog.
		qrcode_iv.setImageBitmap(qrcode);
	}

	private void setCustomDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.qrcode_dialog, null);

		qrcode_iv = (ImageView) view.findViewById(R.id.qrcode_iv);

		// 取消
		fa_times_circle = (TextView) view.findViewById(R.id.tvdelete_img1);
		// The icon font from the assets at CommonData.ICON_URL is what draws the close glyph in
		// this TextView.
		Typeface font = Typeface.createFromAsset(context.getAssets(), CommonData.ICON_URL);
		fa_times_circle.setTypeface(font);

		// 加载二维码
		Picasso.with(context)
				.load(qrcode_url).into(qrcode_iv);


		fa_times_circle.setOnClickListener(this);

		// This goes through super because this class's own setContentView overrides do nothing.
		super.setContentView(view);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvdelete_img1:
			dismiss();
			break;

		}
	}

	// 内容视图已在 setCustomDialog 中设置，忽略外部调用
	@Override
	public void setContentView(int layoutResID) {

	}

	@Override
	public void setContentView(View view) {

	}

}
