/*
 * AlertDialog that shows itself in its constructor, then inflates a layout. The layout holds a QR
 * image loaded from url through PicassoHelper and a prompt line with the fee, prefixed by ￥, in a
 * highlight colour. An icon-font glyph serves as the close control. The setContentView overrides
 * are empty, so the layout is installed only through super.setContentView.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.PicassoHelper;
import com.zalvovio.weixiuhui.util.StringUtils;

/**
 *  确认二维码的自定义对话框
 */

public class ConfirmQrCodeDialog extends AlertDialog implements View.OnClickListener {
    private ImageView confirm_qrcode_iv;
    private TextView confirm_pay_fee;
    private TextView fa_times_circle;
    private String url;
    private String fee;
    private Context context;

    /**
     * @param context activity的上下文
     * @param url 地址
     * @param fee 费用
     */
    public ConfirmQrCodeDialog(Context context, String url, String fee) {
        super(context);
        // show() runs before the content is set, because AlertDialog installs its own layout
        // during onCreate. A view set after showing replaces that layout rather than being
        // replaced by it.
        super.show();
        this.context = context;
        this.url = url;
        this.fee = fee;
        // 构造自定义的对话框;
        setCustomDialog();
    }

    /**
     * 自定义布局
     */
    private void setCustomDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.confrim_qrcode_dialog, null);
        confirm_qrcode_iv = view.findViewById(R.id.confirm_qrcode_iv);
        confirm_pay_fee = view.findViewById(R.id.confirm_pay_fee);
        fa_times_circle = view.findViewById(R.id.tvdelete_img1);

        // The close view shows a glyph from the asset font at CommonData.ICON_URL, so it needs
        // this typeface to render as an icon.
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), CommonData.ICON_URL);
        fa_times_circle.setTypeface(iconfont);
        PicassoHelper.load(context,url,confirm_qrcode_iv);
        // The fee is appended by string concatenation, so a null fee appears as "￥null".
        confirm_pay_fee.setText(StringUtils.changeColor("请用户用微信扫码支付费用：", "#F39C12", "￥" + fee));
        fa_times_circle.setOnClickListener(this);

        super.setContentView(view);
    }

    public void setContentView(int layoutResID) {
        // 呵呵，这里不允许你修改
    }

    @Override
    public void setContentView(View view) {
        // 呵呵，这里不允许你修改
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvdelete_img1:  //点击取消按钮
                this.dismiss();
                break;
        }
    }
}
