/*
 * Shows the app's icon and label, then closes itself after a three-second countdown or when the
 * countdown label is tapped, whichever comes first; both paths end in close(). BaseActivity runs
 * initView before initData, so mSkipView already exists when the timer starts ticking.
 */
package com.zalvovio.weixiuhui.ui.common;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.ui.base.BaseActivity;

/**
 * The app's own launch page, shown over the main page when the server has no splash picture to
 * offer: the app icon and name for a few seconds, with a countdown that can be tapped to skip.
 */
public class AdvertisingActivity extends BaseActivity {

    /** 展示时长（秒） */
    private static final int SHOW_SECONDS = 3;

    private TextView mSkipView;
    private CountDownTimer mCountDownTimer;

    @Override
    public int setView() {
        return R.layout.activity_advertising;
    }

    @Override
    public void initView() {
        ImageView icon = findViewById(R.id.iv_advertising);
        icon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        TextView name = findViewById(R.id.tv_advertising_name);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        mSkipView = findViewById(R.id.tv_advertising_skip);
        mSkipView.setText(SHOW_SECONDS + "S 跳过");
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void initData() {
        // The timer runs for 3000 ms and ticks once per second; finishing it closes the page just
        // as a tap on the label does.
        mCountDownTimer = new CountDownTimer(SHOW_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 1 is added to count up: about 2999 ms
                // shows 3, 1999 shows 2, 999 shows 1.
                mSkipView.setText((millisUntilFinished / 1000 + 1) + "S 跳过");
            }

            @Override
            public void onFinish() {
                close();
            }
        };
        mCountDownTimer.start();
    }

    private void close() {
        // Cancelling here stops onFinish from calling close() a second time after a skip.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (!isFinishing()) {
            finish();
            // Passing 0 for both animations makes the page vanish without an exit transition.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is also stopped when the page is destroyed some other way, so it can no longer
        // tick against a dead view.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
