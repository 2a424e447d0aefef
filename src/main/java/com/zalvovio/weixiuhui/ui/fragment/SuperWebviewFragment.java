/*
 * Hosts a web app in a SuperFragment and gives its pages native features: bindSomething maps each
 * named page event to native work, and most handlers answer by building a JSONObject and calling
 * evaluateJavascript with a callback name the page sent, posted to the UI thread. Book downloads
 * share mutable fields across handlers: firstUrl, filename, firstFile, isDownloading and the
 * callback names are written by page events, then read by MyThread, the "isdown" handler and
 * updateTextview, which runs for each FIRST_ACTION progress broadcast. Login events call the REST
 * login endpoints, store the result and push tags, then open a native screen through goToPage.
 * onCreate registers listeners and receivers before anything arrives, and onDestroy unregisters
 * them and stops the speed sampler.
 */
package com.zalvovio.weixiuhui.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.artifex.mupdflib.MuPDFActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.valrivio.library.exception.ELog;
import com.valrivio.library.utils.EmptyUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.mingle.widget.LoadingView;
import com.pingplusplus.android.Pingpp;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.SuperFragment;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.LivePreference;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.TokenBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpException;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.activity.AccessoriesWarehouseActivity;
import com.zalvovio.weixiuhui.ui.activity.HistoryOrderActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderActivity;
import com.zalvovio.weixiuhui.ui.activity.SitePartActivity;
import com.zalvovio.weixiuhui.ui.common.LogoutManager;
import com.zalvovio.weixiuhui.ui.common.SplashHelper;
import com.zalvovio.weixiuhui.ui.main.NewMainActivity;
import com.zalvovio.weixiuhui.ui.main.WebConstants;
import com.zalvovio.weixiuhui.ui.main.WebPageModule;
import com.zalvovio.weixiuhui.ui.workorder.OrderEventActivity;
import com.zalvovio.weixiuhui.util.BaiduLbsUtil;
import com.zalvovio.weixiuhui.util.FileUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.MobLogin;
import com.zalvovio.weixiuhui.util.MobShareUtils;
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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * getSuperWebview, addHtml5EventListener, removeHtml5EventListener, evaluateJavascript and the
 * getStartUrl override all come from SuperFragment. Fields here are shared between page-event
 * handlers, broadcast receivers and a worker thread, so the order in which the page fires its
 * events decides what state each handler sees.
 */
public class SuperWebviewFragment extends SuperFragment {
    /**
     * 第一个任务的开始、暂停操作
     */
    private static final String START = "开始";
    /**
     * START is the only one of these two labels the shown code writes: updateTextview sets it on
     * the task button when a download completes.
     */
    private static final String PAUST = "暂停";
    /**
     * The same string is the action the download helper broadcasts progress under, because addTask
     * and pauseTask receive it. It is also the action in the IntentFilter registered in onCreate
     * and the case matched in the receiver, so all four uses must stay equal or progress stops
     * reaching updateTextview.
     */
    private static final String FIRST_ACTION = "download_helper_first_action";
    /**
     * siteUrl takes element 0 of this array during field initialisation, so WebConstants.urlArray
     * must hold at least one entry or creating the fragment fails with an
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] urlArray = WebConstants.urlArray;
    /**
     * 接受第一个任务的进度信息
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        // Runs on the main thread for each broadcast matching the filter registered in onCreate.
        // The FileInfo extra is the helper's progress snapshot for the current task. It is handed
        // to updateTextview with the shared filename field, so filename must still name the file
        // of the task that is reporting.
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case FIRST_ACTION://第一个任务
                        // The extra key must match the key the download helper uses when it
                        // broadcasts. A missing key gives null, and updateTextview then fails on
                        // its first getter call.
                        final FileInfo extra = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                        try {
                            // An IOException from updateTextview is only printed here, so a failed
                            // progress update leaves the page waiting without any callback.
                            updateTextview(firstTitle, firstProgressBar, extra, filename, firstBtn);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    };
    /**
     * Process-wide helper instance. The same FIRST_ACTION task is started by downloadbook and
     * paused by downloadBookSuspend, and both calls are keyed on firstUrl and firstFile.
     */
    private DownloadHelper mDownloadHelper;
    private ProgressBar firstProgressBar;
    private TextView firstTitle;
    private Button firstBtn;
    /**
     * 第一个任务的地址
     */
    private String firstUrl = "https://files.example/files/book.pdf";
    /**
     * 第一个任务的文件，这里是储存目录，在sd卡
     */
    private File firstFile;
    /**
     * 要储存的文件名字
     */
    private String filename;

    Html5EventListener mEventListener = new Html5EventListener("abc") {
        @Override
        public void onReceive(WebViewProvider webViewProvider, Object o) {
        }
    };
    /**
     * 下载进度条
     */
    private ProgressBar mProgressBar;
    private TextView mProgress;
    /**
     * Created on the main looper in onCreate, so mRunnable and the messages it sends run on the UI
     * thread. mRunnable dereferences this field, so it must not be posted before onCreate.
     */
    private Handler mHandler;
    /**
     * 每秒重新调度自身，并把网速发送给 mHandler
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling comes first, so the sampler keeps a one-second period even if the rest
            // of run throws. It stops only through removeCallbacks(mRunnable), which the pause
            // handler, the completed-download branch of updateTextview and onDestroy call.
            mHandler.postDelayed(mRunnable, 1000L);
            Message message = mHandler.obtainMessage();
            message.what = 1;
            // arg1 carries the bytes received device-wide since the previous sample. With samples
            // one second apart, a difference of 250,000 bytes means about 250,000 bytes per
            // second.
            message.arg1 = getNetSpeed();
            mHandler.sendMessage(message);
        }
    };
    /**
     * Replaced on each call to onFirstApkClick. MyThread sends its "isdown" message to whichever
     * instance is current, so two quick download requests share the latest handler.
     */
    private Handler handler;
    private View view;
    /**
     * Read in onCreate and sent back to the page as device_id in the initIbanshou reply.
     */
    String android_id;
    private String imei;
    private String ip;
    private String userAgent;
    /**
     * The storage entry at index 0 is the one checked before downloading and before reporting book
     * space. startRequestPermission asks for the whole array with request code 321.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE//获取手机识别码
    };
    /**
     * Cached download directory, filled lazily by getDir and re-created there if it was deleted.
     */
    private File dir;//下载文件地址
    private LoadingView mloadingView;     //加载框
    /**
     * Names of page JavaScript functions supplied by the download and book events. Each is used
     * verbatim as the callee in evaluateJavascript, so an empty name produces a script that calls
     * nothing useful.
     */
    private String callbackFunc_start;
    private String callbackFunc_done;
    private String callbackFunc_isDownload;
    private String callbackFunc_closeBook;
    /**
     * Holds the URL of the download in progress. It is empty or null when idle, is set in
     * onFirstApkClick and is cleared by downloadBookSuspend and the completion and failure
     * branches of updateTextview. downloadBook refuses a different URL while it is non-empty.
     */
    private String isDownloading;
    private LinearLayout llVocieRecord;
    private Uri uri;
    private Bitmap bitmap;
    private AlertDialog dialog;
    /**
     * Every shown use null-checks this view before touching it, and updateTextview only touches
     * the size labels when it is non-null.
     */
    private RelativeLayout downlayout;
    private TextView downsize;
    private TextView downspeed;
    private TextView filesize;
    private RelativeLayout.LayoutParams relLayoutParams;
    private String savePath;
    /**
     * Written by MyThread from the server's Content-Length, with -1 when the length is unknown,
     * then compared with fileSize to decide whether the local copy is complete.
     */
    private Long contentLength;
    private Long fileSize;
    private SplashHelper splashHelper;
    private LinearLayout splashView;
    /**
     * Sent unchanged as the status field of the isMessageNotificationServiceOpen reply.
     */
    private String status;
    /**
     * latitude, longitude and address are overwritten by MyLocationListener on each location fix
     * before being sent to the page.
     */
    private String latitude;
    private String longitude;
    private String address;
    private MyLocationListener locationListener;

