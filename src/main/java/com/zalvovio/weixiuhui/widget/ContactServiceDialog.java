/*
 * AlertDialog that shows itself in its constructor, then installs a layout with the given contact
 * name and phone number. Tapping the phone text dials CommonData.OFFICIAL_PHONE through
 * CommonUtil.DIAL. The close glyph and the negative button both dismiss. The setContentView
 * overrides are empty, so the layout goes in only through super.setContentView.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.CommonUtil;

/**
 *  联系客服
 */

public class ContactServiceDialog extends AlertDialog implements View.OnClickListener {
    private TextView contact_name;
    private TextView contact_phone;
    private Button negativeButton;
    private TextView fa_times_circle;
    private Context context;
    private String contant_name_str;
    private String contact_phone_str;

    /**
     * @param context            activity的上下文
     * @param contant_name_str   联系人名称
     * @param contact_phone_str  联系电话
     */
    public ContactServiceDialog(Context context, String contant_name_str, String contact_phone_str) {
        super(context);
        // Shown before the layout is set, so AlertDialog's onCreate layout does not replace the
        // custom view installed next.
        super.show();
        this.context = context;
        this.contant_name_str = contant_name_str;
        this.contact_phone_str = contact_phone_str;
        // 构造自定义的对话框;
        setCustomDialog();
    }

    /**
     * 自定义布局
     */
    private void setCustomDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_dialog, null);
        contact_name = view.findViewById(R.id.contact_name);
        contact_phone = view.findViewById(R.id.contact_phone);
        negativeButton = view.findViewById(R.id.negativeButton);
        fa_times_circle = view.findViewById(R.id.tvdelete_img1);
        contact_name.setText(contant_name_str);
        contact_phone.setText(contact_phone_str);
        contact_phone.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        fa_times_circle.setOnClickListener(this);
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), CommonData.ICON_URL);
        fa_times_circle.setTypeface(iconfont);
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
            case R.id.contact_phone:  //点击电话
                // The number dialed comes from CommonData.OFFICIAL_PHONE, not from
                // contact_phone_str, and the dialog stays open after dialing.
                CommonUtil.DIAL(Uri.parse("tel:"+ CommonData.OFFICIAL_PHONE),context);//联系客服
                break;
            case R.id.tvdelete_img1:
            // The close glyph and the negative button share this case, so both only dismiss.
            case R.id.negativeButton:
                this.dismiss();
                break;
        }
    }
}
