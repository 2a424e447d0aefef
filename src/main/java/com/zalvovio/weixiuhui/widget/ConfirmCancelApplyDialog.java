/*
 * Confirmation step before the reason dialog. show(listener) creates one CancelApplyDialog on
 * first use, reuses it afterwards, updates its listener and shows this dialog. Confirm dismisses
 * this dialog and opens the reason dialog; cancel only dismisses. The inherited show() must not be
 * used in place of show(listener), because confirm relies on cancelApplyDialog being set.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;

//接单确认是否要取消弹出窗口
public class ConfirmCancelApplyDialog extends Dialog implements View.OnClickListener{
    private TextView tvCancle;
    private TextView tvDoing;
    private CancelApplyDialog cancelApplyDialog;


    public ConfirmCancelApplyDialog(Context context){
        super(context, R.style.no_title_transparent_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comfirm_cancel_apply,null,false);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
        tvDoing = (TextView) view.findViewById(R.id.tv_doing);

        tvCancle.setOnClickListener(this);
        tvDoing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:  //取消
                ConfirmCancelApplyDialog.this.dismiss();
                break;
            case R.id.tv_doing: // 去处理
                ConfirmCancelApplyDialog.this.dismiss();
                cancelApplyDialog.show();
                break;
        }
    }

    public void show(CancelApplyDialog.CancelApplyListener listener){
        // Created once and kept, so the reason dialog is shared across showings; only its listener
        // is replaced on each call.
        if(cancelApplyDialog==null){
            cancelApplyDialog = new CancelApplyDialog(getContext());
        }
        cancelApplyDialog.setCancelClickListener(listener);
        show();
    }
}
