/*
 * Runs the startup splash overlay inside a LinearLayout: the constructor shows it, then after one
 * second picks a path. On first run it shows the bundled four-page guide. Otherwise it shows the
 * remote guide when getGuideImg has loaded images for a new guide id, or else a cached splash
 * image with a countdown, or hides at once. Every hide goes through setHide, which sets isHide,
 * animates the view out and notifies SplashFinishListener; the timer, skip and loadMainUI paths
 * check isHide first so they hide only once. The host activity forwards permission and activity
 * results to the two location handlers.
 */
package com.zalvovio.weixiuhui.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.apicloud.glide.Glide;
import com.valrivio.library.manager.cache.SDCacheDir;
import com.valrivio.library.utils.EmptyUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.GuideBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.restapi.MHApi;
import com.zalvovio.weixiuhui.service.UploadLbsService;
import com.zalvovio.weixiuhui.util.ActivityUtils;
import com.zalvovio.weixiuhui.util.AppSettingUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.SharedPreferencesUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.TransIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashHelper implements View.OnClickListener {
    private TextView mCountDownTextView;
    /**
     * Set by setHide; read by isVisiable and by the timer, skip and loadMainUI paths so they call
     * setHide only once.
     */
    private boolean isHide;
    private String savePath;

    /**
     * Request code for the location permission prompt; onActivityResult handles this value plus
     * ten.
     */
    private static final int REQUEST_LOCATION = 0x0588;
    SplashFinishListener mListener;
    /**
     * Click-through URL, read from preferences only in the cached-splash branch; if it stays
     * empty, taps on the overlay give the listener nothing.
     */
    private String generalizeUrl;
    private LinearLayout splashRootView;
    private ImageView mSplashView;
    private static final Integer RES[] = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4};
    /**
     * Remote guide URLs, replaced by getGuideImg when a response has images; while empty, the
     * delayed check goes to the cached-splash branch.
     */
    private List<String> guideimg = new ArrayList<>();
    /**
     * Starts true, but getGuideImg sets it false unless a new guide id arrived; if no response
     * comes, the empty guideimg still selects the splash branch.
     */
    private boolean isGuide = true;
    /**
     * Stays null unless the cached-splash branch ran, so the skip handler checks it before
     * cancelling.
     */
    private MyCountDownTimer mCountDownTimer;

    public SplashHelper(final LinearLayout view) {
        splashRootView = view;
        mSplashView = (ImageView) view.findViewById(R.id.splashimg);

        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);

        savePath = SDCacheDir.getInstance(getContext()).filesDir + "splash/splash.jpg";

        final File splshFile = new File(savePath);
        mCountDownTextView = (TextView) view.findViewById(R.id.start_skip_count_down);
        mCountDownTextView.setOnClickListener(this);
        // Mode 0 is MODE_PRIVATE; a missing First key counts as a first run.
        final SharedPreferences sharedPreferences = getContext().getSharedPreferences("FirstRun", 0);
        final Boolean first_run = sharedPreferences.getBoolean("First", true);
        // The branch is chosen one second later, using guideimg and isGuide as they are at that
        // moment; a guide response that arrives after this has no effect on this launch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (first_run) {
                    Map<String, String> map = new HashMap<>();
                    map.put("page", "Page_NewerGuide_Enter");
                    map.put("button", "Btn_NewerGuide_Enter");
                    MobclickAgent.onEvent(getContext(), "PageTap", map);

                    // commit writes at once, so the bundled guide shows only once even if the app
                    // stops before the user finishes it.
                    sharedPreferences.edit().putBoolean("First", false).commit();
                    mCountDownTextView.setVisibility(View.GONE);
                    GlideViewPager pager = view.findViewById(R.id.splase_viewpager);
                    TransIndicator indicator = view.findViewById(R.id.splase_bottom_layout);
                    Button btn = view.findViewById(R.id.splase_start_btn);
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < RES.length; i++) {
                        list.add(RES[i]);
                    }
                    // Pages come from the bundled resource ids; the overlay hides only through the
                    // start button's listener below.
                    PageBean<Integer> bean = new PageBean.Builder<Integer>()
                            .setDataObjects(list)
                            .setIndicator(indicator)
                            .setOpenView(btn)
                            .builder();

                    pager.setPageListener(bean, R.layout.image_layout, new PageHelperListener<Integer>() {

                        @Override
                        public void getItemView(View view, Integer strings) {
                            ImageView image = view.findViewById(R.id.icon);
                            image.setImageResource(strings);
                        }

                    });
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Map<String, String> map = new HashMap<>();
                            map.put("page", "Page_NewerGuide_Button");
                            map.put("button", "Btn_NewerGuide_Button");
                            MobclickAgent.onEvent(getContext(), "PageTap", map);
                            setHide();
                        }
                    });
                } else if (guideimg == null || guideimg.size() == 0 || !isGuide) {
                    // With no cached image, or when isVivo matches the channel, the overlay goes
                    // straight on through go().
                    if (splshFile.exists() && !isVivo()) {
                        // The disk cache is cleared on its own thread without waiting, so the load
                        // below can start before clearing finishes.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(getContext()).clearDiskCache();
                            }
                        }).start();
                        mCountDownTextView.setVisibility(View.VISIBLE);
                        // Casts the context to Activity, so the root view must belong to an
                        // Activity; the load is skipped when that Activity is destroyed.
                        if (getContext() != null && !ActivityUtils.isDestroy((Activity) getContext()))
                            Glide.with(getContext()).load(Uri.fromFile(splshFile)).into(mSplashView);
                        generalizeUrl = (String) SharedPreferencesUtils.getParam(getContext(), "generalizeUrl", "");

                        // Seconds to show, default 4: a value of 4 gives a 4000 ms timer ticking
                        // every 1000 ms and a first label of "4S 跳过".
                        int i = getContext().getSharedPreferences("banshou", 0).getInt("splashtime", 4);
                        mCountDownTextView.setText(i + "S 跳过");
                        mCountDownTimer = new MyCountDownTimer(i * 1000, 1000);
                        mCountDownTimer.start();
                    } else {
                        go();
                    }
                } else {
                    // Remote guide branch; the button text is the boot_text saved by getGuideImg,
                    // or empty if none was saved.
                    mCountDownTextView.setVisibility(View.GONE);
                    GlideViewPager pager = view.findViewById(R.id.splase_viewpager);
                    TransIndicator indicator = view.findViewById(R.id.splase_bottom_layout);
                    Button btn = view.findViewById(R.id.splase_start_btn);
                    List<String> imgs = new ArrayList<>();
                    for (int i = 0; i < guideimg.size(); i++) {
                        imgs.add(guideimg.get(i));
                    }
                    btn.setText(SharedPreferencesUtils.getParam(getContext(), "boot_text", "").toString());
                    PageBean<String> beans = new PageBean.Builder<String>()
                            .setDataObjects(imgs)
                            .setIndicator(indicator)
                            .setOpenView(btn)
                            .builder();

                    pager.setPageListener(beans, R.layout.image_layout, new PageHelperListener<String>() {

                        @Override
                        public void getItemView(View view, String strings) {
                            ImageView image = view.findViewById(R.id.icon);
                            // Each page loads its URL through Glide with the overlay's context.
                            Glide.with(getContext()).load(strings).into(image);
                        }

                    });
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setHide();
                        }
                    });
                }
            }
        }, 1000);
    }

    //是否为vivo渠道
    public boolean isVivo() {
        // Calling equals on the literal returns false instead of throwing when the channel is
        // null.
        return "vivo".equals(AnalyticsConfig.getChannel(getContext()));
    }

    /**
     * Must be called, and its response delivered, before the constructor's one-second check for
     * the remote guide to be used.
     */
    public void getGuideImage() {
        getGuideImg();
    }

    private void go() {
        loadMainUI();
    }

    //进入主界面
    public void loadMainUI() {
        // A zero delay still runs the hide on a later pass of the main looper, so the location
        // service starts before the overlay hides.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isHide)
                    setHide();
            }
        }, 0);
        getContext().startService(new Intent(getContext(), UploadLbsService.class));
    }

    private void getGuideImg() {
        // Fetched on the io scheduler and delivered on the main thread, the same thread the
        // delayed check runs on; errors are only logged and leave guideimg and isGuide as they
        // were.
        MHApi.getCommonGsonService().getGuideImg()
                .map(new HttpFunc1<GuideBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GuideBean>() {
                    @Override
                    public void call(GuideBean guideBean) {
                        // A null bean or an empty image list leaves all earlier state untouched.
                        if (guideBean == null || EmptyUtils.isEmpty(guideBean.getImgs())) {
                            return;
                        }
                        guideimg = guideBean.getImgs();
                        String boottext = guideBean.getBoot_text();
                        SharedPreferencesUtils.setParam(getContext(), "boot_text", boottext);
                        String guideid = guideBean.getId();
                        String showid = SharedPreferencesUtils.getParam(getContext(), "showId", "").toString();
                        // A guide counts as new only when an id was stored before and differs:
                        // stored "a" and received "b" sets isGuide true; nothing stored, or the
                        // same id, sets it false. The received id is stored in both cases.
                        if (!EmptyUtils.isEmpty(showid) && !guideid.equals(showid)) {
                            if (!guideid.equals(showid)) {
                                isGuide = true;
                                SharedPreferencesUtils.setParam(getContext(), "showId", guideid);
                            }
                        } else {
                            isGuide = false;
                            SharedPreferencesUtils.setParam(getContext(), "showId", guideid);
                        }
                        if (EmptyUtils.isNotEmpty(showid) && !showid.equals(guideid)) {
                            if (guideimg != null && guideimg.size() >= 4) {
                            } else if (guideimg != null) {
                            }
                        }
                        for (int i = 0; i < guideimg.size(); i++) {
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
     * 隐藏闪屏
     */
    public void setHide() {
        // Marked hidden before the listener runs, so isVisiable already returns false inside
        // onFinish; the view is set GONE first and then given the out animation.
        isHide = true;
        splashRootView.setVisibility(View.GONE);
        Animation localAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_splash_out);
        splashRootView.startAnimation(localAnimation);
        if (mListener != null)
            mListener.onFinish();
    }

    public boolean isVisiable() {
        return !isHide;
    }

    public void onActivityCreate(Activity activity) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the code ten above REQUEST_LOCATION is handled; checkSelfPermission returns 0 for
        // granted, so any other value shows the no-permission toast.
        if (REQUEST_LOCATION + 10 == requestCode) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                ToastUtil.INSTANCE.show("无位置权限");
                return;
            }
            ToastUtil.INSTANCE.showLong("已获取位置信息权限");
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (REQUEST_LOCATION == requestCode) {
            // An empty or missing result array is treated the same as a refusal.
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // The dialog can't be cancelled, so the user must choose between app settings and
                // giving up.
                new AlertDialog.Builder(getContext()).setCancelable(false)
                        .setMessage(Html.fromHtml
                                ("位置权限被拒绝，请前往权限管理给予所需权限。"))
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppSettingUtils.gotoAppDetailSettings(activity);
                                    }
                                })
                        .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * All context use goes through the root view, so the helper keeps no separate reference to the
     * Activity.
     */
    public Context getContext() {
        return splashRootView.getContext();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_splash:
                // Passes generalizeUrl only when it is non-empty; the location service starts on
                // every such tap, but the overlay stays up.
                if (mListener != null && !EmptyUtils.isEmpty(generalizeUrl)) {
                    mListener.onClick(generalizeUrl);
                }
                getContext().startService(new Intent(getContext(), UploadLbsService.class));
                break;
            case R.id.start_skip_count_down:
                // Cancelling first keeps the timer's onFinish from hiding again and starting the
                // service a second time.
                if (mCountDownTimer != null)
                    mCountDownTimer.cancel();
                if (!isHide)
                    setHide();
                getContext().startService(new Intent(getContext(), UploadLbsService.class));
                break;

        }
    }

    /**
     * onFinish is called from setHide; onClick gets the splash click-through URL.
     */
    public interface SplashFinishListener {
        void onFinish();

        void onClick(String url);
    }

    public void setSplashFinishListener(SplashFinishListener listener) {
        this.mListener = listener;
    }

    /**
     * 闪屏倒计时：计时中刷新跳过按钮文字，结束后隐藏闪屏
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (mCountDownTextView != null) {
                // Shows the final "0S 跳过" label, then hides unless skip or another path already
                // did, and starts the location service.
                mCountDownTextView.setText("0S 跳过");
            }
            if (!isHide)
                setHide();
            getContext().startService(new Intent(getContext(), UploadLbsService.class));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mCountDownTextView != null) {
                // Integer division truncates, so 3400 ms left shows "3S 跳过".
                mCountDownTextView.setText(millisUntilFinished / 1000 + "S 跳过");
            }
        }
    }
}
