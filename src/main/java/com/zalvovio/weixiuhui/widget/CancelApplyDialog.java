/*
 * Dialog that asks for a cancellation reason. The close and cancel buttons dismiss it and clear
 * the text. The confirm button requires non-empty text; it then dismisses, clears the field and
 * passes the text to the registered listener.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartBean;
import com.zalvovio.weixiuhui.util.ToastUtil;

/**
 * 填写取消接单理由
 */

public class CancelApplyDialog extends Dialog implements View.OnClickListener{
    private TextView tvCancle;
    private TextView tvDoing;
    private ImageView ivClose;
    private EditText editText;
    private ApplyPartBean partBean;
    private CancelApplyListener mListener;

    public CancelApplyDialog(Context context) {
        super(context, R.style.no_title_transparent_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancle_apply,null,false);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
        tvDoing = (TextView) view.findViewById(R.id.tv_doing);
        editText = (EditText) view.findViewById(R.id.edt_cancel_apply);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);

        tvCancle.setOnClickListener(this);
        tvDoing.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:  //关闭
            // The close icon falls through to the cancel case, so both act the same.
            case R.id.tv_cancel:  //取消
                CancelApplyDialog.this.dismiss();
                // Clearing the field lets the next showing of this same instance start empty.
                editText.setText("");
                break;
            case R.id.tv_doing: // 去处理
                // The text is read before the field is cleared, so the listener gets what was
                // typed. Only the exact empty string is rejected; input of spaces alone passes.
                String content  =editText.getText().toString();
                if("".equals(content)){
                    ToastUtil.INSTANCE.show("请填写取消理由");
                }else{
                    CancelApplyDialog.this.dismiss();
                    editText.setText("");
                    // The listener is optional; without one, a valid reason just closes the
                    // dialog.
                    if(mListener!=null){
                        mListener.cancelApply(content);
                    }
                }
                break;
        }
    }

    /**
     * 记录要取消的配件申请
     */
    public void show(ApplyPartBean partBean){
        this.partBean=partBean;
    }
    public void setCancelClickListener(CancelApplyListener listener){
        this.mListener = listener;
    };
    public interface CancelApplyListener{
        void cancelApply(String content);
    }
}
