/*
 * Builds the last registration screen in code rather than from a layout: a vertical column,
 * centred horizontally, holding a title, a tip and a back-to-login button. onCreateView runs
 * initViews, initData and initMonitor in that order on the new column. The button's click opens
 * the login screen and closes the host activity.
 */
package com.zalvovio.weixiuhui.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;

/**
 * 注册第三步：registration submitted. Tells the worker the application is under review and leads
 * back to the login screen.
 */
public class SusscesFragment extends BaseFragment implements View.OnClickListener {

    private Button backLoginBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        // setPadding takes raw pixels, so the 120 top gap is not scaled for screen density.
        view.setPadding(0, 120, 0, 0);
        // The order matters: initMonitor sets a listener on backLoginBtn, which exists only after
        // initViews has run.
        initViews(view);
        initData();
        initMonitor();
        return view;
    }

    @Override
    protected void initViews(View view) {
        // This cast holds because onCreateView passes the LinearLayout it built; any other kind of
        // view here would throw ClassCastException.
        LinearLayout root = (LinearLayout) view;
        TextView title = new TextView(getActivity());
        title.setText("注册成功");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(title);

        TextView tip = new TextView(getActivity());
        tip.setText("您的资料已提交，请等待审核，审核通过后即可登录");
        tip.setTextColor(Color.parseColor("#666666"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setPadding(40, 30, 40, 60);
        tip.setGravity(Gravity.CENTER);
        root.addView(tip);

        backLoginBtn = new Button(getActivity());
        backLoginBtn.setText("返回登录");
        root.addView(backLoginBtn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Nothing to load; every text on this screen is fixed.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initMonitor() {
        backLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the button is registered with this listener, but the check stops any other view
        // from opening the login screen.
        if (v == backLoginBtn) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // REORDER_TO_FRONT brings a LoginActivity that is already in the task to the front
            // instead of starting a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            // Finishing the host ends the registration flow, so pressing Back on the login screen
            // does not return here.
            getActivity().finish();
        }
    }
}
