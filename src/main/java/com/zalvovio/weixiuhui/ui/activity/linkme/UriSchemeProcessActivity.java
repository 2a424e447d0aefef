/*
 * Handles a URI scheme launch by restarting the app through its own launch intent, closing every
 * tracked activity except WebPageModule, and finishing itself in onResume once that intent has
 * been sent.
 */
package com.zalvovio.weixiuhui.ui.activity.linkme;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ActivityManager;
import com.zalvovio.weixiuhui.ui.main.WebPageModule;

public class UriSchemeProcessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is built with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkme_splash);
        //启动应用入口页，并关闭除主页面外的其他页面
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Carries the incoming intent's flags over to the launch intent.
        launchIntent.setFlags(getIntent().getFlags());
        startActivity(launchIntent);
        ActivityManager.getInstance().finishActivityWithout(WebPageModule.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }
}
