/*
 * Sets up the app's SDKs once when the process starts and tracks whether any activity is visible.
 * onCreate stores the singleton for getInstance, registers the lifecycle counter, and then sets up
 * analytics, sharing, push, the hybrid and Flutter engines, the update checker, deep links,
 * dialogs and Fresco. LivePreference.initContext runs here, so LivePreference can be used after
 * startup. The lifecycle callback counts started activities. When the count rises from zero, it
 * posts EventAppStatusData(0) and either sends a user with no stored appsecret back to
 * WebPageModule or refreshes the token through a login call. When the count returns to zero, it
 * posts EventAppStatusData(1) and clears isForeground.
 */
package com.zalvovio.weixiuhui.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.valrivio.library.utils.EmptyUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.kongzue.dialog.util.DialogSettings;
import com.meizu.cloud.pushsdk.PushManager;
import com.microquation.linkedme.android.LinkedME;
import com.mob.MobSDK;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.uzmap.pkg.openapi.APICloud;
import com.zalvovio.weixiuhui.common.appversion.UpdateAppHelper;
import com.zalvovio.weixiuhui.common.appversion.VersionBean;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.common.constant.Constants;
import com.zalvovio.weixiuhui.eventbean.EventAppStatusData;
import com.zalvovio.weixiuhui.http.bean.TokenBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpException;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.activity.linkme.MiddleActivity;
import com.zalvovio.weixiuhui.ui.main.WebPageModule;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.NotificationDownloadCreator;
import com.zalvovio.weixiuhui.util.SharedPreferencesUtil;

import io.flutter.view.FlutterMain;

