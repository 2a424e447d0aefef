/*
 * Shows a dialog with a fixed service-standard layout whose only control is an icon-font close
 * glyph. As in the other dialogs, the constructor shows the dialog first and then installs the
 * content through super, because this class's setContentView overrides do nothing.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;

/**
 * 服务标准窗口
 * 
 */
public class ServiceStandardDialog extends AlertDialog implements android.view.View.OnClickListener {

	private TextView fa_times_circle;

	private Context context;

	public ServiceStandardDialog(Context context) {

		super(context);
		this.show();
		this.context = context;
		setCustomDialog();

	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(context).inflate(R.layout.standard_dialog, null);
		fa_times_circle = (TextView) mView.findViewById(R.id.tvdelete_img1);
		// The close TextView draws its glyph with the icon font loaded from CommonData.ICON_URL.
		Typeface font = Typeface.createFromAsset(context.getAssets(), CommonData.ICON_URL);
		fa_times_circle.setOnClickListener(this);
		fa_times_circle.setTypeface(font);
		// This goes through super; the overridden setContentView methods below would drop the
		// view.
		super.setContentView(mView);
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