    /**
     * Starts as the device-wide received-byte counter at construction time. getNetSpeed reports
     * differences against it and then moves it forward, so the first sample also counts traffic
     * from before the download began.
     */
    private long total_data = TrafficStats.getTotalRxBytes();
    private final int count = 1;
    protected String pushUrl = "";
    /**
     * Reads the first entry of urlArray while the fragment is constructed.
     */
    protected String siteUrl = urlArray[0];


    private ExitDialog exitDialog;

    private String activations;
    protected LocalBroadcastManager localBroadcastManager;
    protected MyLocalReceiver myLocalReceiver;
    /**
     * The audio record handlers return early when this is null, so recording works only after some
     * code assigns a recorder.
     */
    protected VoiceRecorder voiceRecorder;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order here matters: the helper and mHandler must exist before any page event or
        // broadcast can use them. bindSomething registers all page listeners before loadUrl, so
        // they are in place before the page can fire events.
        super.onCreate(savedInstanceState);
        mDownloadHelper = DownloadHelper.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
        bindSomething();
        // The value stored here is the identifier later sent to the page as device_id.
        android_id = Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        getSuperWebview().loadUrl("https://m.webapp.example/");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FIRST_ACTION);
        // Registered on the host activity, which is why onDestroy unregisters it through
        // getActivity(). Registering twice without an unregister would deliver each progress
        // broadcast twice.
        getActivity().registerReceiver(receiver, intentFilter);
        registerLocalBroadCast();
        // Shows the permission prompt for camera, storage and location at startup. The callbacks
        // passed there are empty, so nothing in this fragment waits for the result.
        requestPermission();

    }
    //重新加载动态地址
    public void loadUrl(String url){
        // Replaces the current page in the fragment's web view. Listeners registered in
        // bindSomething stay attached, so the new page can fire the same events.
        getSuperWebview().loadUrl(url);
    }
    /**
     * Builds the list of permissions, each with a label and icon for the HiPermission dialog. The
     * dialog asks for any that are not yet granted.
     */
    private void requestPermission() {

        List<PermissionItem> list = new ArrayList<>();
        list.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
        list.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));
        list.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "位置", R.drawable.permission_ic_location));

        HiPermission.create(getActivity())
                .title("温馨提示")
                .msg("为了能够正常使用，请开启这些权限")
                .permissions(list)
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
     * Listens for the back-by-tab-index and relogin actions on the in-process
     * LocalBroadcastManager. Only senders in this app can reach it, and onDestroy removes it
     * again.
     */
    private void registerLocalBroadCast() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        myLocalReceiver = new MyLocalReceiver();
        IntentFilter intentFilter = new IntentFilter();//Intent过滤器，主要用于隐式Intent，显示Intent直接指定ComponentName还有intent的对象作为参数了
        intentFilter.addAction(WebConstants.ACTION_BACK_BY_TABINDEX);
        intentFilter.addAction(WebConstants.ACTION_BACK_TO_RELOGIN);
        localBroadcastManager.registerReceiver(myLocalReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegates entirely to SuperFragment, which builds the web view this fragment drives.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each Html5EventListener is keyed by the event name the page sends, and its onReceive gets
     * the page's argument as an Object, usually a JSON string. Replies go through
     * evaluateJavascript inside runOnUiThread, so the script runs on the UI thread whichever
     * thread delivered the event.
     */
    private void bindSomething() {
        addHtml5EventListener(new Html5EventListener("initIbanshou") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, final Object o) {
                try {
                    Logger.e(o);
                    // A non-JSON payload throws JSONException, which is only printed, so neither
                    // the reply nor the token save happens.
                    JSONObject obj = new JSONObject(o.toString());
                    String ibanshouToken = obj.optString("access_token");
                    String loginCode = obj.optString("login_code");

                    // The reply carries only the device id. The token and login code from the page
                    // are stored natively and are not echoed back.
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("device_id", android_id);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            evaluateJavascript("initIbanshouToWeb(" + jsonObject.toString() + ")");
                        }
                    });
                    // The login code is stored as appsecret only when non-empty, so an empty value
                    // keeps any earlier secret. toAppByID later reads this key to log in again.
                    if (EmptyUtils.isNotEmpty(loginCode)) {
                        Logger.e(loginCode);
                        UserManager.getUserEditor().putString("appsecret", loginCode).apply();
                    }
                    // optString returns an empty string for a missing key, so a payload without
                    // access_token stores an empty token.
                    LivePreference.saveAcessToken(ibanshouToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        addHtml5EventListener(new Html5EventListener("toLoginApp") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                // Wallet requests go through loginByNew, which only stores the returned string.
                // Every other page_url goes through login, which saves the full user info and push
                // tags. Both pass isFromLoginApp as true, so failures show a toast rather than
                // calling back the page.
                if (EmptyUtils.isNotEmpty(o.toString())) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(o.toString());
                        Logger.e(obj);
                        String page_url = obj.optString("page_url");
                        String appsecret = obj.optString("loginCode");
                        if ("MainPage/Wallet".equals(page_url)) {
                            loginByNew(appsecret, true, page_url);
                        } else {
                            login(appsecret, true, page_url);
                        }
                    } catch (Exception e) {
                        Logger.e(e);
                    }

                } else {
                    Logger.e("param is Empty");
                }

            }
        });
        addHtml5EventListener(new Html5EventListener("isDownloadingBook") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    String download_url = obj.optString("download_url");
                    // Stores the callback name for all four replies below. The reply depends on
                    // two inputs, whether the page sent a URL and whether isDownloading is set.
                    callbackFunc_isDownload=obj.optString("callbackFunc_isDownload");
                    filename = firstUrl.substring(firstUrl.lastIndexOf("/") + 1);
                    firstFile = new File(getDir(), filename);
                    firstUrl=download_url;
                    if(TextUtils.isEmpty(firstUrl)){
                        if(TextUtils.isEmpty(isDownloading)){
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("isDownloading","false");
                            jsonObject.put("download_url","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackFunc_isDownload + "(" + jsonObject.toString() + ")");
                                }
                            });
                        }else {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("isDownloading","true");
                            jsonObject.put("download_url",isDownloading);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackFunc_isDownload + "(" + jsonObject.toString() + ")");
                                }
                            });
                        }
                    }else{
                        // With a URL from the page, the answer is "true" whenever any download is
                        // active, without comparing its URL with the one asked about, and the
                        // reply echoes the URL the page sent.
                        if(!TextUtils.isEmpty(isDownloading)&&!"".equals(isDownloading)){
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("isDownloading","true");
                            jsonObject.put("download_url",firstUrl);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackFunc_isDownload + "(" + jsonObject.toString() + ")");
                                }
                            });
                        }else {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("isDownloading","false");
                            jsonObject.put("download_url",firstUrl);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackFunc_isDownload + "(" + jsonObject.toString() + ")");
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        addHtml5EventListener(new Html5EventListener("downloadBookSuspend") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    String download_url=obj.optString("download_url");
                    firstUrl=download_url;
                    // isDownloading is cleared before the pause is submitted, so a following
                    // downloadBook for any URL is accepted. pauseTask uses firstFile as set by an
                    // earlier book event, so this event must follow one that set it for the same
                    // URL.
                    isDownloading="";
                    mDownloadHelper.pauseTask(firstUrl, firstFile, FIRST_ACTION).submit(getActivity());
                    // Stops the one-second speed sampler. downloadbook posts it again when the
                    // task is resumed.
                    mHandler.removeCallbacks(mRunnable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        addHtml5EventListener(new Html5EventListener("isExistBook") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    final String download_url = obj.optString("download_url");
                    // The file name is the text after the last slash. A URL ending in "/" gives an
                    // empty name, which isBookFileName rejects, so the reply is isExist "false".
                    String fileName1 = download_url.substring(download_url.lastIndexOf("/") + 1);
                    firstFile = new File(getDir(), fileName1);
                    final String callbackFunc_isExist = obj.optString("callbackFunc_isExist");
                    String filePath = "/MyMobileDownlod/" + fileName1;
                    // The size is read from the absolute path, while checkFileExists gets the path
                    // relative to external storage. Both must point at the same MyMobileDownlod
                    // folder that getDir creates.
                    final long booksize = FileUtils.getFileSize(Environment.getExternalStorageDirectory().getPath() + "/MyMobileDownlod/" + fileName1);
                    if (isBookFileName(fileName1) && FileUtils.checkFileExists(filePath)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // book_size appears only in the positive reply, in the unit
                                    // FileUtils.getFileSize returns.
                                    jsonObject.put("book_size", booksize);
                                    jsonObject.put("isExist", "true");
                                    jsonObject.put("download_url", download_url);
                                    evaluateJavascript(callbackFunc_isExist + "(" + jsonObject.toString() + ")");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("isExist", "false");
                                    jsonObject.put("download_url", download_url);
                                    evaluateJavascript(callbackFunc_isExist + "(" + jsonObject.toString() + ")");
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
        addHtml5EventListener(new Html5EventListener("openBook") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    final String download_url = obj.optString("download_url");
                    firstUrl = download_url;
                    // The close-book callback name is kept in a shared field. The file is opened
                    // from the same directory and name rule that downloadBook writes to, so a book
                    // downloaded under another name cannot be opened here.
                    callbackFunc_closeBook = obj.optString("callbackFunc_closeBook");
                    String fileName = download_url.substring(download_url.lastIndexOf("/") + 1);
                    String filePath = "/MyMobileDownlod/" + fileName;
                    Uri uri;
                    if (EmptyUtils.isNotEmpty(download_url) && isBookFileName(fileName)) {
                        if (FileUtils.checkFileExists(filePath)) {
                            fileName = download_url.substring(download_url.lastIndexOf("/") + 1);
                            uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/MyMobileDownlod/" + fileName);
                            Intent intent = new Intent(getActivity(), MuPDFActivity.class);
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
                    }else {
                        // An empty URL or a rejected file name shows this toast and sends nothing
                        // back to the page.
                        ToastUtil.INSTANCE.show("erro");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        addHtml5EventListener(new Html5EventListener("deleteBook") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                // The progress layout is hidden before the payload is parsed, so even a malformed
                // request hides it.
                if (downlayout != null) {
                    downlayout.setVisibility(View.GONE);
                }
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    String download_url = obj.optString("download_url");
                    String fileName = download_url.substring(download_url.lastIndexOf("/") + 1);
                    if (EmptyUtils.isNotEmpty(download_url) && isBookFileName(fileName)) {
                        String filePath = "/MyMobileDownlod/" + fileName;
                        // Deletion uses the path relative to external storage, as checkFileExists
                        // does. The success toast is shown regardless of what deleteFile returns.
                        FileUtils.deleteFile(filePath);
                        ToastUtil.INSTANCE.show("删除成功");

                    }else {
                        ToastUtil.INSTANCE.show("erro");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        addHtml5EventListener(new Html5EventListener("downloadBook") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    final String download_url = obj.optString("download_url");
                    // Shared fields are overwritten before the busy check, so a refused request
                    // still replaces firstUrl, filename, firstFile and the callback names with the
                    // values of the new book.
                    firstUrl = download_url;
                    filename = firstUrl.substring(firstUrl.lastIndexOf("/") + 1);
                    firstFile = new File(getDir(), filename);
                    callbackFunc_start = obj.optString("callbackFunc_start");
                    callbackFunc_done = obj.optString("callbackFunc_done");
                    // A different URL while another download is active gets a failure reply on
                    // callbackFunc_start. For example, isDownloading "u1" and a request for "u2"
                    // is refused, while a second request for "u1" starts the flow again.
                    if (!TextUtils.isEmpty(isDownloading) && !isDownloading.equals(download_url)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject object = new JSONObject();

                                try {
                                    object.put("download_url", download_url);
                                    object.put("wxh_isSuccess", "false");
                                    object.put("error", "其他书籍正在下载");
                                    evaluateJavascript(callbackFunc_start + "(" + object.toString() + ")");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // An empty URL or a rejected file name gets no reply at all. Otherwise
                        // onFirstApkClick checks the local copy and decides between opening it and
                        // downloading.
                        if (EmptyUtils.isNotEmpty(download_url) && isBookFileName(filename)) {
                            onFirstApkClick();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        addHtml5EventListener(new Html5EventListener("getBookSpace") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    final String callbackFunc_getBookSpace = obj.optString("callbackFunc_getBookSpace");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On API 23 and later without storage permission, the user sees the
                            // permission dialog and the page gets no reply to this event.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
                                //判断是否具有权限
                                if (ContextCompat.checkSelfPermission(getActivity(),
                                        permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                                    showDialogTipUserRequestPermission();
                                } else {
                                    // Both sizes are whole mebibytes by integer division, so
                                    // 52,428,800 bytes become 50 and anything below 1,048,576
                                    // bytes becomes 0. free is the internal data partition, not
                                    // the external folder that holds the books.
                                    long book_used = FileUtils.getDirSize(new File(Environment.getExternalStorageDirectory().getPath() + "/MyMobileDownlod")) / 1024 / 1024;
                                    long free = getAvailableInternalStorgeSize() / 1024 / 1024;
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("book_used",book_used);
                                        jsonObject.put("free", free);
                                        evaluateJavascript(callbackFunc_getBookSpace + "(" + jsonObject.toString() + ")");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                long book_used = FileUtils.getDirSize(new File(Environment.getExternalStorageDirectory().getPath() + "/MyMobileDownlod")) / 1024 / 1024;
                                long free = getAvailableInternalStorgeSize() / 1024 / 1024;
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("book_used",book_used);
                                    jsonObject.put("free", free);
                                    evaluateJavascript(callbackFunc_getBookSpace + "(" + jsonObject.toString() + ")");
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

        addHtml5EventListener(new Html5EventListener("openWxMiniProgram") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    final String userName = obj.optString("userName");
                    final String path = obj.optString("path");
                    final String callbackName = obj.optString("callbackName");
                    // If either field is empty the event is dropped with no callback. Otherwise
                    // the request is sent through a fresh IWXAPI instance and the page is told
                    // only whether sendReq accepted it.
                    if (EmptyUtils.isNotEmpty(userName) && EmptyUtils.isNotEmpty(path)) {
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = userName; // 填小程序原始id
                        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        // Type 0 selects the release build of the mini program, as the trailing
                        // note says.
                        req.miniprogramType = 0;// 正式版
                        boolean isSuccess = wxapi.sendReq(req);
                        final JSONObject object = new JSONObject();
                        if (isSuccess) {
                            object.put("wxh_isSuccess", "true");
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  evaluateJavascript(callbackName + "(" + object.toString() + ")");

                                              }
                                          }

                            );

                        } else {
                            object.put("wxh_isSuccess", "false");
                            object.put("error", "error_msg");
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  evaluateJavascript(callbackName + "(" + object.toString() + ")");

                                              }
                                          }

                            );

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        addHtml5EventListener(new Html5EventListener("toLogoutApp") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                // Logout clean-up is delegated together with the web view provider, so the helper
                // can clear data tied to the web view as well as the app's own storage.
                LogoutManager.removeDataAfterLogout(getActivity(), webViewProvider);
            }
        });


        addHtml5EventListener(new Html5EventListener("toAppShare") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                // Dispatch runs first on type (text, image, web, wxapp) and then on scene. A
                // combination not listed does nothing. wxapp is handled only for the weixin scene.
                if (EmptyUtils.isNotEmpty(o)) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(o.toString());
                        String type = obj.optString("type");
                        if ("text".equals(type)) {
                            String scene=obj.optString("scene");
                            String describe = obj.optString("describe");
                            if("weixin".equals(scene)){
                                // Wechat.SHARE_TEXT, SHARE_IMAGE and SHARE_WEBPAGE are passed to
                                // every target, including the QQ ones, so MobShareUtils receives
                                // the share type in that encoding.
                                MobShareUtils.shareWeChat(Wechat.SHARE_TEXT,"",describe,"","","",new ShareResult());

                            }else if("weixin_pyq".equals(scene)){
                                MobShareUtils.shareWechatMomonts(Wechat.SHARE_TEXT,"",describe,"","","",new ShareResult());

                            }else if("qq".equals(scene)){
                                MobShareUtils.shareQQ(Wechat.SHARE_TEXT,"",describe,"","","",new ShareResult());

                            }else if("qqzone".equals(scene)){
                                MobShareUtils.shareQZone(Wechat.SHARE_TEXT,"",describe,"","","",new ShareResult());

                            }

                        } else if ("image".equals(type)) {
                            String scene=obj.optString("scene");
                            String image_url = obj.optString("image_url");
                            if("weixin".equals(scene)){
                                MobShareUtils.shareWeChat(Wechat.SHARE_IMAGE,"","",image_url,"","",new ShareResult());
                            }else if("weixin_pyq".equals(scene)){
                                MobShareUtils.shareWechatMomonts(Wechat.SHARE_IMAGE,"","",image_url,"","",new ShareResult());
                            }else if("qq".equals(scene)){
                                MobShareUtils.shareQQ(Wechat.SHARE_IMAGE,"","",image_url,"","",new ShareResult());
                            }else if("qqzone".equals(scene)){
                                MobShareUtils.shareQZone(Wechat.SHARE_IMAGE,"","",image_url,"","",new ShareResult());
                            }

                        } else if ("web".equals(type)) {
                            String scene=obj.optString("scene");
                            String title = obj.optString("title");
                            String image_url = obj.optString("image_url");
                            String web_url = obj.optString("web_url");
                            String describe = obj.optString("describe");
                           if("weixin".equals(scene)){
                                MobShareUtils.shareWeChat(Wechat.SHARE_WEBPAGE,title,describe,image_url,"",web_url,new ShareResult());
                            }else if("weixin_pyq".equals(scene)){
                                MobShareUtils.shareWechatMomonts(Wechat.SHARE_WEBPAGE,title,describe,image_url,"",web_url,new ShareResult());

                            }else if("qq".equals(scene)){
                               MobShareUtils.shareQQ(Wechat.SHARE_WEBPAGE,title,describe,image_url,"",web_url,new ShareResult());

                            }else if("qqzone".equals(scene)){
                               MobShareUtils.shareQZone(Wechat.SHARE_WEBPAGE,title,describe,image_url,"",web_url,new ShareResult());

                            }

                        } else if ("wxapp".equals(type)) {
                            String userName = obj.optString("user_name");
                            String path = obj.optString("path");
                            String title = obj.optString("title");
                            String scene=obj.optString("scene");
                            String image_url = obj.optString("image_url");
                            String web_url = obj.optString("web_url");
                            if("weixin".equals(scene)){
                                MobShareUtils.shareWechatApp(userName,path,title,image_url,web_url,new ShareResult());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        addHtml5EventListener(new Html5EventListener("toWeChatAuthorized") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                // The three outcomes all report to the page's toWeChatAuthorizedCallBack with
                // wxh_isSuccess. A completed login also carries every entry of the returned map as
                // JSON.
                MobLogin mobLogin = new MobLogin();
                mobLogin.setOnMobLoginListener(new MobLogin.OnMobLoginListener() {
                    @Override
                    public void onComplete(HashMap<String, Object> map) {
                        // A null map from a completed login sends nothing, so the page hears
                        // nothing back.
                        if (map != null) {
                            try {
                                final JSONObject obj = new JSONObject(map);
                                obj.put("wxh_isSuccess", "true");
                                Log.e("onComplete: ", "obj " + obj.toString());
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
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                        try {
                            final JSONObject obj = new JSONObject();
                            obj.put("wxh_isSuccess", "false");
                            // The throwable's message goes to the page as error. A null message
                            // removes the key, because JSONObject.put with a null value deletes
                            // the entry.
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

                        final JSONObject obj = new JSONObject();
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
            public void onReceive(WebViewProvider webViewProvider, Object o) {

                try {
                    // Checks run in order: a "no" value is present, a stored workerid is non-zero,
                    // the two match as strings, and an appsecret is stored. The first failing
                    // check replies through toAppByIDCallBack with its own error text.
                    if (EmptyUtils.isNotEmpty(o.toString())) {
                        JSONObject obj = new JSONObject(o.toString());
                        String wxhuid = obj.optString("no");
                        String p_url = obj.optString("page_url");
                        if (EmptyUtils.isEmpty(wxhuid)) {
                            toAppByIDCallBack(false, "没有no参数");

                        } else {
                            long workerid = UserManager.getUserPreference().getLong("workerid", 0L);
                            Logger.e("workerid "+workerid+" no "+wxhuid);
                            // workerid defaults to 0, and its string form "0" counts as not logged
                            // in. For example, a stored 1024 matches only a "no" of exactly
                            // "1024".
                            String worker_id=String.valueOf(workerid);
                            if (EmptyUtils.isEmpty(worker_id) || "0".equals(worker_id)) {
                                toAppByIDCallBack(false, "app本地worker_id 不存在");
                            } else {
                                if (worker_id.equals(wxhuid)) {
                                    String appsecret = UserManager.getUserPreference().getString("appsecret", "");
                                    if (EmptyUtils.isEmpty(appsecret)) {
                                        toAppByIDCallBack(false, "app本地找不到loginCode(appsecret)");
                                    } else {
                                        // isFromLoginApp is false here, so login reports the
                                        // outcome to the page through toAppByIDCallBack instead of
                                        // showing a toast.
                                        login(appsecret, false, p_url);
                                    }

                                } else {
                                    toAppByIDCallBack(false, "id匹配不一致");
                                }
                            }
                        }
                    } else {
                        toAppByIDCallBack(false, "未传入wxhuid");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        addHtml5EventListener(new Html5EventListener("registerPushConfig") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                if (EmptyUtils.isNotEmpty(o)) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(o.toString());
                        String alias = obj.optString("messagePushAlias");
                        // getJSONArray throws when messagePushTags is missing, so alias and tags
                        // are then neither registered nor stored. Each element is cast to String
                        // before being added to the set.
                        JSONArray tags = obj.getJSONArray("messagePushTags");
                        Set<String> tagSet;
                        tagSet = new HashSet<String>();
                        for (int i = 0; i < tags.length(); i++) {
                            tagSet.add((String) tags.get(i));
                        }
                        Logger.i("------------------------alias:" + alias);
                        Logger.i("------------------------tagSet:" + tagSet);
                        XGPushManager.setTags(getActivity(), "tagSet", tagSet);
                        XGPushManager.bindAccount(getActivity(), alias);
                        // Both values are also saved to user preferences. registerBanshouPushTag
                        // merges the stored tags later, and login reads the stored alias again.
                        UserManager.getUserEditor().putStringSet("pushTags", tagSet).commit();
                        UserManager.getUserEditor().putString("pushAlias", alias).commit();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        addHtml5EventListener(new Html5EventListener("audioRecordStart") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, final Object o) {
                //传入了 recordMaxDuration（秒）时设置本次录音的时长上限

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(voiceRecorder==null){
                            return;
                        }
                        if (EmptyUtils.isNotEmpty(o)) {
                            try {
                                JSONObject object = new JSONObject(o.toString());
                                String maxTime = object.optString("recordMaxDuration");
                                if (EmptyUtils.isNotEmpty(maxTime)) {
                                    // recordMaxDuration is in seconds and may be fractional, for
                                    // example "1.5" becomes 1500 ms. A bad number is logged and
                                    // recording still starts with the recorder's previous limit.
                                    double maxTimes = Double.parseDouble(maxTime);
                                    long maxTimeLong = (long) (maxTimes * 1000);
                                    Logger.e(maxTimeLong);
                                    voiceRecorder.setMaxDuration(maxTimeLong);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ELog.e(e);
                            }


                        }
                        voiceRecorder.startRecord(getActivity());
                    }
                });
            }
        });
        addHtml5EventListener(new Html5EventListener("audioRecordStop") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(voiceRecorder==null){
                            return;
                        }
                        // Stop and cancel are sent to the recorder on the UI thread, as start is,
                        // so all three reach the same instance in the order they were posted.
                        voiceRecorder.finishRecord();

                    }
                });
            }
        });
        addHtml5EventListener(new Html5EventListener("audioRecordCancel") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(voiceRecorder==null){
                            return;
                        }
                        voiceRecorder.cancelRecord();
                    }
                });
            }
        });
        addHtml5EventListener(new Html5EventListener("cleanCache") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the web view cache and then deletes the audioFile folder under
                        // the app's external data directory, where recordings are expected.
                        LogoutManager.clearWebViewCache(wvProvider);
                        LogoutManager.delectDirFile(Environment.getExternalStorageDirectory() + "/Android/data/" +
                                getActivity().getPackageName() + "/audioFile/");
                    }
                });

            }
        });
        addHtml5EventListener(new Html5EventListener("getCacheSize") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                // The size is computed through LogoutManager with the activity context, and this
                // handler does not pass it to evaluateJavascript itself.
                LogoutManager.getCacheSize(getActivity());
            }
        });
        addHtml5EventListener(new Html5EventListener("cleanCookie") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                LogoutManager.clearWebViewCookie(wvProvider);
            }
        });

        addHtml5EventListener(new Html5EventListener("toIbanshouPage") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                Logger.e(p3);
                try {
                    JSONObject obj = new JSONObject(p3.toString());
                    String page = obj.optString("page");
                    Logger.e(page);
                    // "quiz_show" is deliberately matched first and does nothing. Other pages must
                    // be fully qualified class names that start with this app's package plus a dot
                    // and contain "Activity" before they are loaded.
                    if ("quiz_show".equals(page)) {
                    } else if (page != null && page.startsWith(getActivity().getPackageName() + ".") && page.contains("Activity")) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });

                        Class<?> clazz;
                        try {
                            // The class is loaded by name and started with REORDER_TO_FRONT, so an
                            // existing instance is brought forward rather than stacked again. An
                            // unknown class name is only printed.
                            clazz = Class.forName(page);
                            Intent i = new Intent(getActivity(), clazz);
                            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(i);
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
        addHtml5EventListener(new Html5EventListener("pingppPayWithCharge") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                Logger.e(p3);
                if (EmptyUtils.isNotEmpty(p3)) {
                    ToastUtil.INSTANCE.show("正在发起支付...");
                    // The page's payload string is passed unchanged as the payment charge. The
                    // toast appears before the payment screen.
                    Pingpp.createPayment(getActivity(), p3.toString());
                }
            }
        });
        addHtml5EventListener(new Html5EventListener("openBrowser") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                try {
                    JSONObject obj = new JSONObject(p3.toString());
                    String url = obj.optString("url");

                    // The URL is opened with a plain ACTION_VIEW intent, so the system picks the
                    // app that handles its scheme. An empty url only shows the toast.
                    if (EmptyUtils.isNotEmpty(url)) {
                        Intent intentBrowser = new Intent();
                        intentBrowser.setAction(Intent.ACTION_VIEW);
                        Uri urlBrowser = Uri.parse(url);
                        intentBrowser.setData(urlBrowser);
                        startActivity(intentBrowser);
                    } else {
                        ToastUtil.INSTANCE.show("erro");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        addHtml5EventListener(new Html5EventListener("isMessageNotificationServiceOpen") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                try {
                    JSONObject obj = new JSONObject(p3.toString());
                    final String callback_func = obj.optString("callback_func");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject object = new JSONObject();
                            try {
                                // The reply carries whatever status holds when the page asks, and
                                // it is sent to the callback named by callback_func.
                                object.put("status", status);
                                evaluateJavascript(callback_func + "(" + object.toString() + ")");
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
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                Intent localIntent = new Intent();
                // Opens the system details screen for this package, where the user can change
                // notification settings. The page gets no callback when the user returns.
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", getActivity().getApplication().getPackageName()
                        , null));
                startActivity(localIntent);
            }
        });
        addHtml5EventListener(new Html5EventListener("requestCamera") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                // Granted and denied both call requestCameraCallback, with the permissions field
                // set to the string "true" or "false", never a boolean.
                PermissionsUtil.requestPermission(getActivity().getApplication(), new PermissionListener() {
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
                            }
                        }
                        , android.Manifest.permission.CAMERA);
            }
        });





        addHtml5EventListener(new Html5EventListener("getGeographic") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each request builds a new location helper and stores a new listener
                            // in locationListener. Every fix arriving on that listener sends a
                            // geographic callback to the page.
                            BaiduLbsUtil locationUtil = new BaiduLbsUtil(getActivity().getApplicationContext(), locationListener = new MyLocationListener());
                            locationUtil.initLocation(0);
                        }
                    });


                } catch (Exception e) {

                }
            }
        });

        addHtml5EventListener(new Html5EventListener("getUserLocation") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
            }
        });
        addHtml5EventListener(new Html5EventListener("getDeviceModel") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String systemLanguage = SystemUtil.getSystemLanguage();
                        String systemVersion = SystemUtil.getSystemVersion();
                        String systemModel = SystemUtil.getSystemModel();
                        String deviceBrand = SystemUtil.getDeviceBrand();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("SystemLanguage", systemLanguage);
                            object.put("SystemVersion", systemVersion);
                            object.put("SystemModel", systemModel);
                            object.put("DeviceBrand", deviceBrand);
                            if (EmptyUtils.isNotEmpty(deviceBrand)) {
                                // The typeof guard means a page without getDeviceModelCallback
                                // gets no script error. An empty brand selects the failure
                                // callback instead of sending partial data.
                                evaluateJavascript("typeof(getDeviceModelCallback)=='function' && getDeviceModelCallback(" + object.toString() + ")");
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

        addHtml5EventListener(new Html5EventListener("getPicture") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The image folder and save locations are configured each time, just
                        // before the camera opens with type 0.
                        EasyImage.configuration(getActivity())
                                .setImagesFolderName("EasyImage sample")
                                .saveInAppExternalFilesDir()
                                .saveInRootPicturesDirectory();
                        EasyImage.openCamera(getActivity(), 0);
                    }
                });

            }
        });
        addHtml5EventListener(new Html5EventListener("getChannelValue") {
            @Override
            public void onReceive(WebViewProvider wvProvider, Object p3) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = new JSONObject();
                        try {
                            // Reports the channel value read through AnalyticsConfig, behind the
                            // same typeof guard used for device model.
                            object.put("value", AnalyticsConfig.getChannel(getActivity().getBaseContext()));
                            evaluateJavascript("typeof(getChannelValueCallback)=='function' && getChannelValueCallback(" + object.toString() + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Delegates to the host activity, which runs the runnable at once when already on the UI
     * thread and otherwise posts it. It needs the fragment to be attached, since getActivity() is
     * used directly.
     */
    private void runOnUiThread(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }

    private static boolean isBookFileName(String name) {
        // Rejects names that would point at the download folder itself or its parent. For example,
        // "" from a URL ending in "/", "." or ".." all return false, while "book.pdf" passes.
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clean-up mirrors onCreate: the activity receiver, the speed runnable and the local
        // receiver are all released here, so none outlives the fragment.
        if (mEventListener != null) {
            removeHtml5EventListener(mEventListener);
        }
        getActivity().unregisterReceiver(receiver);
        mHandler.removeCallbacks(mRunnable);
        if (localBroadcastManager != null && myLocalReceiver != null) {
            localBroadcastManager.unregisterReceiver(myLocalReceiver);
        }
    }

    private void saveUserInfoIfLoginSuccess(TokenBean tokenBean, String appsecret) {
        // Persists the token bean together with the secret used for this login, so toAppByID can
        // log in again later with the same secret.
        UserManager.saveUserInfo(tokenBean, appsecret);
    }

    private void registerBanshouPushTag(TokenBean tokenBean) {
        // New tags are merged with the stored set and two fixed tags. For example, stored {a},
        // server tags {b} give {a, b, worker_notification, platform_android}, which is saved and
        // then set on the push account.
        String[] pushtags = tokenBean.getWorkerInfo().getMessagePushTags();
        Set<String> tagSet = new HashSet<>();
        //读取已经打过的标签
        Set<String> existsSet = new HashSet<>(UserManager.getUserPreference().getStringSet("pushTags", new HashSet<String>()));
        existsSet.add("worker_notification");
        existsSet.add("platform_android");
        tagSet.addAll(Arrays.asList(pushtags));
        for (String str : tagSet) {
            existsSet.add(str);
        }
        UserManager.getUserEditor().putStringSet("pushTags", existsSet).commit();
        // The account is bound with the alias stored by registerPushConfig, or an empty string if
        // the page never sent one.
        XGPushManager.bindAccount(getActivity(), UserManager.getUserPreference().getString("pushAlias", ""));

        XGPushManager.setTags(getActivity(), "tagSet", existsSet);
    }

    private void login(final String appSecret, final boolean isFromLoginApp, final String page_url) {
        // throttleFirst drops repeat emissions within one second, HttpFunc1 unwraps the response,
        // and the request runs on the io scheduler while results arrive on the main thread.
        RestApi.getGsonService().login(appSecret).throttleFirst(1, TimeUnit.SECONDS)
                .map(new HttpFunc1<TokenBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TokenBean>() {
                    @Override
                    public void call(TokenBean tokenBean) {
                        // When the call came from toAppByID, success is reported before the null
                        // check, so the page hears success even if no bean follows.
                        if(!isFromLoginApp){
                            toAppByIDCallBack(true,null);
                        }
                        if (tokenBean == null) {
                            return;
                        }
                        // The save, the push tag merge and the navigation run in this order, so
                        // the target screen sees the stored user data.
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
                            final String errorCode = httpException.getResponseCode();
                            // 500 and 502 keep the stored user data and only show a toast. Any
                            // other HTTP error clears the user preferences, then reports to the
                            // page or shows a toast depending on isFromLoginApp.
                            if ("500".equals(errorCode) || "502".equals(errorCode)) {
                                ToastUtil.INSTANCE.show("服务器错误，请稍后重试！");
                            } else {
                                UserManager.getUserEditor().clear();
                                UserManager.getUserEditor().commit();
                                if(!isFromLoginApp){
                                    toAppByIDCallBack(false,"用本地appSecret登录失败");
                                }else{
                                    ToastUtil.INSTANCE.show("您还没有权限");
                                }
                            }
                            Logger.e(message);
                        } else if (throwable != null && (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException)) {
                            ToastUtil.INSTANCE.show("网络接连超时！！");
                        }
                    }
                });

    }


    private void loginByNew(final String appSecret, final boolean isFromLoginApp, final String page_url) {
        RestApi.getStringService().loginApp(appSecret).throttleFirst(1, TimeUnit.SECONDS)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String tokenBean) {
                        if(!isFromLoginApp){
                            toAppByIDCallBack(true,null);
                        }
                        if (tokenBean == null) {
                            return;
                        }
                        // Only the returned string is stored under appsecret_by_new. Unlike login,
                        // no token bean is saved and no push tags are registered.
                        UserManager.putData("appsecret_by_new", tokenBean);
                       // 跳到到指定页面
                        goToPage(page_url);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            String message = httpException.getMessage();
                            final String errorCode = httpException.getResponseCode();
                            if ("500".equals(errorCode) || "502".equals(errorCode)) {
                                ToastUtil.INSTANCE.show("服务器错误，请稍后重试！");
                            } else {
                                UserManager.getUserEditor().clear();
                                UserManager.getUserEditor().commit();
                                if(!isFromLoginApp){
                                    toAppByIDCallBack(false,"用本地appSecret登录失败");
                                }else{
                                    ToastUtil.INSTANCE.show("您还没有权限");
                                }
                            }
                            Logger.e(message);
                        } else if (throwable != null && (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException)) {
                            ToastUtil.INSTANCE.show("网络接连超时！！");
                        }
                    }
                });

    }

    /**
     * 根据页面标识跳转到对应的原生页面
     */
    private void goToPage(String page) {
        // An empty page or "MainPage/Order" opens the order screen. Each other known key opens its
        // own screen, and an unknown key opens nothing.
        if (EmptyUtils.isEmpty(page) || "MainPage/Order".equals(page)) {
            //跳接单页面
            goAcceptOrder();
        } else if ("MainPage/OrderHistory".equals(page)) {
            //跳转历史工单页面
            goOrderHistory();
        } else if ("MainPage/AccessoryCenter".equals(page)) {
            //跳转到配件中心页面
            goAccessoryCenter();
        } else if ("MainPage/Wallet".equals(page)) {
            //跳转到钱包页面
            goWallet(false);
        } else if ("MainPage/OrderMessage".equals(page)) {
            //跳转到工单消息列表
            goOrderMessage();
        } else if ("MainPage/OrderMore".equals(page)) {
            //跳转到工单页面
            goOrderMore();
        }
    }

    public void toAppByIDCallBack(boolean isSuccess, String errorMsg) {
        try {
            final JSONObject obj = new JSONObject();
            // wxh_isSuccess is the string "true" or "false". error is added only on failure, and a
            // null errorMsg leaves it out, because JSONObject.put with null removes the key.
            obj.put("wxh_isSuccess", String.valueOf(isSuccess));
            if (!isSuccess) {
                obj.put("error", errorMsg);
            }
            String toWeixin = obj.toString();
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

    private void goOrderMore() {
        Intent intent = new Intent(getActivity(), OrderActivity.class);
        startActivity(intent);
    }

    protected void goWallet(boolean isFromNotification) {
        Intent intent = new Intent(getActivity(), NewMainActivity.class);
        // Opens NewMainActivity with the tab extra "1". The notification flag does not change the
        // intent.
        intent.putExtra("tab", "1");
        startActivity(intent);
    }

    protected void goOrderHistory() {
        Intent intent = new Intent(getActivity(), HistoryOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    protected void goAccessoryCenter() {
        Intent intent;
        // personal_site defaults to true, so a user with no stored value gets the personal
        // accessories warehouse rather than the site parts screen.
        if(UserManager.getUserPreference().getBoolean("personal_site",true)){
            intent=new Intent(getActivity(),AccessoriesWarehouseActivity.class);
        }else{
            intent = new Intent(getActivity(), SitePartActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    protected void goAcceptOrder() {
        Intent intent = new Intent(getActivity(), OrderActivity.class);
        startActivity(intent);
    }

    protected void goOrderMessage() {
        Intent intent = new Intent(getActivity(), OrderEventActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void downloadbook() {

        // The task is submitted first, and the speed sampler then starts at once, posted with zero
        // delay on the main looper.
        mDownloadHelper.addTask(firstUrl, firstFile, FIRST_ACTION).submit(getActivity());
        mHandler.postDelayed(mRunnable, 0);
    }

    private void onFirstApkClick() {
        // The URL is marked busy before the network check, so downloadBook refuses other books
        // while MyThread is still running.
        isDownloading = firstUrl;
        // This handler receives MyThread's "isdown" message. Only that value leads to the storage
        // permission check and then downloadbook, and without permission the user sees the dialog
        // instead.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.obj.equals("isdown")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
                        //判断是否具有权限
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                            showDialogTipUserRequestPermission();
                        } else {
                            downloadbook();
                        }
                    } else {
                        downloadbook();
                    }
                }

            }
        };
        // Content-Length is fetched off the main thread, because Android does not allow network
        // calls on the UI thread.
        MyThread myThread = new MyThread();
        myThread.start();//启动线程
    }



    /**
     * 显示提示对话框(用户手动拒绝后提示)
     */
    private void showDialogTipUserRequestPermission() {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle("存储权限不可用")
                .setMessage("由于扳手需要获取存储空间，为你存储个人信息；\n否则，您将无法正常使用扳手")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button asks again. Cancel closes the dialog and leaves
                        // the download not started.
                        startRequestPermission();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false).show();
    }

    /**
     * 获取内部存储空间剩余大小
     *
     * @return 剩余字节数
     */
    public static long getAvailableInternalStorgeSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Available bytes are free blocks times block size. For example, 1,000,000 blocks of 4096
        // bytes give 4,096,000,000 bytes.
        return availableBlocks * blockSize;
    }

    /**
     * 开始提交请求权限
     */
    private void startRequestPermission() {
        // Asks for every permission in the array at once. The request code 321 identifies the
        // result when it comes back to the activity.
        ActivityCompat.requestPermissions(getActivity(), permissions, 321);
    }

    /**
     * 获取下载目录
     *
     * @return 下载目录
     */
    private File getDir() {
        // The cached directory is reused only while it still exists. After deletion it is rebuilt
        // under external storage and created with mkdirs.
        if (dir != null && dir.exists()) {
            return dir;
        }
        dir = new File(Environment.getExternalStorageDirectory().getPath(), "MyMobileDownlod");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private int getNetSpeed() {
        // The counter is read twice, so bytes that arrive between the two reads are left out of
        // both samples. For example, a total going from 10,000,000 to 10,250,000 returns 250,000.
        long temp = TrafficStats.getTotalRxBytes() - total_data;
        total_data = TrafficStats.getTotalRxBytes();

        return (int) temp / 1;
    }

    /**
     * 根据下载进度刷新界面，并在下载结束后回调网页
     *
     * @param titleTv
     * @param progressBar
     * @param info
     * @param startBtn
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void updateTextview(TextView titleTv, final ProgressBar progressBar, FileInfo info, final String filename, final Button  startBtn) throws IOException {
        // Sizes are shown in mebibytes with two decimals. For example, 5,242,880 downloaded bytes
        // of 10,485,760 show as "5.00M / " and "10.00M".
        final long tf = info.getDownloadLocation();
        final long ts = info.getSize();
        final float dld = (float) info.getDownloadLocation() / 1024 / 1024;
        final float ds = (float) info.getSize() / 1024 / 1024;

        long mSize = info.getSize();//内存长度
        final long mAvailableMemory = FileUtils.getAvailableInternalMemorySize(getActivity());
        final long memorySize = FileUtils.getInternalMemorySize(getActivity());
        final long bookSize = mSize;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (downlayout != null) {
            filesize.setText(Utils_Parse.getTwoDecimalsStr(ds) + "M");

            downsize.setText(Utils_Parse.getTwoDecimalsStr(dld) + "M" + " / ");
            downlayout.setVisibility(View.VISIBLE);
            // Status 45 hides the progress layout that was just made visible. Other statuses leave
            // it shown until the branches below run.
            if (info.getDownloadStatus() == 45) {
                downlayout.setVisibility(View.GONE);
            }
        }
        // Status 46 clears the busy URL, hides the layout, stops the sampler and reports success
        // with book_size to callbackFunc_done. It then opens the downloaded file in MuPDFActivity.
        if (info.getDownloadStatus() == 46) {
            isDownloading = "";
            if (downlayout != null) {
                downlayout.setVisibility(View.GONE);
            }
            mHandler.removeCallbacks(mRunnable);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = new JSONObject();
                    if (startBtn != null) {
                        startBtn.setText(START);
                    }
                    try {

                        object.put("wxh_isSuccess", "true");
                        object.put("download_url", firstUrl);
                        object.put("native_url", firstUrl);
                        object.put("book_size", bookSize);
                        // The inner post is nested inside a UI-thread runnable, so the script runs
                        // one main-loop turn after the button text is reset.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(callbackFunc_done + "(" + object.toString() + ")");
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The file opened is the one named by the filename passed in, taken from the shared
            // field when the broadcast arrived, in the same folder getDir uses.
            uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/MyMobileDownlod/" + filename);
            Intent intent = new Intent(getActivity(), MuPDFActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.putExtra("password", "encrypted PDF password");
            intent.putExtra("linkhighlight", true);
            intent.putExtra("idleenabled", false);
            intent.putExtra("horizontalscrolling", true);
            intent.putExtra("docname", "PDF document name");
            startActivity(intent);

        }
        // Status 47 clears the busy URL and reports failure to callbackFunc_done. The layout stays
        // visible and the speed sampler keeps running.
        if (info.getDownloadStatus() == 47) {
            isDownloading = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = new JSONObject();
                    try {

                        object.put("wxh_isSuccess", "false");
                        object.put("download_url", firstUrl);
                        object.put("error", "下载失败");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(callbackFunc_done + "(" + object.toString() + ")");
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Reads tab_index with -1 as the default for a missing extra. Both branches match the two
     * actions registered in registerLocalBroadCast.
     */
    public class MyLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                if (WebConstants.ACTION_BACK_BY_TABINDEX.equals(intent.getAction())) {
                    int toBackTabIndex = intent.getIntExtra("tab_index", -1);
                    if (toBackTabIndex != -1) {
                    }
                } else if (WebConstants.ACTION_BACK_TO_RELOGIN.equals(intent.getAction())) {
                }
            }
        }
    }

    @Override
    public String getStartUrl() {
        // The same address that onCreate loads, so SuperFragment and this class start on the same
        // page.
        return "https://m.webapp.example/";
    }

    /**
     * Only a completed share reaches the page, through toAppShareSucessCallBack. Errors are logged
     * under WebPageModule's class name, and a cancel is ignored.
     */
    public class ShareResult implements PlatformActionListener{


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


        }


    }


    public class MyThread extends Thread {

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                // Opening the connection and reading Content-Length makes a full request for
                // firstUrl, which holds the value set by downloadBook.
                URL url = new URL(firstUrl);
                conn = (HttpURLConnection) url.openConnection();
                contentLength = (long) conn.getContentLength();
                String fileName1 = Environment.getExternalStorageDirectory().getPath() + "/MyMobileDownlod/" + filename;
                fileSize = FileUtils.getFileSize(fileName1);
                // The local copy counts as complete only when its size equals Content-Length
                // exactly. Content-Length is -1 when the server omits it.
                if (fileSize.longValue() == contentLength.longValue()) {

                    uri = Uri.parse(fileName1);
                    Intent intent = new Intent(getActivity(), MuPDFActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.putExtra("password", "encrypted PDF password");
                    intent.putExtra("linkhighlight", true);
                    intent.putExtra("idleenabled", false);
                    intent.putExtra("horizontalscrolling", true);
                    intent.putExtra("docname", "PDF document name");
                    // A complete file opens the reader directly, and no start callback or "isdown"
                    // message is sent.
                    startActivity(intent);
                } else {
                    //向UI主线程发送消息。通知handler去更新ui
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("download_url", firstUrl);
                                object.put("wxh_isSuccess", "true");
                                evaluateJavascript(callbackFunc_start + "(" + object.toString() + ")");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    Message msg = new Message();
                    msg.obj = "isdown";
                    // The obj value "isdown" must match the string the handler compares, or the
                    // download never starts.
                    handler.sendMessage(msg);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

    }

    private void initVoiceRecord() {
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // The coordinates become strings by concatenation. The fields are shared, so the last
            // fix wins.
            latitude = location.getLatitude() + "";  //获取纬度信息
            longitude = location.getLongitude() + ""; //获取经度信息
            address = location.getAddrStr();
            final JSONObject object = new JSONObject();
            try {
                object.put("latitude", latitude);
                object.put("longitude", longitude);
                object.put("address", address);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A null address, for example when the fix has no address result, sends
                        // the failure callback instead of the coordinates. Both calls are guarded
                        // by typeof so pages without the functions do not fail.
                        if (address != null) {
                            evaluateJavascript("typeof(getGeographicCallback)=='function' && getGeographicCallback(" + object.toString() + ")");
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

}
