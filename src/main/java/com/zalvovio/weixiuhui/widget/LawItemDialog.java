/*
 * Shows an AlertDialog filled with a custom layout whose single negative button forwards clicks to
 * a listener. The constructor displays the dialog at once and then installs the view, so building
 * it also shows it.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.LayoutRes;

import com.zalvovio.weixiuhui.R;

public class LawItemDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private Button negativeButton;
    private OnNegativeListener onNegativeListener;

    public LawItemDialog(Context context, OnNegativeListener onNegativeListener) {
        super(context);
        // Showing first creates the dialog's window, so the custom view installed afterwards takes
        // its place.
        super.show();
        this.onNegativeListener = onNegativeListener;
        this.context = context;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(context).inflate(R.layout.law_dialog, null);
        negativeButton = mView.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(this);
        // The super call is the only way to set content, because the overrides below do nothing.
        super.setContentView(mView);
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; the listener must do that if needed.
        if (v.getId() == R.id.negativeButton)
            onNegativeListener.onNegativeClick();
    }

    /**
     * Both overrides are empty, so outside callers cannot swap out the layout.
     */
    @Override
    public void setContentView(View view) {
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
    }

    public interface OnNegativeListener {
        void onNegativeClick();
    }

}
