/*
 * Dialog that shows itself in its constructor and installs its own layout with a note field and
 * two buttons. The negative button passes the note to the listener and dismisses. The positive
 * button only dismisses, unless setOnPositiveListener replaces its click handler. Both
 * setContentView overrides do nothing, so content is set only through super.setContentView in
 * setCustomDialog.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvovio.weixiuhui.R;

/**
 *  自己写的dialog,由于是自定义的view所以只能继承自父类
 */

public class CancelMaintainDialog extends Dialog implements android.view.View.OnClickListener{

    private OnCancelNegativeListener onNegativeListener;
    private Button positiveButton;
    private Button negativeButton;
    private EditText cancel_note_et;
    private Context context;

    /**
     * @param context activity的上下文
     * @param onNegativeListener 接口回调
     */
    public CancelMaintainDialog(Context context, OnCancelNegativeListener onNegativeListener) {
        super(context, R.style.no_title_dialog);
        // The dialog is already showing when its layout is installed just after this.
        super.show();
        this.context = context;
        this.onNegativeListener = onNegativeListener;
        // 构造自定义的对话框;
        setCustomDialog();
    }

    /**
     * 自定义布局
     */
    private void setCustomDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.cancel_layout, null);
        positiveButton = (Button) view.findViewById(R.id.positiveButton);
        negativeButton = (Button) view.findViewById(R.id.negativeButton);
        cancel_note_et =(EditText) view.findViewById(R.id.cancel_note_et);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        // Calls super directly, because this class's own setContentView overrides are empty.
        super.setContentView(view);
    }

    public void setContentView(int layoutResID) {
        // 呵呵，这里不允许你修改
    }

    @Override
    public void setContentView(View view) {
        // 呵呵，这里不允许你修改
    }

    /**
     * Replaces this dialog as the button's click listener, so the built-in dismiss no longer runs;
     * the new listener must dismiss if that is wanted.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positiveButton:
                this.dismiss();
                break;
            case R.id.negativeButton:
                String note = cancel_note_et.getText().toString();
                // The listener is not null-checked, so the one passed to the constructor must not
                // be null.
                onNegativeListener.onNegativeClick(note);
                this.dismiss();
            break;
        }
    }

    public interface OnCancelNegativeListener {
        public void onNegativeClick(String note);
    }
}