import org.greenrobot.eventbus.EventBus;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate; getInstance returns null before then.
     */
    private static MyApplication application;

    /**
     * Written only by the lifecycle callback: true once an activity starts, false when the started
     * count falls back to zero.
     */
    public static boolean isForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup step, so code that calls getInstance, such as UserManager and
        // the update parser, finds it set.
        application = this;

        Logger.setDebugMode(false);

        registerActivityLifeCallBack();
        initShareSDK();
        initUmeng();
        initNBSAppAgent();

        MobSDK.init(this);
        // 开启混合推送
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        // 设置小米推送appid和appkey
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        // The vendor channel credentials are set before registerPush below, so that registration
        // can use them.
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");

        //魅族的厂商通道
        XGPushConfig.setMzPushAppId(this, "YOUR_MZPUSH_APP_ID");
        XGPushConfig.setMzPushAppKey(this, "YOUR_MZPUSH_APP_KEY");

        //开启debug
        XGPushConfig.enableDebug(this, true);
        XGPushConfig.setHuaweiDebug(true);

        // The registration result is only logged, and a failure does not stop the rest of
        // onCreate.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Logger.i("TPush注册成功，设备token为：" + data);
                Logger.i("TPush注册成功，MZPUSHID为：" + PushManager.getPushId(MyApplication.this));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger.i("TPush注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

        // An exception from this step is caught and printed, so the setup steps after it still
        // run.
        try {
            APICloud.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before anything touches LivePreference, since its getters and setters need this
        // context.
        LivePreference.initContext(application);

        // Starts Flutter's native setup at launch, so later Flutter screens find it already begun.
        FlutterMain.startInitialization(getApplicationContext());

        initDownload();
        initLinkMe();
        initDialog();

        // Fresco must be initialised before any of its drawee views is inflated.
        Fresco.initialize(this);

        initEnu();
    }



    private void initEnu() {
        // The same environment label goes to both SharedPreferencesUtil storage and CommonData on
        // every launch, replacing any value stored earlier.
        SharedPreferencesUtil.getInstance(this).putSP("banshou_environment", "正式环境");
        CommonData.setEnvironment("正式环境");

    }

    private void initDialog() {
        // Sets the global style used by every dialog shown after this point.
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
    }

    private void initLinkMe() {
        // The first call, made with the key, creates the singleton; the later getInstance() calls
        // without a key depend on it.
        LinkedME.getInstance(this, "YOUR_LINKEDME_KEY");
        LinkedME.getInstance().setImmediate(false);

        //由 MiddleActivity 处理 LinkedME 跳转
        LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
    }

    private void initDownload() {
        // Configures the update plugin globally: updates never install themselves, both the update
        // and download dialogs are always shown, and checks go to checkUpdate.json under BASE_URL.
        UpdateConfig.getConfig()
                .setUpdateStrategy(new UpdateStrategy() {
                    @Override
                    public boolean isAutoInstall() {
                        return false;
                    }

                    @Override
                    public boolean isShowUpdateDialog(Update update) {
                        return true;
                    }

                    @Override
                    public boolean isShowDownloadDialog() {
                        return true;
                    }
                })
                .setUrl(Constants.BASE_URL + "/app_download/checkUpdate.json")
                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String s) throws Exception {
                        VersionBean versionBean = UpdateAppHelper.getVersionBean(MyApplication.getInstance());
                        Update update = new Update();
                        update.setForced(versionBean.getImposedUpdate());//是否强制更新
                        update.setUpdateContent(versionBean.getUpdateContent());//更新内容
                        update.setUpdateUrl(versionBean.getUpdateUrl());//更新地址
                        update.setVersionName(versionBean.getUpdateName());//版本名称
                        update.setVersionCode(versionBean.getUpdateCode());//版本号
                        return update;
                    }
                })
                .setDownloadNotifier(new DownloadNotifier() {
                    @Override
                    public DownloadCallback create(Update update, Activity activity) {
                        // Each download gets a new notification callback tied to the activity
                        // passed in.
                        return new NotificationDownloadCreator().create(update, activity);
                    }
                });
    }

    private void initNBSAppAgent() {
        //听云信息
        //启用位置服务(true)
        //启动APP Agent（进程中提供的上下文）
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).
                startInApplication(getApplicationContext());
    }

    /**
     * Sets up Umeng with a null channel and secret, reports uncaught exceptions, and turns off
     * automatic page-duration tracking.
     */
    private void initUmeng() {
        //开启日志调试
        UMConfigure.setLogEnabled(true);
        //友盟初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);
        //捕获未处理的异常
        MobclickAgent.setCatchUncaughtExceptions(true);
        //禁止默认的页面统计方式
        MobclickAgent.openActivityDurationTrack(false);
        /**默认类型可以不设置**/
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initShareSDK() {
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    }


    private void initBaiDuSDK() {
        SDKInitializer.initialize(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static MyApplication getInstance() {
        return application;
    }

    private void registerActivityLifeCallBack() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts activities that have started but not yet stopped; it is read and written only
            // inside these lifecycle callbacks.
            private int activityCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Checked before the increment, so the event fires only on the move from zero
                // visible activities to one.
                if (activityCount == 0) {
                    EventBus.getDefault().post(new EventAppStatusData(0));
                }
                activityCount++;
                isForeground = true;

                // Same zero-to-one move; this is the point at which the app is treated as back in
                // the foreground.
                if (activityCount == 1 && activity != null) { //应用回到前台
                    // appsecret is the login credential that UserManager.saveUserInfo stores. An
                    // empty value, including after clearUserInfo, means no one is logged in.
                    String appsecret = UserManager.getUserPreference().getString("appsecret", "");
                    if (EmptyUtils.isEmpty(appsecret)) {
                        // Redirects only when a top activity exists and it is not already
                        // WebPageModule.
                        if (ActivityManager.getInstance().getTopInstance() != null
                                && ActivityManager.getInstance().getTopInstance().getClass().getName() != WebPageModule.class.getName()) {
                            //未登录时回到主页
                            Intent intent = new Intent(getApplicationContext(), WebPageModule.class);
                            // NEW_TASK is required because this starts an activity from the
                            // Application context rather than from an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Closes every activity except WebPageModule, so the page just
                            // started stays open.
                            ActivityManager.getInstance().finishActivityWithout(WebPageModule.class);
                        }
                    } else {
                        // Logs in again with the stored appsecret on an IO thread and handles the
                        // result on the main thread.
                        RestApi.getGsonService().login(appsecret)
                                .map(new HttpFunc1<>())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<TokenBean>() {
                                    @Override
                                    public void call(TokenBean token) {
                                        // Only a non-null bean carrying a non-empty token replaces
                                        // the stored token; otherwise the old one stays.
                                        if (token != null) {
                                            String cache_token = token.getToken();
                                            if (EmptyUtils.isNotEmpty(cache_token)) {
                                                // Goes through UserManager's shared editor, so any
                                                // edits still pending there are committed as well.
                                                UserManager.getUserEditor().putString("token", cache_token).commit();
                                            }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Only HttpException messages are logged, and no other
                                        // error produces output here.
                                        if (throwable instanceof HttpException) {
                                            Logger.e(((HttpException) throwable).getMessage());
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // For example, A starts (count 1) and then B starts (count 2); A stops and the
                // count drops to 1, so the app stays in the foreground. When B stops, the count
                // reaches 0 and the background event fires.
                activityCount--;
                if (activityCount == 0) {
                    EventBus.getDefault().post(new EventAppStatusData(1));
                    isForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


}
