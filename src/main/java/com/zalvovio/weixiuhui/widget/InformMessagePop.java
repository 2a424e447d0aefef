/*
 * Offers a full-screen popup for choosing between unread and all messages, and reports the choice
 * to a registered listener as SELECT_UNREAD or SELECT_ALL. show() toggles the popup: a call while
 * it is showing dismisses it. Tapping the dimmed bottom area only dismisses it, with no callback.
 * Every click dismisses before it notifies the listener.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;

public class InformMessagePop extends PopupWindow implements View.OnClickListener {

    /**
     * These values are what TypeSelectListener.select() receives.
     */
    public static final int SELECT_UNREAD = 101;
    public static final int SELECT_ALL = 102;

    private View contentView, bottomView;
    private TextView tvUnRead, tvAll;
    private TypeSelectListener mListener;

    public InformMessagePop(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_message_readed, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, outside-touchable and a non-null background together let outside touches and
        // the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        //加载控件
        bottomView = contentView.findViewById(R.id.pop_message_bottom);
        // Alpha 225 of 255 leaves the backdrop slightly translucent.
        bottomView.getBackground().setAlpha(225);
        bottomView.setOnClickListener(this);
        tvUnRead = contentView.findViewById(R.id.tv_unread);
        tvAll = contentView.findViewById(R.id.tv_all);
        tvUnRead.setOnClickListener(this);
        tvAll.setOnClickListener(this);
    }

    public void show(View parent) {
        if (isShowing()) {
            this.dismiss();
        } else {
            // Below API 24 it anchors with showAsDropDown. From 24 on it places the top edge at
            // the parent's bottom in screen coordinates: a parent at y=200 with height 96 gives
            // y=296.
            if (Build.VERSION.SDK_INT < 24) {
                showAsDropDown(parent);
            } else {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_all) {
            dismiss();
            // With no listener set, a choice still closes the popup but is not reported.
            if (mListener != null) {
                mListener.select(SELECT_ALL);
            }
        } else if (id == R.id.tv_unread) {
            dismiss();
            if (mListener != null) {
                mListener.select(SELECT_UNREAD);
            }
        } else if (id == R.id.pop_message_bottom) {
            dismiss();
        }
    }

    public void setTypeSelectListener(TypeSelectListener selectListener) {
        mListener = selectListener;
    }

    public interface TypeSelectListener {
        void select(int type);
    }
}
