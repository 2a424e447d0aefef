/*
 * Hosts the old main screen, where three bottom tabs switch the content of one container between a
 * parts fragment, a middle tab that shows no fragment, and a personal-center fragment, while the
 * title bar above changes its text and search icon per tab. Creation picks up any tab fragments
 * the fragment manager restored, then select(1) opens the middle tab. onClick maps tab taps to
 * select and the search icon to the order search screen. The voice-notice toggle flips its icon at
 * once, posts the new setting through acceptVoice, and saves it only when the server accepts. Back
 * opens an exit dialog rather than leaving.
 */
package com.zalvovio.weixiuhui.ui.main.old;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bussnise.HttpException;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.activity.SearchOrderActivity;
import com.zalvovio.weixiuhui.ui.base.BaseFragmentActivity;
import com.zalvovio.weixiuhui.util.CommonUtil;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.dialog.ExitDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OldMainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Null until the first select(0) adds it or creation finds a restored instance, so hide() and
     * select() test for null before use.
     */
    SitePartFragment sitePartFragment;
    SelfFragment selfFragment;
    /**
     * Shown for tabs 0 and 2, hidden for tab 1.
     */
    private LinearLayout titleBar;
    private Typeface typeface;
    private FragmentManager fragmentManager;

    /**
     * Voice-notice toggle icon. initView hides it, and onClick swaps its image before acceptVoice
     * reports back.
     */
    @BindView(R.id.title_left_arrow)
    ImageView ivVoiceAccept;
    /**
     * 退出
     */
    private ExitDialog exitDialog;

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);

        typeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        initView();
        // Built during creation so onKeyDown has a dialog to show.
        exitDialog = new ExitDialog(this);

        fragmentManager = getSupportFragmentManager();
        // After recreation the manager has already restored the tab fragments; reuse them.
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Without this, select would add a second instance of a tab fragment beside the one
            // the manager restored.
            if (fragment instanceof SitePartFragment) {
                sitePartFragment = (SitePartFragment) fragment;
            } else if (fragment instanceof SelfFragment) {
                selfFragment = (SelfFragment) fragment;
            }
        }
        findViewById(R.id.ll_tabpart).setOnClickListener(this);
        findViewById(R.id.ll_tabaccept).setOnClickListener(this);
        findViewById(R.id.ll_tabperson).setOnClickListener(this);

        findViewById(R.id.title_right_iv).setOnClickListener(this);

        // Tab 1 is the starting tab, so the screen opens with the title bar hidden and no tab
        // fragment shown.
        select(1);
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.title_middle_tv);
        tv_title.setText("扳手");
        ImageView iv_search = findViewById(R.id.title_right_iv);
        iv_search.setVisibility(View.VISIBLE);
        iv_search.setImageResource(R.mipmap.main_search);
        iv_search.setOnClickListener(this);
        ImageView iv_voice = findViewById(R.id.title_left_arrow);
        iv_voice.setVisibility(View.GONE);
    }

    /**
     * Hides every tab fragment that exists so select can show exactly one; a null field means that
     * tab was never opened.
     */
    private void hide(FragmentTransaction transaction) {
        if (sitePartFragment != null) {
            transaction.hide(sitePartFragment);
        }
        if (selfFragment != null) {
            transaction.hide(selfFragment);
        }
    }

    /**
     * Switches to tab i (0 parts, 1 middle, 2 personal) in one transaction: hide everything, then
     * add the tab's fragment the first time or show it afterwards, and set the title bar. For
     * example, the first select(2) creates and adds selfFragment, and a later select(2) only shows
     * it. Tab 1 adds no fragment, and any other i only hides both, so the container shows nothing.
     */
    public void select(int i) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        hide(beginTransaction);
        if (i == 0) {
            titleBar.setVisibility(View.VISIBLE);
            if (sitePartFragment == null) {
                sitePartFragment = new SitePartFragment();
                beginTransaction.add(R.id.old_fragment_container, sitePartFragment);
            } else {
                beginTransaction.show(sitePartFragment);
            }
            // Tab 0 titles the bar for parts and hides the search icon.
            TextView tv_maintitle = findViewById(R.id.title_middle_tv);
            tv_maintitle.setText("唯修汇配件");
            findViewById(R.id.title_right_iv).setVisibility(View.GONE);
        } else if (i == 1) {
            // Tab 1 shows neither fragment and hides the whole title bar; the title and icon
            // settings below apply to the hidden bar.
            titleBar.setVisibility(View.GONE);
            TextView tv_title = findViewById(R.id.title_middle_tv);
            tv_title.setText("扳手");
            ImageView iv_search = findViewById(R.id.title_right_iv);
            iv_search.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            titleBar.setVisibility(View.VISIBLE);
            if (selfFragment == null) {
                selfFragment = new SelfFragment();
                beginTransaction.add(R.id.old_fragment_container, selfFragment);
            } else {
                beginTransaction.show(selfFragment);
            }
            ((TextView) findViewById(R.id.title_middle_tv)).setText("我的");
            findViewById(R.id.title_right_iv).setVisibility(View.GONE);
        }
        // A single commit applies the hide, add and show steps together.
        beginTransaction.commit();
    }


    @Override
    public void onClick(View view) {
        // Tab rows map to tab indexes 0 to 2, and the right title icon opens order search.
        switch (view.getId()) {
            case R.id.ll_tabpart:
                select(0);
                break;
            case R.id.ll_tabaccept:
                select(1);
                break;
            case R.id.ll_tabperson:
                select(2);
                break;
            case R.id.title_right_iv:
                startActivity(new Intent(this, SearchOrderActivity.class));
                break;
            case R.id.title_left_arrow:
                //是否接收语音通知
                boolean isAcceptVoiceMsg = UserManager.getUserPreference().getBoolean("isAcceptVoiceMsg", true);
                //语音通知设置，取反就是排斥的
                boolean isAccept;
                // The icon flips at once to the opposite of the stored setting, and that opposite
                // value is sent. For example, a stored true shows the closed icon and calls
                // acceptVoice(false, true). The stored preference changes only in acceptVoice, and
                // only on success.
                if (isAcceptVoiceMsg) {
                    isAccept = false;
                    ivVoiceAccept.setImageResource(R.mipmap.ic_voice_call_close);
                } else {
                    isAccept = true;
                    ivVoiceAccept.setImageResource(R.mipmap.ic_voice_call_open);
                }
                acceptVoice(isAccept, true);
                break;
        }
    }

    /**
     * @param accept 是否开启语音提醒。true开启，false关闭
     */
    private void acceptVoice(final boolean accept, final boolean showToast) {
        // Posts the voice-notice setting for the current token and site id. The call runs on the
        // IO scheduler, HttpFunc1 maps the response, and the result is delivered on the main
        // thread. showToast gates both the saved preference and the user feedback, so a call with
        // false only logs.
        RestApi.getStringService().acceptVoiceMsg(UserManager.getToken(),
                Long.toString(UserManager.getMaintainSiteId()),
                String.valueOf(accept))
                .map(new HttpFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        Logger.e(result);
                        if (showToast) {
                            // Saving only here keeps the preference equal to the last value the
                            // server accepted.
                            UserManager.getUserEditor().putBoolean("isAcceptVoiceMsg", accept).commit();
                            ToastUtil.showLong(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Logger.e(e);
                        // On failure the icon returns to its state before the tap: a request to
                        // open reverts to the closed icon, and a request to close reverts to the
                        // open one. The null check skips the icon when the bound view is gone.
                        if (showToast && ivVoiceAccept != null) {
                            if (accept) {
                                ivVoiceAccept.setImageResource(R.mipmap.ic_voice_call_close);
                                if (e instanceof HttpException) {
                                    HttpException httpException = (HttpException) e;
                                    String rspStatus = httpException.getResponseCode();
                                    String message = httpException.getMessage();
                                    // Server errors show their message with the response code in
                                    // parentheses. Other errors get a network toast naming the
                                    // action that failed.
                                    ToastUtil.INSTANCE.show(message + "(" + rspStatus + ")");
                                } else {
                                    ExceptionUtils.showToastAccessNetWorkException(e, "开启语音通知失败");
                                }
                            } else {
                                ivVoiceAccept.setImageResource(R.mipmap.ic_voice_call_open);
                                if (e instanceof HttpException) {
                                    HttpException httpException = (HttpException) e;
                                    String rspStatus = httpException.getResponseCode();
                                    String message = httpException.getMessage();
                                    ToastUtil.INSTANCE.show(message + "(" + rspStatus + ")");
                                } else {
                                    ExceptionUtils.showToastAccessNetWorkException(e, "关闭语音通知失败");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens the exit dialog instead of finishing the activity; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog.show(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to CommonUtil after the default handling.
        CommonUtil.onRequestPermissionsResult(requestCode, this, grantResults);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_oldmain;
    }
}
