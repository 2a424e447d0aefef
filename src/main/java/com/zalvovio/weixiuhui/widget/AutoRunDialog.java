/*
 * Shows a fixed-size dialog that cannot be cancelled. Its confirm button tries to open the device
 * maker's auto-start management screen through an explicit component. Samsung devices try two
 * package/class pairs in turn and stop at the first that launches. Other makers get one component,
 * looked up from the lowercased manufacturer string. If that launch throws, a toast appears and
 * the general settings screen opens instead. The context must be an Activity, because onCreate
 * casts it to read the display size.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;

public class AutoRunDialog extends  Dialog implements View.OnClickListener {

    private Button btn_confirm;
    private ImageView img_close;
    private Context mContext;
    /**
     * Written by OpenAutoRun_sumsung: true when the last launch attempt did not throw, false when
     * it did; the Samsung loop reads it to decide whether to stop.
     */
    private boolean isTrue = true;
    /**
     * Parallel arrays: samsung_pkg[i] goes with samsung_cls[i], so both must keep the same length
     * and order.
     */
    private String[] samsung_pkg = new String[]{"com.samsung.android.sm", "com.samsung.android.sm_cn"};
    private String[] samsung_cls = new String[]{
            "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity",
            "com.samsung.android.sm.ui.ram.AutoRunActivity"
    };

    public AutoRunDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_autoruning);
        // The cast means the dialog must be built with an Activity context; any other Context
        // throws ClassCastException here.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Integer division runs first. On a 1080px-wide screen, 1080/3 = 360, and 360 × 2.5 =
        // 900px wide. On a 1920px-tall screen, 1920/1.5 = 1280px tall.
        params.width = (int) ((width / 3) * 2.5);
        params.height = (int) (height / 1.5);
        this.getWindow().setAttributes(params);
        // Neither the back key nor a tap outside closes the dialog; only the two click handlers
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 初始化资源
        btn_confirm = (Button) this.findViewById(R.id.btn_confirm);
        img_close = (ImageView) this.findViewById(R.id.img_close);

          // 设置监听事件
        btn_confirm.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (Build.MANUFACTURER.toLowerCase().equals("samsung")) {  //三星的自定义
                    for (int index = 0; index < samsung_pkg.length; index++) {
                        // Each attempt resets isTrue to true, and a thrown exception sets it to
                        // false, so the next pair is tried only after a failure. If both pairs
                        // fail, the loop ends with nothing opened.
                        OpenAutoRun_sumsung(new ComponentName(samsung_pkg[index], samsung_cls[index]));

                        if (isTrue) {
                            break;
                        }
                    }
                } else {
                    OpenAutoRun();
                }
                // The dialog dismisses after the launch attempt, whether or not a screen opened.
                dismiss();
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }


    // 可获取到机型和对于开机管理Activity的信息（所在应用、包名以及类名）
    private void OpenAutoRun() {
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An unlisted manufacturer gives null here, which leaves the intent with no target.
            // startActivity cannot resolve it and throws into the catch below.
            intent.setComponent(getClassName(Build.MANUFACTURER.toLowerCase()));
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "未找到您的机型，请去'设置'-'应用程序'打开。", Toast.LENGTH_LONG).show();
            // This is the platform's Settings.ACTION_SETTINGS action, used as the fallback screen.
            Intent intent2 = new Intent("android.settings.SETTINGS");
            mContext.startActivity(intent2);
        }
    }

    /**
     * Tries to launch one explicit component. Any exception is printed and recorded only in
     * isTrue, so the caller decides what to do next.
     */
    private void OpenAutoRun_sumsung(ComponentName cName) {
        isTrue = true;
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cName);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            isTrue = false;
        }
    }

    /**
     * Matches on the exact lowercased manufacturer string. A switch on a String throws on null,
     * and any unmatched value returns null.
     */
    private ComponentName getClassName(String manufacturer) {
        ComponentName componentName = null;
        switch (manufacturer) {
            case "huawei":
                componentName = new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                break;
            case "xiaomi":
                componentName = new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
                break;
            case "vivo":
                componentName = new ComponentName("com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                break;
            case "oppo":
                componentName = new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                break;
            case "360":
                componentName = new ComponentName("com.yulong.android.coolsafe",
                        "com.yulong.android.coolsafe.ui.activity.autorun.AutoRunListActivity");
                break;
            case "meizu":
                componentName = new ComponentName("com.meizu.safe",
                        "com.meizu.safe.permission.SmartBGActivity");
                break;
        }
        return componentName;
    }
}
