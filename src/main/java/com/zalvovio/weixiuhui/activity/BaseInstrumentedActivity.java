package com.zalvovio.weixiuhui.activity;

import com.umeng.analytics.MobclickAgent;

/**
 * BaseActivity whose pages are reported to the statistics (Umeng) as they are shown and left.
 */
public abstract class BaseInstrumentedActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
