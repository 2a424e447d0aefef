/*
 * Hosts the app's main web page inside an ExternalActivity and acts as the native bridge for it:
 * the page calls named Html5EventListener handlers, and native code answers by running JavaScript
 * callbacks through evaluateJavascript. Startup in onCreate fetches splash, version and device
 * data, registers receivers and the EventBus, then loads the push URL or the site URL. A PDF
 * download flow shares mutable fields (firstUrl, filename, firstFile, isDownloading and the
 * callbackFunc_* names) across the isDownloadingBook, downloadBook, downloadBookSuspend and
 * openBook handlers, the MyThread size check, the download broadcast receiver and onRestart.
 * Login, payment, sharing, push tags, recording, location and picture results all return to the
 * page as JSON passed to global script functions.
 */
package com.zalvovio.weixiuhui.ui.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.artifex.mupdflib.MuPDFActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.valrivio.library.exception.ELog;
import com.valrivio.library.manager.cache.SDCacheDir;
import com.valrivio.library.utils.EmptyUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.mingle.widget.LoadingView;
import com.pingplusplus.android.Pingpp;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.LivePreference;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.appversion.VersionBean;
import com.zalvovio.weixiuhui.common.appversion.VersionUpdateManager;
import com.zalvovio.weixiuhui.eventbean.EventAppStatusData;
import com.zalvovio.weixiuhui.eventbean.EventExeJSData;
import com.zalvovio.weixiuhui.eventbean.FlutterEventData;
import com.zalvovio.weixiuhui.flutter.plugin.FlutterPluginJumpHandler;
import com.zalvovio.weixiuhui.flutter.util.FlutterUtil;
import com.zalvovio.weixiuhui.http.bean.BaiduLbsBean;
import com.zalvovio.weixiuhui.http.bean.SplashBean;
import com.zalvovio.weixiuhui.http.bean.TokenBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpException;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.http.bussnise.restapi.MHApi;
import com.zalvovio.weixiuhui.ui.activity.AccessoriesWarehouseActivity;
import com.zalvovio.weixiuhui.ui.activity.HistoryOrderActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderCheckInFoActivity;
import com.zalvovio.weixiuhui.ui.activity.SitePartActivity;
import com.zalvovio.weixiuhui.ui.common.AdvertisingActivity;
import com.zalvovio.weixiuhui.ui.common.Event;
import com.zalvovio.weixiuhui.ui.common.LogoutManager;
import com.zalvovio.weixiuhui.ui.common.SplashHelper;
import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;
import com.zalvovio.weixiuhui.ui.main.old.OldMainActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.NewMyWalletActivity;
import com.zalvovio.weixiuhui.ui.workorder.OrderEventActivity;
import com.zalvovio.weixiuhui.util.BaiduLbsUtil;
import com.zalvovio.weixiuhui.util.FileUtils;
import com.zalvovio.weixiuhui.util.ImgUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.MacUtils;
import com.zalvovio.weixiuhui.util.MobLogin;
import com.zalvovio.weixiuhui.util.MobShareUtils;
import com.zalvovio.weixiuhui.util.PhoneInfoUtil;
import com.zalvovio.weixiuhui.util.SharedPreferencesUtil;
import com.zalvovio.weixiuhui.util.SharedPreferencesUtils;
import com.zalvovio.weixiuhui.util.StatusBarUtil;
import com.zalvovio.weixiuhui.util.SystemUtil;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.util.Utils_Parse;
import com.zalvovio.weixiuhui.util.permisstion.HiPermission;
import com.zalvovio.weixiuhui.util.permisstion.PermissionCallback;
import com.zalvovio.weixiuhui.util.permisstion.PermissionItem;
import com.zalvovio.weixiuhui.util.voicerecord.VoiceRecorder;
import com.zalvovio.weixiuhui.widget.dialog.ExitDialog;
import com.yaoxiaowen.download.DownloadHelper;
import com.yaoxiaowen.download.FileInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WebPageModule extends ExternalActivity {

    /**
     * Log tag, also used by the startActivity override and the login error logs.
     */
    public static final String TAG = "WebPageModule";

    /**
     * Page addresses indexed by tab: index 0 is the start page (siteUrl), index 3 is passed to
     * reLogin, and MyLocalReceiver maps tab indices onto this array.
     */
    public static final String[] urlArray = WebConstants.urlArray;

    private View view;

    /**
     * JavaScript function names supplied by the page; each is stored when its handler runs and
     * concatenated later as name + "(" + json + ")", so an empty name produces a call with no
     * function in front.
     */
    private String callbackFunc_isDownload; // 1.查询当前是否正在下载
    private String callbackFunc_closeBook;  // 关闭书籍回调
    private String callbackFunc_start;      // 4.开始下载 执行回调
    private String callbackFunc_done;       // 5.下载情况 执行回调


    /**
     * Index 0 (external storage write) is the permission checked before downloading and before
     * reporting book space; the whole array is what startRequestPermission asks for under request
     * code 321.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private final int count = 1;
    /**
     * Default download address, replaced by the download_url that the book handlers receive before
     * any download starts.
     */
    private String firstUrl = "https://downloads.example/files/sample_60.pdf";
    private String filename;
    private File firstFile;
    /**
     * Broadcast action tied to each DownloadHelper task; the receiver registered in onCreate
     * listens for it to get progress updates.
     */
    private static final String FIRST_ACTION = "download_helper_first_action";
    private DownloadHelper mDownloadHelper;
    private TextView firstTitle;
    private ProgressBar firstProgressBar;
    private Button firstBtn;
    private static final String START = "开始";
    private static final String PAUST = "暂停";
    private TextView mProgress;
    private File dir = null;
    private Long size;
    private Long fileLength;
    private Uri uri;
    private ProgressBar mProgressBar;
    private String savePath;
    private static String android_id;
    /**
     * Address from the "pushUrl" intent extra; onPageFinished also uses it to hide the loading
     * view when that page finishes.
     */
    protected String pushUrl = "";
    private LoadingView mloadingView;
    private String imei;  //手机机身码
    private String userAgent;//浏览器user-agent
    private String ip;
    private String activations;

    private AlertDialog dialog;
    private RelativeLayout.LayoutParams relLayoutParams;
    private ExitDialog exitDialog;
    private SplashHelper splashHelper;
    private LinearLayout splashView;
    /**
     * Start page; onPageStarted and onPageFinished compare URLs against it to decide when the
     * loading animation is hidden.
     */
    protected String siteUrl = urlArray[0];
    private RelativeLayout downlayout;
    private TextView filesize;
    private TextView downsize;
    private TextView downspeed;
    protected VoiceRecorder voiceRecorder;
    private LinearLayout llVocieRecord;
    float     moveX;
    float     moveY;
    private boolean isshow;
    /**
     * Notification state as "open" or "un_open", refreshed in onCreate and onResume and returned
     * by isMessageNotificationServiceOpen.
     */
    private String status;
    private boolean showPermission = true;

    // 定位数据
    private String longitude;
    private String latitude;
    private String address;

    // 正在下载的地址
    private String isDownloading;
    private Bitmap bitmap;

    /**
     * Runs on every onResume so a deep link delivered with the intent is processed each time the
     * activity comes back.
     */
    private void initEnu() {
        getXGData();
    }

    private void initStatusBar() {
        // The status bar colour API only exists from API 21, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * 推送跳转
     */
    private void getXGData() {
        // Reads the "extra_url" query parameter of the launch or push intent's data URI; the data
        // is cleared right away so a later onResume does not load the same URL again.
        Uri data = getIntent().getData();
        if (data != null) {
            final String extra_url = data.getQueryParameter("extra_url");
            getIntent().setData(null);
            if (extra_url != null && !extra_url.equals("")) {
                // The 800 ms delay gives the web view time to be ready before the page is
                // redirected.
                new Handler().postDelayed(() -> loadUrl(extra_url), 800);
            }
        }
    }

    /**
     * 危险权限 系统使用权限
     * 运行时权限
     */
    private void requestPermission() {
        // Builds the camera, storage and location request shown through HiPermission; the
        // callbacks do nothing, so the page gets no result from this request.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "位置", R.drawable.permission_ic_location));
        HiPermission.create(this)
                .title("温馨提示")
                .msg("为了能够正常使用，请开启这些权限")
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultBlueStyle)
                .animStyle(R.style.PermissionAnimScale)
                .checkMultiplePermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });

    }

    /**
     * Intent调用返回 自定义的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // The Event message is treated as a URL and loaded 500 ms later through loadUrl, which
        // ignores null and javascript: addresses.
        String msg = event.getMessgae();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl(msg);
            }
        }, 500);
    }

    /**
     * native向h5传递参数
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventExeJSData event) {
        // Runs any script string posted on the EventBus, letting other screens call functions in
        // this page.
        evaluateJavascript(event.getJs_str());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(BaiduLbsBean locationMessageBean) throws JSONException {
        // Packs the location bean into JSON and passes it to the page's getUserLocationCallback.
        final JSONObject obj = new JSONObject();
        obj.put("longitude", locationMessageBean.getLongitude());
        obj.put("latitude", locationMessageBean.getLatitude());
        obj.put("userlocation", locationMessageBean.getUserlocation());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("getUserLocationCallback(" + obj.toString() + ")");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlutterEventData event) {
        // Two Flutter actions are accepted: one runs the value as script, the other loads the
        // value as a URL; any other action is ignored.
        if (event.getAction().equals(FlutterPluginJumpHandler.Companion.getACTION_FLUTTER_EXE_JS())){
            // 执行原有funcation回调
            evaluateJavascript(event.getValue());
        }else if (event.getAction().equals(FlutterPluginJumpHandler.Companion.getACTION_FLUTTER_LOAD_URL())){
            // 进行加载url
            loadUrl(event.getValue());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before reading extras and getXGData, otherwise both would still see
        // the intent the activity was first started with.
        setIntent(intent);
        // 展示详情页
        pushUrl = getIntent().getStringExtra("pushUrl");
        if (EmptyUtils.isNotEmpty(pushUrl)) {
            loadUrl(pushUrl);
        }
        getXGData();
    }

    /**
     * 获取系统通知是否开启
     */
    private void getNotificationManagerCompat() {
        // 1.系统消息是否打开了
        boolean isOpened = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        // NotificationManagerCompat reports whether the user allows this app's notifications; the
        // result is kept as a string for the page.
        if (isOpened) {
            status = "open";
        } else {
            status = "un_open";
        }
    }

    private void getActivations() {
        activations = MacUtils.getMacAddressFromIp(this);
    }

    /**
     * Asks the server for the splash image. An empty answer resets the splash state and opens
     * AdvertisingActivity; a non-iOS answer stores the click URL and display time and downloads
     * the image for later launches.
     */
    public void getSplashImg() {
        MHApi.getCommonGsonService().getSplashImg()
                .map(new HttpFunc1<SplashBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SplashBean>() {
                    @Override
                    public void call(SplashBean splashBean) {
                        if (null == splashBean || EmptyUtils.isEmpty(splashBean.getImg())) {
                            // Clears every parameter kept by SharedPreferencesUtils and deletes
                            // the cached splash file at savePath so no old splash image is shown
                            // again.
                            SharedPreferencesUtils.clearAll(WebPageModule.this);
                            File file = new File(savePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            Intent intent = new Intent(WebPageModule.this, AdvertisingActivity.class);
                            startActivity(intent);
                            // Passing 0 for both animations makes the switch to the advertising
                            // screen instant.
                            overridePendingTransition(0, 0);
                        } else {
                            // Only entries whose platform is set and is not "ios" are applied, so
                            // iOS-only or unlabelled splash data changes nothing here.
                            if (!"ios".equals(splashBean.getPlatform()) && !EmptyUtils.isEmpty(splashBean.getPlatform())) {
                                SharedPreferencesUtils.setParam(WebPageModule.this, "generalizeUrl", splashBean.getUrl());
                                String img = splashBean.getImg();
                                if (EmptyUtils.isNotEmpty(splashBean.getDelta_time())) {
                                    // The stored time is one more than the server's delta_time;
                                    // for example "3" is stored as 4.
                                    int stay = Integer.parseInt(splashBean.getDelta_time());
                                    int time = stay + 1;
                                    SharedPreferencesUtils.setParam(WebPageModule.this, "splashtime", time);
                                }
                                returnBitMap(img);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable);
                    }
                });
    }

    /**
     * Downloads the image at url on a new thread, because network I/O is not allowed on the main
     * thread, decodes it into the bitmap field and saves it through ImgUtils.
     */
    public void returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // Content length is only used to log a readable size through Formatter; it is
                    // -1 when the server does not send it.
                    int length = conn.getContentLength(); // 开屏图片大小
                    String size = Formatter.formatFileSize(WebPageModule.this, length);
                    Logger.e(size);
                    bitmap = BitmapFactory.decodeStream(is);
                    if (null != is) {
                        is.close();
                    }
                    ImgUtils.saveBitmap(WebPageModule.this, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void getIP() {
        ip = MacUtils.getIpAddress(this);
    }

    /**
     * Stores the remote version data for VersionUpdateManager. On the channel checked by isVivo,
     * when the installed version code is higher than a non-zero remote code (for example local 120
     * and remote 110), it logs in with the secret saved in "tempLoginSp" and opens
     * OldMainActivity, or opens LoginActivity if that login fails.
     */
    private void checkAppVersion() {
        RestApi.getGsonService().checkAppVersion().map(new HttpFunc1<VersionBean>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<VersionBean>() {
            @Override
            public void call(VersionBean versionBean) {
                VersionUpdateManager.setRemoteVerionBean(versionBean, WebPageModule.this);
                if (isVivo()) {
                    int locationVersion = PhoneInfoUtil.getVersionCode(WebPageModule.this);
                    int realVersion = versionBean.getUpdateCode();
                    if (EmptyUtils.isNotEmpty(realVersion)) {
                        if (locationVersion > realVersion && realVersion != 0) {
                            SharedPreferences loginPreferences = getSharedPreferences("tempLoginSp", 0);
                            String appsceret = loginPreferences.getString("appsceret", "");
                            RestApi.getGsonService().login(appsceret).map(new HttpFunc1<TokenBean>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TokenBean>() {
                                @Override
                                public void call(TokenBean tokenBean) {
                                    // commit writes the token synchronously, so OldMainActivity
                                    // can read it as soon as it starts.
                                    UserManager.getUserEditor().putString("token", tokenBean.getToken()).commit();
                                    Intent intent = new Intent(WebPageModule.this, OldMainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Intent intent = new Intent(WebPageModule.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable.getMessage());
            }
        });
    }

    public boolean isVivo() {
        // Compares the Umeng analytics channel of this build with a fixed channel name.
        return "vivo".equals(AnalyticsConfig.getChannel(WebPageModule.this));
    }

    private void getUserAgent() {
        // Uses the JVM's default HTTP agent string as the user agent sent with the activation
        // report.
        userAgent = System.getProperty("http.agent");
    }

    /**
     * Reports device activation with the IMEI, address value, android id, user agent and IP
     * collected earlier in onCreate; the 0 argument is fixed, and a successful reply is ignored.
     */
    public void sendActivateData() {
        int m = 0;
        MHApi.getCommonStringService().getActivationData(imei, activations, m, android_id, userAgent, ip).map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable);
                    }
                });
    }

    /**
     * 本地广播：切换tab、重新登录
     */
    protected MyLocalReceiver myLocalReceiver;
    /**
     * Both local broadcast fields are kept so onDestroy can unregister the same receiver instance.
     */
    protected LocalBroadcastManager localBroadcastManager;

    /**
     * Listens for in-app broadcasts that switch the page to a tab or force a new login;
     * LocalBroadcastManager delivers them only inside this process.
     */
    private void registerLocalBroadCast() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        myLocalReceiver = new MyLocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WebConstants.ACTION_BACK_BY_TABINDEX);
        intentFilter.addAction(WebConstants.ACTION_BACK_TO_RELOGIN);
        localBroadcastManager.registerReceiver(myLocalReceiver, intentFilter);
    }

    public class MyLocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (WebConstants.ACTION_BACK_BY_TABINDEX.equals(intent.getAction())) {
                // -1 marks a broadcast without a tab index and is ignored. Indices above 2 are
                // shifted down by one, so tab 3 loads urlArray[2] and tab 1 loads urlArray[1];
                // tabs 2 and 3 therefore open the same page.
                int tab_id = intent.getIntExtra("tab_index", -1);
                if (tab_id != -1) {
                    if (tab_id > 2) {
                        tab_id = tab_id - 1;
                    }
                    final String URL = urlArray[tab_id];
                    loadUrl(URL);
                }

            } else if (WebConstants.ACTION_BACK_TO_RELOGIN.equals(intent.getAction())) {
                // 重新登录
                reLogin();
            }
        }
    }

    // 重新登录
    public void reLogin() {
        // Hands the login page address urlArray[3] to LogoutManager.reLogin.
        LogoutManager.reLogin(this, urlArray[3]);
    }


    /**
     * 设置语音录制相关内容
     *
     * @return
     */
    public LinearLayout getVoiceRecordLayout() {
        llVocieRecord = (LinearLayout) findViewById(R.id.ll_voiceRecord);
        return llVocieRecord;
    }

    /**
     * Sets up the recorder in the voice-record layout without a text hint; when a recording
     * finishes, the file is read as Base64 and sent to the page along with its length in whole
     * seconds.
     */
    private void initVoiceRecord() {
        voiceRecorder = new VoiceRecorder(false, getVoiceRecordLayout());
        voiceRecorder.showTextHint(false);
        voiceRecorder.setRecordFinishListener(new VoiceRecorder.RecordFinishListener() {
            @Override
            public void onFinish(long timeLen, String filePath) {
                File file = new File(filePath);
                if (file.exists()) {
                    String fileContent = FileUtils.readFileBase64(filePath);
                    if (EmptyUtils.isEmpty(fileContent)) {
                        ToastUtil.INSTANCE.show("读取语音文件失败！");
                        return;
                    }
                    // Recorder length arrives in milliseconds and is truncated to seconds; for
                    // example 4500 ms becomes 4.
                    long record_time = timeLen / 1000;
                    toNotifyRecordComplete(true, fileContent, record_time, "");

                } else {
                    ToastUtil.INSTANCE.show("找不到语音文件路径");
                    toNotifyRecordComplete(false, "", 0, "找不到语音文件路径");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each permission result is forwarded to the splash helper, the version updater and the
        // recorder, since any of them may have made the request; code 321 is the storage request
        // this activity makes itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        splashHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        VersionUpdateManager.onRequestPermissionsResult(this, view, requestCode, grantResults);
        voiceRecorder.onRequestPermissionsResult(this, requestCode, grantResults);
        if (requestCode == 321 && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= 23) {

                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // 用户拒绝申请权限
                    boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    // 其他情况也包括了点击　never as show的情况
                    if (!shouldShowRequestPermissionRationale) {
                        // 用户禁用了权限，在进入系统设置页面
                        showDialogTipUserGoToAppSettting();
                    } else {
                        finish();
                    }
                } else {
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                    // A granted storage permission resumes the pending book download right away.
                    downloadbook();
                }
            }

        }
    }


    /**
     * A blocking dialog that cannot be cancelled: one button opens the app's system settings, the
     * other finishes the activity.
     */
    private void showDialogTipUserGoToAppSettting() {

        dialog = new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到应用设置界面
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                })
                .setCancelable(false)
                .show();

    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void goToAppSetting() {
        Intent intent2 = new Intent();
        intent2.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent2.setData(uri);
        // Request code 123 marks the return from the app details settings screen.
        startActivityForResult(intent2, 123);
    }


    /**
     * @return 手机内部存储的可用空间大小
     */
    public static long getAvailableInternalStorgeSize() {
        // Free space in bytes on the data partition, the product of block size and free block
        // count; for example 4096 × 250,000 = 1,024,000,000 bytes.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // 获取一个存储块的大小.
        long blockSize = stat.getBlockSize();
        // 获取存储块的个数
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * 第一个文件点击方法
     */
    private Handler handler;

    /**
     * Marks firstUrl as the active download, then MyThread compares the remote file size with the
     * local copy. A complete copy is opened at once; otherwise MyThread sends "isdown" to this
     * handler, which checks storage permission on Android 6.0 and later before downloading.
     */
    private void onFirstApkClick() {
        isDownloading = firstUrl;

        // 拿到消息等待 确定是否成功
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // "isdown" is the only message MyThread sends, and only when the local file size
                // differs from the remote length.
                if (msg.obj.equals("isdown")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 当前是6.0版本以上
                        boolean isGranted = ContextCompat.checkSelfPermission(WebPageModule.this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
                        if (!isGranted) {
                            // 权限没有同意
                            showDialogTipUserRequestPermission();
                        } else {
                            // 点击后进行下载
                            downloadbook();
                        }
                    } else {
                        downloadbook();
                    }
                }
            }
        };
        new MyThread().start();
    }

    /**
     * 进行下载
     */
    private void downloadbook() {
        // The task is tagged with FIRST_ACTION so the receiver gets its progress broadcasts; the
        // speed runnable starts at once and repeats every second until removed.
        mDownloadHelper.addTask(firstUrl, firstFile, FIRST_ACTION).submit(WebPageModule.this);
        // 启动实时显示进度
        mHandler.postDelayed(mRunnable, 0);

    }

    // 网速显示使用
    private Runnable mRunnable = new Runnable() {
        public void run() {
            // Reposting before doing any work keeps the loop running once per second until
            // removeCallbacks is called on completion, suspend or onDestroy.
            mHandler.postDelayed(mRunnable, 1000);
            // 每间隔1秒执行一次，相当于给速度赋值
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            // arg1 carries the bytes received since the previous tick; the handler built in
            // onCreate formats it into downspeed.
            msg.arg1 = getNetSpeed();
            mHandler.sendMessage(msg);
        }
    };

    /**
     * 更新Textview的方法
     *
     * @throws IOException
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void updateTextview(TextView textview, ProgressBar progressBar, FileInfo fileInfo, final String fileURL, final Button button) throws IOException {

        // Byte counts from FileInfo are converted to megabytes for display; for example 5,242,880
        // bytes shows as "5.00M".
        long totalSize = fileInfo.getDownloadLocation();
        long size = fileInfo.getSize();

        final float totalsize = (float) totalSize / 1024 / 1024;
        final float Size = (float) size / 1024 / 1024;
        final long bszie = size;


        FileUtils.getAvailableInternalMemorySize(this);
        FileUtils.getInternalMemorySize(this);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();


        filesize.setText(Utils_Parse.getTwoDecimalsStr(Size) + "M");
        downsize.setText(Utils_Parse.getTwoDecimalsStr(totalsize) + "M" + " / ");
        // 开始下载后再显示
        downlayout.setVisibility(View.VISIBLE);
        // Status 45 hides the progress bar; 46 clears the active download, stops the speed loop,
        // reports success with the book size to callbackFunc_done and opens the file in MuPDF; 47
        // clears the active download and reports failure.
        if (fileInfo.getDownloadStatus() == 45) {
            downlayout.setVisibility(View.GONE);
        }

        if (fileInfo.getDownloadStatus() == 46) {
            isDownloading = "";
            downlayout.setVisibility(View.GONE);
            mHandler.removeCallbacks(mRunnable);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final JSONObject obj = new JSONObject();
                    button.setText("开始");
                    try {
                        obj.put("wxh_isSuccess", "true");
                        obj.put("download_url", firstUrl);
                        obj.put("native_url", firstUrl);
                        obj.put("book_size", bszie);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(callbackFunc_done + "(" + obj.toString() + ")");
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // fileURL is the file name, so the reader opens the file saved under MyMobileDownlod
            // on external storage.
            String docname = "/MyMobileDownlod/" + fileURL;
            uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + docname);

            Intent intent = new Intent(this, MuPDFActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.putExtra("password", "encrypted PDF password");
            intent.putExtra("linkhighlight", true);
            intent.putExtra("idleenabled", false);
            intent.putExtra("horizontalscrolling", true);
            intent.putExtra("docname", "PDF document name");
            startActivity(intent);
        }
        if (fileInfo.getDownloadStatus() == 47) {
            isDownloading = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final JSONObject obj = new JSONObject();
                    try {
                        obj.put("wxh_isSuccess", "false");
                        obj.put("download_url", firstUrl);
                        obj.put("error", "下载失败");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(callbackFunc_done + "(" + obj.toString() + ")");
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 网速显示
    private long total_data = TrafficStats.getTotalRxBytes(); // total rx bytes

    /**
     * Bytes received on all interfaces since the previous call, with total_data moved forward to
     * the new total; because mRunnable calls it once a second, the value is bytes per second.
     */
    private int getNetSpeed() {
        long traffic_data = TrafficStats.getTotalRxBytes() - total_data;

        total_data = TrafficStats.getTotalRxBytes();

        return (int) traffic_data / (1);
    }

    /**
     * 展示提示框
     */
    private void showDialogTipUserRequestPermission() {

        // Explains why storage access is needed; "立即开启" starts the runtime request with code 321,
        // whose result comes back in onRequestPermissionsResult, and "取消" only closes the dialog.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("由于扳手需要获取存储空间，为你存储个人信息；\n否则，您将无法正常使用扳手")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false).show();
    }

    /**
     * 开始提交请求权限
     */
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    /**
     * 延迟初始化
     * new File(Environment.getExternalStorageDirectory(), "MyMobileDownlod")
     *
     * @return 获取
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private File getDir() {
        // The cached folder is reused only while it still exists; otherwise it is rebuilt under
        // external storage and created with mkdirs.
        if (dir == null || !dir.exists()) {
            dir = new File(Environment.getExternalStorageDirectory().getPath(), "MyMobileDownlod");
        } else {
            return dir;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A red status TextView, hidden until showProgress makes it visible.
        mProgress = new TextView(this);
        mProgress.setTextColor(Color.RED);
        mProgress.setTextSize(16);
        mProgress.setVisibility(View.GONE);

        // The layout is added on top of the content set up by ExternalActivity rather than
        // replacing it, filling the whole screen.
        view = LayoutInflater.from(this).inflate(R.layout.activity_mainweb, null);
        relLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(view, relLayoutParams);

        mDownloadHelper = DownloadHelper.getInstance();
        // 启动页面
        splashView = findViewById(R.id.ll_splash);
        splashHelper  = new SplashHelper(splashView);
        // Cache path of the downloaded splash image; getSplashImg deletes it when the server sends
        // no splash.
        savePath = SDCacheDir.getInstance(this).filesDir + "splash/splash.jpg";


        mloadingView = (LoadingView) findViewById(R.id.loadingview);
        mProgressBar = (ProgressBar) findViewById(R.id.webprogress);
        downlayout = (RelativeLayout) findViewById(R.id.downtitle);
        filesize = (TextView) findViewById(R.id.filesize);
        downsize = (TextView) findViewById(R.id.downsize);
        downspeed = (TextView) findViewById(R.id.downspeed);

        firstBtn = findViewById(R.id.gotest);
        firstBtn.setAlpha(0.7f);
        exitDialog = new ExitDialog(this);

        // Identifiers are collected before sendActivateData because that call reads the imei,
        // activations, android_id, userAgent and ip fields.
        getAndroidId(this);
        getSplashImg();

        getActivations();

        //设置imei
        getIMEI();

        getUserAgent();

        getIP();
        // 上报设备激活信息
        sendActivateData();

        initStatusBar();

        checkAppVersion();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FIRST_ACTION);
        // Registered before any download can start so no progress broadcast for FIRST_ACTION is
        // missed; it is unregistered in onDestroy.
        registerReceiver(receiver, intentFilter);

        mloadingView.setLoadingText(Html.fromHtml("<font color='black'>加载中...</font>"));


        splashHelper.getGuideImage();
        splashHelper.onActivityCreate(this);
        // When the splash ends, full-screen mode is cleared and the status bar set to white, and
        // the update check runs 5 s later; tapping the splash hides it and loads the URL it
        // carries.
        splashHelper.setSplashFinishListener(new SplashHelper.SplashFinishListener() {
            @Override
            public void onFinish() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtil.setStatusBarWhite(WebPageModule.this);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        VersionUpdateManager.checkIsNeedToUpdate(WebPageModule.this, true);
                    }

                }, 5000);


            }

            @Override
            public void onClick(String url) {
                splashHelper.setHide();
                loadUrl(url);
            }
        });

        // Bridge handlers must be registered before the first page loads, or the page's early
        // calls such as initIbanshou would get no handler.
        bindSomething();
        initVoiceRecord();


        registerLocalBroadCast();

        // Created after bindSomething but used by handlers there; it only has to exist before a
        // download starts, because downloadbook and mRunnable post to it.
        mHandler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // 更新界面上显示的网络速率信息
                        if (msg.arg1 > 1024) {
                            // Values above 1024 bytes are shown in whole kilobytes by integer
                            // division; for example 5000 shows "4kb/s" and 800 shows "800b/s".
                            downspeed.setText(msg.arg1 / 1024 + "kb/s");
                        } else {
                            downspeed.setText(msg.arg1 + "b/s");
                        }

                        break;
                    default:
                        break;
                }
            }
        };

        getNotificationManagerCompat();

        // A push URL in the launch intent replaces the start page on first load.
        pushUrl = getIntent().getStringExtra("pushUrl");
        if (EmptyUtils.isNotEmpty(pushUrl)) {
            loadUrl(pushUrl);
        } else {
            loadUrl(siteUrl);
        }

        // Subscribing last means EventBus events start arriving only after all views and handlers
        // are ready; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    private Handler mHandler;


    private void getIMEI() {
        imei = MacUtils.getIMEI(this);
    }

    public void getAndroidId(Context context) {
        // The id is kept in a static field and sent both in the activation report and to the page
        // in initIbanshou.
        android_id = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
    }

    /**
     * 进行js之间的交互
     * webview addHtml5EventListener
     */
    private void bindSomething() {

        // 1.初始化
        addHtml5EventListener(new Html5EventListener("initIbanshou") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                // 初始化webview时候直接同步data的时候事项
                try {
                    // Answers the page's init call with this device's id, saves a non-empty
                    // login_code as the user's "appsecret", and stores the access token in both
                    // LivePreference and SharedPreferencesUtil.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String accessToken = jsonObject.optString("access_token");
                    String loginCode = jsonObject.optString("login_code");
                    final JSONObject data = new JSONObject();
                    data.put("device_id", android_id);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            evaluateJavascript("initIbanshouToWeb(" + data.toString() + ")");
                        }
                    });
                    if (EmptyUtils.isNotEmpty(loginCode)) {
                        UserManager.getUserEditor().putString("appsecret", loginCode).apply();
                    }
                    LivePreference.saveAcessToken(accessToken);
                    SharedPreferencesUtil.getInstance(WebPageModule.this).putSP("app_web_token", accessToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        // 1.1
        addHtml5EventListener(new Html5EventListener("toLoginApp") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                if (EmptyUtils.isNotEmpty(obj.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        String page_url = jsonObject.optString("page_url");
                        String loginCode = jsonObject.optString("loginCode");

                        // The wallet page uses the loginCode-based loginByNew, which only stores
                        // the returned secret; every other page uses the appSecret login, which
                        // saves the full user info and push tags.
                        if ("MainPage/Wallet".equals(page_url)) {


                            loginByNew(loginCode, true, page_url);
                        } else {
                            login(loginCode, true, page_url);
                        }

                    } catch (Exception e) {
                        Logger.e(e);
                    }
                } else {
                    Logger.e("param is Empty");
                }

            }

        });


        /**
         * 1.1 查询是否正在下载
         */
        addHtml5EventListener(new Html5EventListener("isDownloadingBook") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    // Replies to callbackFunc_isDownload whether a book is downloading. With an
                    // empty download_url it returns the active URL, if any; with a URL it returns
                    // that URL and reports true when any download is active.
                    JSONObject jSONObject = new JSONObject(obj.toString());
                    String download_url = jSONObject.optString("download_url");
                    callbackFunc_isDownload = jSONObject.optString("callbackFunc_isDownload");
                    filename = firstUrl.substring(firstUrl.lastIndexOf("/") + 1);
                    firstFile = new File(getDir(), filename);
                    firstUrl = download_url;
                    if (TextUtils.isEmpty(firstUrl)) {
                        if (TextUtils.isEmpty(isDownloading)) {
                            final JSONObject result = new JSONObject();
                            result.put("isDownloading", "false");
                            result.put("download_url", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackFunc_isDownload + "(" + result.toString() + ")");
                                }
                            });
                        } else {
                            final JSONObject result = new JSONObject();
                            result.put("isDownloading", "true");
                            result.put("download_url", isDownloading);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackFunc_isDownload + "(" + result.toString() + ")");
                                }
                            });
                        }
                    } else {
                        if (!TextUtils.isEmpty(isDownloading) && !"".equals(isDownloading)) {
                            // 当前有正在下载的
                            final JSONObject result = new JSONObject();
                            result.put("isDownloading", "true");
                            result.put("download_url", firstUrl);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackFunc_isDownload + "(" + result.toString() + ")");
                                }
                            });
                        } else {
                            // 当前无正在下载的
                            final JSONObject result = new JSONObject();
                            result.put("isDownloading", "false");
                            result.put("download_url", firstUrl);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackFunc_isDownload + "(" + result.toString() + ")");
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        /**
         * 1.2 点击暂停时系统直接将其暂停
         */
        addHtml5EventListener(new Html5EventListener("downloadBookSuspend") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String download_url = jsonObject.optString("download_url");
                    firstUrl = download_url;
                    isDownloading = "";
                    // Pauses the task for the given URL and stops the speed loop; clearing
                    // isDownloading lets another book start afterwards.
                    mDownloadHelper.pauseTask(firstUrl, firstFile, FIRST_ACTION).submit(WebPageModule.this);
                    mHandler.removeCallbacks(mRunnable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * 2. 查询库中书籍是否存在: 存在则回调时需要加入打开书籍的链接进行查询 交互对象为 isExist
         */
        addHtml5EventListener(new Html5EventListener("isExistBook") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    // Looks for the book's file name (the part after the last "/") under
                    // MyMobileDownlod and returns the result, plus its size in bytes when present,
                    // to callbackFunc_isExist.
                    JSONObject jSONObject = new JSONObject(obj.toString());
                    final String download_url = jSONObject.optString("download_url");
                    String filename = download_url.substring(download_url.lastIndexOf("/") + 1);
                    firstFile = new File(getDir(), filename);
                    final String callbackFunc_isExist = jSONObject.optString("callbackFunc_isExist");
                    String docname = "/MyMobileDownlod/" + filename;
                    final long booksize = FileUtils.getFileSize(Environment.getExternalStorageDirectory().getPath() + docname);
                    if (FileUtils.checkFileExists(docname)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final JSONObject obj = new JSONObject();
                                try {
                                    obj.put("book_size", booksize);
                                    obj.put("isExist", "true");
                                    obj.put("download_url", download_url);
                                    evaluateJavascript(callbackFunc_isExist + "(" + obj.toString() + ")");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final JSONObject obj = new JSONObject();
                                try {
                                    obj.put("isExist", "false");
                                    obj.put("download_url", download_url);
                                    evaluateJavascript(callbackFunc_isExist + "(" + obj.toString() + ")");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        /**
         * 3.1 打开书籍
         */
        addHtml5EventListener(new Html5EventListener("openBook") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    JSONObject jSONObject = new JSONObject(obj.toString());
                    String download_url = jSONObject.optString("download_url");
                    firstUrl = download_url;
                    //页面上面关闭书用
                    callbackFunc_closeBook = jSONObject.optString("callbackFunc_closeBook");
                    //是否存在
                    String docname = "/MyMobileDownlod/" + firstUrl.substring(firstUrl.lastIndexOf("/") + 1);

                    // Opens the book in MuPDFActivity only when a URL was given and the file
                    // exists; otherwise a toast is shown.
                    if (EmptyUtils.isNotEmpty(download_url)) {
                        if (FileUtils.checkFileExists(docname)) {
                            String filename = download_url.substring(download_url.lastIndexOf("/") + 1);
                            Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/MyMobileDownlod/" + filename);
                            // 跳转打开文件
                            Intent intent = new Intent(WebPageModule.this, MuPDFActivity.class);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            intent.putExtra("password", "encrypted PDF password");
                            intent.putExtra("linkhighlight", true);
                            intent.putExtra("idleenabled", false);
                            intent.putExtra("horizontalscrolling", true);
                            intent.putExtra("docname", "PDF document name");
                            startActivity(intent);
                        } else {
                            ToastUtil.INSTANCE.show("文件不存在！");
                        }
                    } else {
                        ToastUtil.INSTANCE.show("erro");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * 3.2 删除书籍
         */
        addHtml5EventListener(new Html5EventListener("deleteBook") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                // The download progress bar is hidden before the delete so no stale progress
                // remains.
                downlayout.setVisibility(View.GONE);
                try {
                    JSONObject jSONObject = new JSONObject(obj.toString());
                    String download_url = jSONObject.optString("download_url");
                    if (EmptyUtils.isNotEmpty(download_url)) {
                        String docname = "/MyMobileDownlod/" + download_url.substring(download_url.lastIndexOf("/") + 1);
                        FileUtils.deleteFile(docname);// 删除成功
                        ToastUtil.INSTANCE.show("删除成功");
                    } else {
                        ToastUtil.INSTANCE.show("erro");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        /**
         * 4.下载
         */
        addHtml5EventListener(new Html5EventListener("downloadBook") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    // Stores the URL, target file and both callback names for MyThread and the
                    // receiver. While a different URL is downloading, the request is refused
                    // through callbackFunc_start; otherwise a non-empty URL goes to
                    // onFirstApkClick.
                    JSONObject jSONObject = new JSONObject(obj.toString());
                    final String download_url = jSONObject.optString("download_url");
                    firstUrl = download_url;
                    filename = firstUrl.substring(firstUrl.lastIndexOf("/") + 1);
                    firstFile = new File(getDir(), filename);
                    callbackFunc_start = jSONObject.optString("callbackFunc_start");
                    callbackFunc_done = jSONObject.optString("callbackFunc_done");

                    // 点击下载.
                    if (!TextUtils.isEmpty(isDownloading) && !isDownloading.equals(download_url)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("download_url", download_url);
                                    json.put("wxh_isSuccess", "false");
                                    json.put("error", "其他书籍正在下载");
                                    evaluateJavascript(callbackFunc_start + "(" + json.toString() + ")");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        if (EmptyUtils.isNotEmpty(download_url)) {
                            onFirstApkClick();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // 手机内存
        addHtml5EventListener(new Html5EventListener("getBookSpace") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    final String callbackFunc_getBookSpace = jsonObject.optString("callbackFunc_getBookSpace");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On Android 6.0 and later the storage permission must be granted
                            // before anything is read; without it the page gets no reply and the
                            // permission dialog is shown instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // 当前是6.0版本以上
                                boolean isGranted = ContextCompat.checkSelfPermission(WebPageModule.this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
                                if (!isGranted) {
                                    // 权限没有同意
                                    showDialogTipUserRequestPermission();
                                } else {
                                    // Space used by downloaded books and the free internal space,
                                    // both in whole megabytes by integer division; for example
                                    // 3,500,000 bytes reports 3.
                                    long book_used = FileUtils.getDirSize(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "MyMobileDownlod")) / 1024 / 1024;
                                    long free = getAvailableInternalStorgeSize() / 1024 / 1024;
                                    JSONObject obj = new JSONObject();
                                    try {
                                        obj.put("book_used", book_used);
                                        obj.put("free", free);
                                        evaluateJavascript(callbackFunc_getBookSpace + "(" + obj.toString() + ")");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                long book_used = FileUtils.getDirSize(new File(Environment.getExternalStorageDirectory().getPath() + "/" + "MyMobileDownlod")) / 1024 / 1024;
                                long free = getAvailableInternalStorgeSize() / 1024 / 1024;
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("book_used", book_used);
                                    obj.put("free", free);
                                    evaluateJavascript(callbackFunc_getBookSpace + "(" + obj.toString() + ")");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // 6.微信小程序
        addHtml5EventListener(new Html5EventListener("openWxMiniProgram") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    JSONObject jSONObject = new JSONObject(obj.toString());
                    final String userName = jSONObject.optString("userName");
                    String path = jSONObject.optString("path");
                    final String callbackName = jSONObject.optString("callbackName");
                    // Nothing is sent unless both the mini program user name and path are present.
                    if (!EmptyUtils.isNotEmpty(userName) || !EmptyUtils.isNotEmpty(path)) {
                        // 无操作
                    } else {
                        IWXAPI api = WXAPIFactory.createWXAPI(WebPageModule.this, "wx_app_id_placeholder");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = userName; // 填小程序原始id
                        req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        // sendReq only says whether the request was handed to WeChat, and that
                        // result is what the page receives.
                        boolean sendReq = api.sendReq(req);
                        final JSONObject result = new JSONObject();

                        if (sendReq) {
                            result.put("wxh_isSuccess", "true");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackName + "(" + result.toString() + ")");
                                }
                            });
                        } else {
                            result.put("wxh_isSuccess", "false");
                            result.put("error", "error_msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackName + "(" + result.toString() + ")");
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        addHtml5EventListener(new Html5EventListener("toLogoutApp") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                // LogoutManager clears the stored login data and the web view state for this
                // provider.
                LogoutManager.removeDataAfterLogout(WebPageModule.this, webViewProvider);
            }
        });


        /**
         * 分享分平台：分文本 图片 网页 小程序
         */
        addHtml5EventListener(new Html5EventListener("toAppShare") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                if (EmptyUtils.isNotEmpty(obj)) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        // type selects the content and the first MobShareUtils argument (1 text, 2
                        // image, 4 web page); scene selects WeChat chat, Moments, QQ or QZone. An
                        // unknown type or scene shares nothing, and "wxapp" is only shared to
                        // WeChat chat.
                        String type = jsonObject.optString("type");
                        if ("text".equals(type)) { //文本
                            String scene = jsonObject.optString("scene");
                            String describe = jsonObject.optString("describe");
                            if ("weixin".equals(scene)) {
                                MobShareUtils.shareWeChat(1, "", describe, "", "", "", new ShareResult());
                            } else if ("weixin_pyq".equals(scene)) {
                                MobShareUtils.shareWechatMomonts(1, "", describe, "", "", "", new ShareResult());
                            } else if ("qq".equals(scene)) {
                                MobShareUtils.shareQQ(1, "", describe, "", "", "", new ShareResult());
                            } else if ("qqzone".equals(scene)) {
                                MobShareUtils.shareQZone(1, "", describe, "", "", "", new ShareResult());
                            }
                        } else if ("image".equals(type)) { //图片
                            String scene = jsonObject.optString("scene");
                            String image_url = jsonObject.optString("image_url");
                            if ("weixin".equals(scene)) {
                                MobShareUtils.shareWeChat(2, "", "", image_url, "", "", new ShareResult());
                            } else if ("weixin_pyq".equals(scene)) {
                                MobShareUtils.shareWechatMomonts(2, "", "", image_url, "", "", new ShareResult());
                            } else if ("qq".equals(scene)) {
                                MobShareUtils.shareQQ(2, "", "", image_url, "", "", new ShareResult());
                            } else if ("qqzone".equals(scene)) {
                                MobShareUtils.shareQZone(2, "", "", image_url, "", "", new ShareResult());
                            }

                        } else if ("web".equals(type)) { //网页
                            String scene = jsonObject.optString("scene");
                            String title = jsonObject.optString("title");
                            String image_url = jsonObject.optString("image_url");
                            String web_url = jsonObject.optString("web_url");
                            String describe = jsonObject.optString("describe");
                            if ("weixin".equals(scene)) {
                                MobShareUtils.shareWeChat(4, title, describe, image_url, "", web_url, new ShareResult());
                            } else if ("weixin_pyq".equals(scene)) {
                                MobShareUtils.shareWechatMomonts(4, title, describe, image_url, "", web_url, new ShareResult());
                            } else if ("qq".equals(scene)) {
                                MobShareUtils.shareQQ(4, title, describe, image_url, "", web_url, new ShareResult());
                            } else if ("qqzone".equals(scene)) {
                                MobShareUtils.shareQZone(4, title, describe, image_url, "", web_url, new ShareResult());
                            }
                        } else if ("wxapp".equals(type)) { //小程序
                            String user_name = jsonObject.optString("user_name");
                            String path = jsonObject.optString("path");
                            String title = jsonObject.optString("title");
                            String scene = jsonObject.optString("scene");
                            String image_url = jsonObject.optString("image_url");
                            String web_url = jsonObject.optString("web_url");
                            if ("weixin".equals(scene)) {
                                MobShareUtils.shareWechatApp(user_name, path, title, image_url, web_url, new ShareResult());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        /**
         * 微信授权
         */
        addHtml5EventListener(new Html5EventListener("toWeChatAuthorized") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                //微信授权
                MobLogin mobLogin = new MobLogin();
                // Every result goes to toWeChatAuthorizedCallBack: the user data map with
                // wxh_isSuccess "true" on success, or "false" with an error message on error or
                // cancel; a null map sends nothing.
                mobLogin.setOnMobLoginListener(new MobLogin.OnMobLoginListener() {
                    @Override
                    public void onComplete(HashMap<String, Object> hashMap) {
                        try {
                            if (hashMap != null) {
                                final JSONObject obj = new JSONObject(hashMap);
                                obj.put("wxh_isSuccess", "true");
                                Log.e("onComplete: ", "obj " + obj.toString());
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        evaluateJavascript("toWeChatAuthorizedCallBack(" + obj.toString() + ")");
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("wxh_isSuccess", "false");
                            obj.put("error", throwable.getMessage());
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    evaluateJavascript("toWeChatAuthorizedCallBack(" + obj.toString() + ")");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("wxh_isSuccess", "false");
                            obj.put("error", "取消授权登录");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    evaluateJavascript("toWeChatAuthorizedCallBack(" + obj.toString() + ")");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                mobLogin.thirdLogin(Wechat.NAME);
            }
        });

        addHtml5EventListener(new Html5EventListener("toAppByID") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                String no;
                try {
                    if (EmptyUtils.isNotEmpty(obj.toString())) {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        // Logs in only when "no" equals the locally stored worker id and a stored
                        // appsecret exists; every other case reports the reason through
                        // toAppByIDCallBack.
                        no = jsonObject.optString("no");
                        String page_url = jsonObject.optString("page_url");
                        if (EmptyUtils.isEmpty(no)) {
                            toAppByIDCallBack(false, "没有no参数");
                            return;
                        }
                        //获取app本地的id进行比对，一致进行登录操作，不一致则提示
                        SharedPreferences userPreference = UserManager.getUserPreference();

                        // 0 is the default for a missing worker id, so a user who never logged in
                        // reports that the id does not exist.
                        long workerid = userPreference.getLong("workerid", 0);
                        Logger.e("workerid " + workerid + " no " + no);
                        String workerid_str = String.valueOf(workerid);
                        if (EmptyUtils.isEmpty(workerid_str) || "0".equals(workerid_str)) {
                            toAppByIDCallBack(false, "app本地worker_id 不存在");

                        } else {
                            if (workerid_str.equals(no)) {
                                String appsecret = UserManager.getUserPreference().getString("appsecret", "");
                                if (EmptyUtils.isEmpty(appsecret)) {
                                    toAppByIDCallBack(false, "app本地找不到loginCode(appsecret)");
                                } else {
                                    //获取loginCode进行本地appsecret登录操作
                                    login(appsecret, false, page_url);
                                }
                            } else {
                                toAppByIDCallBack(false, "id匹配不一致");
                            }
                        }
                    } else {
                        toAppByIDCallBack(false, "未传入wxhuid");
                    }

                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }


            }
        });

        addHtml5EventListener(new Html5EventListener("registerPushConfig") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                if (EmptyUtils.isNotEmpty(obj)) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        String messagePushAlias = jsonObject.optString("messagePushAlias");
                        // getJSONArray throws when messagePushTags is missing, so the handler then
                        // registers neither tags nor alias.
                        JSONArray messagePushTags = jsonObject.getJSONArray("messagePushTags");
                        Set<String> tagSet = new HashSet<>();
                        for (int i = 0; i < messagePushTags.length(); i++) {
                            String tag = (String) messagePushTags.get(i);
                            tagSet.add(tag);
                        }
                        Logger.i("------------------------alias:" + messagePushAlias);
                        Logger.i("------------------------tagSet:" + tagSet);

                        // Tags and alias go to the Tencent push service and are also stored in
                        // user preferences, where registerBanshouPushTag later merges them with
                        // the server's tags.
                        XGPushManager.setTags(WebPageModule.this, "tagSet", tagSet);
                        XGPushManager.bindAccount(WebPageModule.this, messagePushAlias);
                        UserManager.getUserEditor().putStringSet("pushTags", tagSet).commit();
                        UserManager.getUserEditor().putString("pushAlias", messagePushAlias).commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        //开始录音
        addHtml5EventListener(new Html5EventListener("audioRecordStart") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                // 开始录制
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (EmptyUtils.isNotEmpty(obj)) {
                            try {
                                JSONObject jsonObject = new JSONObject(obj.toString());
                                // recordMaxDuration is in seconds and is converted to
                                // milliseconds, so "60.5" becomes 60500; a bad value is logged and
                                // recording still starts with the recorder's current limit.
                                String time = jsonObject.optString("recordMaxDuration");
                                if(EmptyUtils.isNotEmpty(time)) {
                                    long maxduration = (long) (Double.parseDouble(time) * 1000);
                                    Logger.e(maxduration);
                                    voiceRecorder.setMaxDuration(maxduration);
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                ELog.e(e);
                            }

                        }
                        voiceRecorder.startRecord(WebPageModule.this);
                    }
                });
            }
        });

        //结束录音
        addHtml5EventListener(new Html5EventListener("audioRecordStop") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                // 结束录制
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stop and cancel both return early if the recorder has not been created
                        // yet.
                        if (voiceRecorder == null) {
                            return;
                        }
                        voiceRecorder.finishRecord();
                    }
                });
            }
        });

        //取消录音
        addHtml5EventListener(new Html5EventListener("audioRecordCancel") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                // 取消录制
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceRecorder == null) {
                            return;
                        }
                        voiceRecorder.cancelRecord();
                    }
                });
            }
        });

        //清空缓存
        addHtml5EventListener(new Html5EventListener("cleanCache") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogoutManager.clearWebViewCache(webViewProvider);
                        // Besides the web view cache, deletes the recorded audio files kept in the
                        // app's external data folder.
                        LogoutManager.delectDirFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/audioFile/");
                    }
                });
            }
        });

        //获取缓存大小
        addHtml5EventListener(new Html5EventListener("getCacheSize") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                LogoutManager.getCacheSize(WebPageModule.this);
            }
        });

        //清空cookie
        addHtml5EventListener(new Html5EventListener("cleanCookie") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                LogoutManager.clearWebViewCookie(webViewProvider);
            }
        });

        addHtml5EventListener(new Html5EventListener("toIbanshouPage") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                Logger.e(obj);
                try {
                    final JSONObject jsonObject = new JSONObject(obj.toString());
                    String page = jsonObject.optString("page");
                    Logger.e(page);
                    // Only accepts a class name that starts with this app's package name plus "."
                    // and contains "Activity", and is not "quiz_show"; the class is loaded by
                    // reflection and brought to the front if it is already in the task.
                    if (!"quiz_show".equals(page) && null != page && page.startsWith(getPackageName() + ".") && page.contains("Activity")) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        try {
                            //直接跳转activity页面
                            Class target = Class.forName(page);
                            Intent intent = new Intent(WebPageModule.this, target);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e);
                }
            }
        });


        //ping++
        addHtml5EventListener(new Html5EventListener("pingppPayWithCharge") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                Logger.e(obj);
                if (EmptyUtils.isNotEmpty(obj)) {
                    ToastUtil.INSTANCE.show("正在发起支付...");
                    // The charge JSON from the page goes straight to Ping++; the result returns in
                    // onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                    Pingpp.createPayment(WebPageModule.this, obj.toString());
                }

            }
        });

        addHtml5EventListener(new Html5EventListener("openBrowser") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String url = jsonObject.optString("url");
                    if (EmptyUtils.isNotEmpty(url)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        ToastUtil.INSTANCE.show("erro");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * 1.1 查询是否正在开启系统消息
         */
        addHtml5EventListener(new Html5EventListener("isMessageNotificationServiceOpen") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {

                    JSONObject jSONObject = new JSONObject(obj.toString());
                    // Returns the status field as last refreshed in onCreate or onResume, not a
                    // fresh check.
                    final String callback_func = jSONObject.optString("callback_func");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("status", status);
                                evaluateJavascript(callback_func + "(" + jsonObject.toString() + ")");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        addHtml5EventListener(new Html5EventListener("goToAppNotificationSetting") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                Uri uri = Uri.fromParts("package", getApplication().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });


        //请求相机权限
        addHtml5EventListener(new Html5EventListener("requestCamera") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                // Asks for camera permission and tells the page through requestCameraCallback with
                // "permissions" set to "true" or "false".
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        final JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("permissions", "true");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript("requestCameraCallback(" + jsonObject.toString() + ")");
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //执行成功
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        final JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("permissions", "false");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript("requestCameraCallback(" + jsonObject.toString() + ")");
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //执行失败
                    }
                }, Manifest.permission.CAMERA);

            }
        });


        /**
         * 获取地址位置
         */
        addHtml5EventListener(new Html5EventListener("getGeographic") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each call starts a new Baidu location request; the result goes to
                            // MyLocationListener, which calls the page.
                            BaiduLbsUtil baiduLbsUtil = new BaiduLbsUtil(getApplicationContext(), new MyLocationListener());
                            baiduLbsUtil.initLocation(0);

                        }
                    });
                } catch (Exception e) {

                }

            }
        });

        /**
         * 获取用户选取的位置
         */
        addHtml5EventListener(new Html5EventListener("getUserLocation") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {

            }
        });

        //获取系统版本信息
        addHtml5EventListener(new Html5EventListener("getDeviceModel") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String systemLanguage = SystemUtil.getSystemLanguage();
                        String systemVersion = SystemUtil.getSystemVersion();
                        String systemModel = SystemUtil.getSystemModel();
                        String deviceBrand = SystemUtil.getDeviceBrand();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("SystemLanguage", systemLanguage);
                            jsonObject.put("SystemVersion", systemVersion);
                            jsonObject.put("SystemModel", systemModel);
                            jsonObject.put("DeviceBrand", deviceBrand);
                            // The typeof guards skip the call when the page has not defined the
                            // callback, so no script error is raised; an empty device brand is
                            // reported as a failure.
                            if (EmptyUtils.isNotEmpty(deviceBrand)) {
                                evaluateJavascript("typeof(getDeviceModelCallback)=='function' && getDeviceModelCallback(" + jsonObject.toString() + ")");

                            } else {
                                evaluateJavascript("typeof(getDeviceModelCallbackFail)=='function' &&getDeviceModelCallbackFail()");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        //拍照
        addHtml5EventListener(new Html5EventListener("getPicture") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the camera through EasyImage; the photo comes back in
                        // onActivityResult and is sent to getPictureCallBack.
                        EasyImage.configuration(WebPageModule.this)
                                .setImagesFolderName("EasyImage sample")
                                .saveInAppExternalFilesDir()
                                .saveInRootPicturesDirectory();
                        EasyImage.openCamera(WebPageModule.this, 0);
                    }
                });
            }
        });


        addHtml5EventListener(new Html5EventListener("getChannelValue") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("value", AnalyticsConfig.getChannel(getBaseContext()));
                            evaluateJavascript("typeof(getChannelValueCallback)=='function' && getChannelValueCallback(" + jsonObject.toString() + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        addHtml5EventListener(new Html5EventListener("startFlutterPage") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    Logger.e(obj);
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    //跳转flutter对应的页面
                    FlutterUtil.INSTANCE.jumpFlutter(WebPageModule.this, obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        addHtml5EventListener(new Html5EventListener("saveValue") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                try {
                    Logger.e(obj);
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    final String key = jsonObject.optString("key");
                    final String value = jsonObject.optString("value");
                    // Saves any key and value from the page into SharedPreferencesUtil; getValue
                    // reads them back by key.
                    SharedPreferencesUtil.getInstance(WebPageModule.this).putSP(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        addHtml5EventListener(new Html5EventListener("getValue") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                runOnUiThread(() -> {
                    try {
                        Logger.e(obj);
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        final String key = jsonObject.optString("key");
                        String value = SharedPreferencesUtil.getInstance(WebPageModule.this).getSP(key);
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("value", value);
                        evaluateJavascript("typeof(getValueCallback)=='function' && getValueCallback(" + jsonObject1.toString() + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });


        addHtml5EventListener(new Html5EventListener("updateVersion") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                runOnUiThread(() -> {
                    VersionUpdateManager.checkIsNeedToUpdate(WebPageModule.this, false);
                });
            }
        });

        //微信支付
        addHtml5EventListener(new Html5EventListener("wechatPay") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                runOnUiThread(() -> {
                    //微信支付操作
                    try {

                        // Builds a WeChat PayReq from the server-signed fields the page provides;
                        // the payment result is not returned here but through the BaseResp
                        // EventBus handler.
                        IWXAPI api = WXAPIFactory.createWXAPI(WebPageModule.this, null);
                        api.registerApp("wx_app_id_placeholder");
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        String appid = jsonObject.optString("appid");
                        String partnerid = jsonObject.optString("partnerid");
                        String prepayid = jsonObject.optString("prepayid");
                        String timestamp = jsonObject.optString("timestamp");
                        String noncestr = jsonObject.optString("noncestr");
                        String packageA = jsonObject.optString("package");
                        String sign = jsonObject.optString("sign");

                        PayReq req = new PayReq();
                        req.appId = appid;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.timeStamp = timestamp;
                        req.nonceStr = noncestr;
                        req.packageValue = packageA;
                        req.sign = sign;
                        api.sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });

        //支付宝支付
        addHtml5EventListener(new Html5EventListener("aliPay") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until payment ends, so it runs on its own thread; the
                        // result string is quoted into a JavaScript literal before aliPayCallback
                        // is called.
                        PayTask alipay = new PayTask(WebPageModule.this);
                        String result = alipay.pay(obj.toString(), true);
                        runOnUiThread(() -> {
                            evaluateJavascript("typeof(aliPayCallback)=='function' && aliPayCallback(" + JSONObject.quote(result) + ")");
                        });
                    }
                };
                new Thread(payRunnable).start();
            }
        });

        addHtml5EventListener(new Html5EventListener("requestPermission") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object obj) {
                runOnUiThread(() -> {
                    requestPermission();
                });
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResp baseResp) {
        runOnUiThread(() -> {
            // Every BaseResp posted on the EventBus is serialized with Gson and passed to the
            // page's weChatCallback, when one is defined.
            evaluateJavascript("typeof(weChatCallback)=='function' && weChatCallback(" + new Gson().toJson(baseResp) + ")");
        });
    }

    public class MyLocationListener implements BDLocationListener {

        /**
         * Sends latitude, longitude and address to getGeographicCallback; a null address is
         * treated as a failed fix and calls getGeographicCallbackFail.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            //Receive Location 经纬度
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
            address = location.getAddrStr();
            final JSONObject obj = new JSONObject();
            try {
                obj.put("latitude", latitude);
                obj.put("longitude", longitude);
                obj.put("address", address);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != address) {
                            evaluateJavascript("typeof(getGeographicCallback)=='function' && getGeographicCallback(" + obj.toString() + ")");

                        } else {
                            evaluateJavascript("typeof(getGeographicCallbackFail)=='function' && getGeographicCallbackFail()");
                        }

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected boolean shouldForbiddenAccess(String p, String t, String e) {
        // Returning false never blocks any page access request.
        return false;
    }


    /**
     * 通知记录录制完成
     */

    public void toNotifyRecordComplete(boolean isSuccess, String fileContent, long record_time, String errorMsg) {
        // Builds the recording result (error on failure, length in seconds and Base64 content on
        // success), writes it through FileUtils.write2, then calls the page's
        // audioRecordDidCompleted.
        try {
            final JSONObject obj = new JSONObject();
            obj.put("wxh_isSuccess", String.valueOf(isSuccess));
            if (!isSuccess) {
                obj.put("error", errorMsg);
            } else {
                obj.put("record_time", record_time);
                obj.put("file_content", fileContent);
            }
            FileUtils.write2(obj.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript("audioRecordDidCompleted(" + obj.toString() + ")");
                }
            });
        } catch (JSONException e) {
            ELog.e(e);
        }
    }


    /**
     * 在页面内跳转到指定url
     *
     * @param str 用于加载的url
     */
    private void loadUrl(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null input and javascript: scheme URLs are dropped; JSONObject.quote turns the
                // URL into an escaped string literal, so quotes inside it cannot end the
                // location.href assignment early.
                if (str == null || "javascript".equalsIgnoreCase(Uri.parse(str.trim()).getScheme())) {
                    return;
                }
                evaluateJavascript("location.href=" + JSONObject.quote(str) + ";");

            }
        });
    }


    @Override
    protected boolean onHtml5AccessRequest(final WebViewProvider p, final UZModuleContext t) {

        String name = t.optString("name");
        // "requestEvent" is answered with a fromNative event; any other name goes to the
        // confirmation dialog. Both paths return true, so every request counts as handled.
        if ("requestEvent".equals(name)) {
            JSONObject value = new JSONObject();
            try {
                value.put("value", "哈哈哈，我是来自Native的事件");
            } catch (Exception e) {
            }
            sendEventToHtml5("fromNative", value);
            return true;
        }
        //防止阻塞H5页面，仍然进行默认的交互处理
        defaultHandleHtml5AccessRequest(t);
        return true;
    }

    @Override
    protected void onReceivedTitle(WebViewProvider webViewProvider, String title) {
    }

    @Override
    protected void onPageStarted(WebViewProvider p, String url, Bitmap favicon) {
        // Any navigation away from the start page hides the loading animation as soon as it
        // starts.
        if (!siteUrl.equals(url)) {
            // 不是主url的时候隐藏加载动画
            if (mloadingView.getVisibility() == View.VISIBLE) {
                mloadingView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onPageFinished(WebViewProvider p, String url) {
        // The loading view is only hidden once the start page or the push page has finished
        // loading.
        if (siteUrl.equals(url)) {
            mloadingView.setVisibility(View.GONE);
        } else if (pushUrl != null && pushUrl.equals(url)) {
            mloadingView.setVisibility(View.GONE);
        }
        super.onPageFinished(p, url);
    }

    @Override
    protected void onProgressChanged(WebViewProvider p, int progress) {
        // The progress bar stays visible below 100 and is hidden once loading completes.
        if (progress >= 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mProgressBar.setProgress(progress);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebViewProvider p, String url) {
        // URLs containing the blocked substring are not loaded and an alert is shown; returning
        // false lets every other URL load in the web view.
        if (url.contains("taobao")) {
            showAlert("不允许访问淘宝！");
            return true;
        }
        return false;
    }

    @TargetApi(11)
    private void defaultHandleHtml5AccessRequest(final UZModuleContext moduleContext) {
        String name = moduleContext.optString("name");
        Object extra = moduleContext.optObject("extra");


        // Shows the request name and extra data and waits for the user; the button labelled "处理"
        // returns a fixed result object through moduleContext.success, and "不处理" only closes the
        // dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        b.setTitle("提示消息");
        b.setMessage(new StringBuilder()
                .append("收到来自Html5页面的操作请求，访问的名称标识为：\n[")
                .append(name).append("]\n传入的参数为：\n[")
                .append(extra).append("]\n\n")
                .append("是否处理？\n").toString());
        b.setCancelable(false);
        b.setPositiveButton("不处理", null);
        b.setNegativeButton("处理", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                JSONObject value = new JSONObject();
                try {
                    value.put("result0", "value0");
                    value.put("result1", "value1");
                    value.put("result2", "value2");
                } catch (Exception e) {
                }
                moduleContext.success(value, true);
            }
        });
        b.show();
    }

    @TargetApi(11)
    private void showAlert(String result) {
        AlertDialog.Builder b = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        b.setTitle("提示消息");
        b.setMessage(result);
        b.setCancelable(false);
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        b.show();
    }

    private void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    private void hidenProgress() {
        // Hides the status text 1.5 s later, and only if it is still on screen.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mProgress.isShown()) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        }, 1500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
         * 处理 Ping++ 支付结果
         */
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Maps the Ping++ result string to a toast and to pingppPayWithChargeCallBack; "fail"
            // and "unknown" pass the SDK's error_msg, cancel and missing plugin pass fixed texts.
            String result = data.getExtras().getString("pay_result");
            /* 处理返回值
             * "success" - 支付成功
             * "fail"    - 支付失败
             * "cancel"  - 取消支付
             * "invalid" - 支付插件未安装
             * "unknown" - 未知结果
             */
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            Logger.e("errorMsg " + errorMsg + "\n extraMsg: " + extraMsg);
            if ("success".equals(result)) {
                ToastUtil.INSTANCE.show("支付成功");
                pingppPayWithChargeCallBack(true, "");
            } else if ("fail".equals(result)) {
                ToastUtil.INSTANCE.show("支付失败");
                pingppPayWithChargeCallBack(false, errorMsg);
            } else if ("cancel".equals(result)) {
                ToastUtil.INSTANCE.show("取消支付");
                pingppPayWithChargeCallBack(false, "取消支付");
            } else if ("invalid".equals(result)) {
                ToastUtil.INSTANCE.show("支付插件未安装");
                pingppPayWithChargeCallBack(false, "支付插件未安装");

            } else if ("unknown".equals(result)) {
                ToastUtil.INSTANCE.show("unknown");
                pingppPayWithChargeCallBack(false, errorMsg);

            }
        }

        // EasyImage handles only its own request codes; getPictureCallBack receives type "0" with
        // the file path when a picture is picked, "1" on cancel and "2" on error.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this,
                new DefaultCallback() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source,
                                                   int type) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "2");
                        params.put("content", "");
                        final JSONObject obj = new JSONObject(params);
                        evaluateJavascript("typeof(getPictureCallBack)=='function' && getPictureCallBack(" + obj.toString() + ")");

                        e.printStackTrace();
                    }

                    @Override
                    public void onImagePicked(File imageFile, EasyImage.ImageSource source,
                                              int type) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("content", imageFile.getAbsolutePath());
                        final JSONObject obj = new JSONObject(params);
                        evaluateJavascript("typeof(getPictureCallBack)=='function' && getPictureCallBack(" + obj.toString() + ")");
                        //图片返回

                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "1");
                        params.put("content", "");
                        final JSONObject obj = new JSONObject(params);
                        evaluateJavascript("typeof(getPictureCallBack)=='function' && getPictureCallBack(" + obj.toString() + ")");
                        //取消操作
                    }
                });
    }


    /**
     * ping++ 支付回调
     */
    public void pingppPayWithChargeCallBack(boolean isSuccess, String errorMsg) {
        try {
            final JSONObject obj = new JSONObject();

            // wxh_isSuccess is sent as the string "true" or "false", the same convention as the
            // other callbacks; error is added only on failure.
            obj.put("wxh_isSuccess", String.valueOf(isSuccess));

            if (!isSuccess) {
                obj.put("error", errorMsg);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript("pingppPayWithChargeCallBack(" + obj.toString() + ")");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //test

    public void toLogin(View view) {
        // Test hook that defines a callback and calls the page's WxhNative.getDeviceModel bridge
        // to check the round trip.
        evaluateJavascript("function getDeviceModelCallback(obj){alert(obj.DeviceBrand);};WxhNative.getDeviceModel();alert('123');");
    }

    public void toWallet(View view) {
        Intent intent = new Intent(this, NewMyWalletActivity.class);
        intent.putExtra("isFromMenHu", false);
        startActivity(intent);
    }

    /**
     * Test sheet for loading any URL, with the last one remembered in the "testUrl" preferences;
     * it can also open the Flutter main page and clear the stored URL.
     */
    public void toLoad(View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("testUrl", MODE_PRIVATE);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View contentView = View.inflate(this, R.layout.layout_test_ulrload, null);
        dialog.setContentView(contentView);
        EditText editText = contentView.findViewById(R.id.edt_url);
        editText.setText(sharedPreferences.getString("url", ""));
        contentView.findViewById(R.id.btn_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString();
                if (EmptyUtils.isEmpty(str)) {
                    ToastUtil.INSTANCE.show("请输入url地址");
                    return;
                }
                loadUrl(str);
                sharedPreferences.edit().putString("url", str).commit();
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.bt_go_flutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到flutter页面
                FlutterUtil.INSTANCE.jumpFlutterByPageName(WebPageModule.this,"public_main_pager");
            }
        });

        contentView.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences.edit().clear().commit();
                editText.setText("");
            }
        });

        dialog.show();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each return to the foreground so new deep links are handled and the notification
        // status the page reads is current.
        initEnu();
        getNotificationManagerCompat();

        MobclickAgent.onResume(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAppStatusData eventBean) {
        // Status 1 calls the page's onAppHide and 0 calls onAppShow; any other status is ignored.
        if (eventBean.getStatus() == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript("typeof(onAppHide)=='function' && onAppHide();");
                }
            });
        } else if (eventBean.getStatus() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript("typeof(onAppShow)=='function' && onAppShow();");
                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registrations made in onCreate: the download receiver, the speed loop, the
        // local receiver and the EventBus subscription.
        if (null != receiver) {
            unregisterReceiver(receiver);
        }

        if (null != mHandler) {
            mHandler.removeCallbacks(mRunnable);
        }

        if (null != localBroadcastManager && null != myLocalReceiver) {
            localBroadcastManager.unregisterReceiver(myLocalReceiver);
        }

        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reading time saved by the MuPDF reader in milliseconds is reported in seconds, for
        // example 125000 becomes 125, to callbackFunc_closeBook along with the current firstUrl.
        final String time = (String) com.artifex.mupdflib.SharedPreferencesUtils.getParam(WebPageModule.this, "ustime", "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final JSONObject obj = new JSONObject();
                try {
                    if (EmptyUtils.isNotEmpty(time)) {//回调阅读时间
                        long ustime = Long.parseLong(time);
                        long s = ustime / 1000;
                        obj.put("download_url", firstUrl);
                        obj.put("read_time", s);
                        evaluateJavascript(callbackFunc_closeBook + "(" + obj.toString() + ")");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Runs off the main thread because it opens a network connection to read the remote file
     * length. When that equals the local file size the book opens directly; otherwise the page's
     * start callback is called and "isdown" is sent to the handler to begin the download.
     */
    public class MyThread extends Thread {

        @Override
        public void run() {
            try {
                URL url = new URL(firstUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                fileLength = (long) conn.getContentLength();
                conn.disconnect();
                String docname = "/MyMobileDownlod/" + filename;
                String filepath = Environment.getExternalStorageDirectory().getPath() + docname;
                size = FileUtils.getFileSize(filepath);
                // Both values are Long objects, so longValue is compared; for example a local file
                // of 0 bytes against a remote length of 1,000,000 goes to the download branch.
                if (size.longValue() == fileLength.longValue()) {

                    // 打开文件
                    uri = Uri.parse(filepath);

                    Intent intent = new Intent(WebPageModule.this, MuPDFActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.putExtra("password", "encrypted PDF password");
                    intent.putExtra("linkhighlight", true);
                    intent.putExtra("idleenabled", false);
                    intent.putExtra("horizontalscrolling", true);
                    intent.putExtra("docname", "PDF document name");

                    startActivity(intent);
                } else {
                    // 到主线程进行通知下载
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final JSONObject obj = new JSONObject();
                            try {
                                obj.put("download_url", firstUrl);
                                obj.put("wxh_isSuccess", "true");
                                evaluateJavascript(callbackFunc_start + "(" + obj.toString() + ")");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    Message msg = new Message();
                    msg.obj = "isdown";
                    handler.sendMessage(msg);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only a completed share is reported to the page, through toAppShareSucessCallBack; errors are
     * logged and cancels are ignored.
     */
    public class ShareResult implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript("toAppShareSucessCallBack()");
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Logger.i(WebPageModule.class.getName() + "-----------:" + throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            return;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity start from this screen is logged with its intent.
        Log.e(TAG, intent.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 使用appSecret登录
     */
    private void login(final String appSecret, final boolean isFromLoginApp, final String page_url) {
        // throttleFirst drops repeat emissions within one second. On success the user info is
        // saved, push tags are registered and the requested native page opens; for the ID-match
        // path the page is told of success first, even when the token is null.
        RestApi.getGsonService().login(appSecret)
                .throttleFirst(1, TimeUnit.SECONDS)
                .map(new HttpFunc1<TokenBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TokenBean>() {
                    @Override
                    public void call(TokenBean tokenBean) {
                        if (!isFromLoginApp) {
                            toAppByIDCallBack(true, null);
                        }
                        if (tokenBean == null) {
                            return;
                        }
                        saveUserInfoIfLoginSuccess(tokenBean, appSecret);
                        Logger.e(tokenBean.getWorkerInfo().getMaintain_worker_id());
                        registerBanshouPushTag(tokenBean);
                        goToPage(page_url);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            String message = httpException.getMessage();
                            String responseCode = httpException.getResponseCode();
                            // Errors other than 500 and 502 clear the stored user data, while
                            // server errors only show a retry toast; timeouts show a network toast
                            // and other errors are silent.
                            if (!"500".equals(responseCode) && !"502".equals(responseCode)) {
                                UserManager.getUserEditor().clear();
                                UserManager.getUserEditor().commit();
                                if (!isFromLoginApp) {
                                    toAppByIDCallBack(false, "用本地appSecret登录失败");
                                } else {
                                    Log.e(TAG, "code:" + responseCode + ",message:" + message);
                                    ToastUtil.INSTANCE.show("您还没有权限");
                                }
                            } else {
                                ToastUtil.INSTANCE.show("服务器错误，请稍后重试！");
                            }
                            Logger.e(message);
                        } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException) {
                            ToastUtil.INSTANCE.show("网络接连超时！！");
                        }
                    }
                });
    }

    /**
     * 使用loginCode调用新的登录接口
     */
    private void loginByNew(final String loginCode, final boolean isFromLoginApp, final String page_url) {
        // Trades the page's loginCode for a secret stored as "appsecret_by_new", then opens the
        // requested page; for the login-app path it opens the page even after a failed login.
        RestApi.getStringService().loginApp(loginCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String appsecret) {
                        if (!isFromLoginApp) {
                            toAppByIDCallBack(true, null);
                        }
                        if (appsecret == null) {
                            return;
                        }
                        UserManager.putData("appsecret_by_new", appsecret);
                        goToPage(page_url);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            String message = httpException.getMessage();
                            String responseCode = httpException.getResponseCode();
                            if (!"500".equals(responseCode) && !"502".equals(responseCode)) {
                                UserManager.getUserEditor().clear();
                                UserManager.getUserEditor().commit();
                                if (!isFromLoginApp) {
                                    toAppByIDCallBack(false, "用本地appSecret登录失败");
                                } else {
                                    Log.e(TAG, "=");
                                    ToastUtil.INSTANCE.show("您还没有权限");
                                    goToPage(page_url);
                                }
                            } else {
                                ToastUtil.INSTANCE.show("服务器错误，请稍后重试！");
                            }
                            Logger.e(message);
                        } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException) {
                            ToastUtil.INSTANCE.show("网络接连超时！！");
                        }
                    }
                });
    }

    /**
     * 登录成功后注册推送标签
     */
    private void registerBanshouPushTag(TokenBean tokenBean) {
        // Merges the stored tags, the two fixed tags and the server's tags into one set, so
        // duplicates collapse, then binds the stored alias and replaces the push tags with that
        // set.
        String[] messagePushTags = tokenBean.getWorkerInfo().getMessagePushTags();
        Set<String> tagSet = new HashSet<>(Arrays.asList(messagePushTags));
        // The preference set is copied before adding to it, because SharedPreferences does not
        // allow the returned set to be changed.
        Set<String> pushTags = new HashSet<>(UserManager.getUserPreference().getStringSet("pushTags", new HashSet<>()));
        pushTags.add("worker_notification");
        pushTags.add("platform_android");
        for (String tag : tagSet) {
            pushTags.add(tag);
        }
        UserManager.getUserEditor().putStringSet("pushTags", pushTags).commit();
        XGPushManager.bindAccount(this, UserManager.getUserPreference().getString("pushAlias", ""));
        XGPushManager.setTags(this, "tagSet", pushTags);
    }

    private void saveUserInfoIfLoginSuccess(TokenBean tokenBean, String appSecret) {
        UserManager.saveUserInfo(tokenBean, appSecret);
    }

    /**
     * Tells the page the result of the ID-match login; error is added only when isSuccess is
     * false.
     */
    public void toAppByIDCallBack(boolean isSuccess, String error) {
        try {
            final JSONObject obj = new JSONObject();
            obj.put("wxh_isSuccess", String.valueOf(isSuccess));
            if (!isSuccess) {
                obj.put("error", error);
            }
            obj.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript("toAppByIDCallBack(" + obj.toString() + ")");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据page_url跳转到对应的原生页面
     */
    private void goToPage(String page_url) {
        // An empty page_url opens the order screen, the same as "MainPage/Order"; unknown values
        // open nothing.
        if (EmptyUtils.isEmpty(page_url) || "MainPage/Order".equals(page_url)) {
            goAcceptOrder();
        } else if ("MainPage/OrderHistory".equals(page_url)) {
            goOrderHistory();
        } else if ("MainPage/AccessoryCenter".equals(page_url)) {
            goAccessoryCenter();
        } else if ("MainPage/Wallet".equals(page_url)) {
            goWallet(false);
        } else if ("MainPage/OrderMessage".equals(page_url)) {
            goOrderMessage();
        } else if ("MainPage/OrderMore".equals(page_url)) {
            goOrderMore();
        } else if ("MainPage/Authen".equals(page_url)) {
            goAuthen();
        }
    }

    private void goAuthen() {
        startActivity(new Intent(this, OrderCheckInFoActivity.class));
        overridePendingTransition(0, 0);
    }

    private void goOrderMore() {
        startActivity(new Intent(this, OrderActivity.class));
        overridePendingTransition(0, 0);
    }

    protected void goWallet(boolean flag) {
        // The wallet is shown as tab "1" of NewMainActivity rather than as a separate screen.
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.putExtra("tab", "1");
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    protected void goOrderHistory() {
        Intent intent = new Intent(this, HistoryOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    protected void goAccessoryCenter() {
        Intent intent;
        // Users without a stored personal_site flag count as personal and get the warehouse
        // screen.
        if (UserManager.getUserPreference().getBoolean("personal_site", true)) {
            intent = new Intent(this, AccessoriesWarehouseActivity.class);
        } else {
            intent = new Intent(this, SitePartActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    protected void goAcceptOrder() {
        startActivity(new Intent(this, OrderActivity.class));
        overridePendingTransition(0, 0);
    }

    protected void goOrderMessage() {
        Intent intent = new Intent(this, OrderEventActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // 广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver() {


        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only FIRST_ACTION broadcasts from DownloadHelper are handled; the FileInfo extra
            // carries the progress and status that updateTextview displays.
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case FIRST_ACTION:
                        FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                        try {
                            updateTextview(firstTitle, firstProgressBar, fileInfo, filename, firstBtn);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
