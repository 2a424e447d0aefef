/*
 * Shows a refund dialog as soon as it is built, letting the user pick a reason and type a note.
 * setRefundTypeBeans fills the array of reasons. Tapping the reason row opens a ListDialog over
 * that array and writes the chosen entry into the reason text. The negative button hands the
 * reason text and the note to the OnRefundNegativeListener and closes the dialog. The positive
 * button only closes it, unless setOnPositiveListener replaces its handler.
 */
package com.zalvovio.weixiuhui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.widget.ListDialog;

import java.util.ArrayList;

public class RefundDialog extends Dialog implements View.OnClickListener {
    private Button positiveButton;
    private Button negativeButton;
    private OnRefundNegativeListener onNegativeListener;
    private Context context;
    private EditText refund_note_et;
    private TextView refund_reason_tv;
    private ArrayList<String> refundTypeBeans;
    private LinearLayout refund_reason_ll;
    private  String[] params ;
    private int type;

    public ArrayList<String> getRefundTypeBeans() {
        return this.refundTypeBeans;
    }

    public void setRefundTypeBeans(ArrayList<String> refundTypeBeans) {
        this.refundTypeBeans = refundTypeBeans;
        // Copies the list into an array in the same order, because the reason picker reads this
        // array and not the list; three reasons give an array of length 3.
        params= new String[refundTypeBeans.size()];
        for (int i=0; i<params.length;i++){
            params[i]=refundTypeBeans.get(i);
        }
    }



    public RefundDialog(Context context, OnRefundNegativeListener onNegativeListener) {
        super(context, R.style.no_title_dialog);
        // The dialog is shown before setCustomDialog sets its layout, so callers need not call
        // show themselves.
        super.show();
        this.onNegativeListener = onNegativeListener;
        this.context = context;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(context).inflate(R.layout.refund_layout, null);
        positiveButton = mView.findViewById(R.id.positiveButton);
        negativeButton = mView.findViewById(R.id.negativeButton);
        refund_reason_tv = mView.findViewById(R.id.refund_reason_tv);
        refund_note_et = mView.findViewById(R.id.refund_note_et);
        refund_reason_ll=mView.findViewById(R.id.refund_reason_ll);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        refund_reason_ll.setOnClickListener(this);
        // Goes through super because this class's own setContentView overrides do nothing.
        super.setContentView(mView);
    }

    // The layout is fixed in setCustomDialog; outside calls are ignored.
    @Override
    public void setContentView(int layoutResID) {

    }


    @Override
    public void setContentView(View view) {

    }


    /**
     * Replaces the handler set in setCustomDialog, so after this call the positive button no
     * longer dismisses the dialog on its own.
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
                // The reason is whatever text the reason view holds, which keeps the layout's text
                // if no reason was picked.
                onNegativeListener.onNegativeClick(refund_reason_tv.getText().toString(),refund_note_et.getText().toString());
                this.dismiss();
                break;
            case R.id.refund_reason_ll:
                ListDialog listDialog = new ListDialog(context);
                listDialog.setItems(params, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row, matching the order in params.
                        refund_reason_tv.setText(params[which]);
                    }
                }).create().show();
                break;
        }

    }

    public interface OnRefundNegativeListener {
        void onNegativeClick(String reason,String note);
    }

}
