/*
 * Base fragment that inflates the subclass layout, binds its views with ButterKnife and then hands
 * control to onFragmentCreate. It offers two loading indicators that share one LoadingDialog:
 * showLoadingDialog shows it at once, while showProgressDialog waits 500 ms on a main-thread
 * Handler and shows it only if dismissProgressDialog has not cleared the needShowProgress flag in
 * the meantime. onDestroyView resets the flag, drops pending posts and unbinds the views.
 */
package com.zalvovio.weixiuhui.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvovio.weixiuhui.widget.LoadingDialog;

/**
 * 使用ButterKnife的新的基类的Fragment
 *
 */
public abstract class NewBaseFragment extends Fragment {

    Unbinder unbinder;
    protected View contentView;
    protected LoadingDialog loadingDialog;

    private Handler mHandler;
    /**
     * Set by showProgressDialog and cleared by dismissal or view teardown; the delayed task checks
     * it to decide whether to show.
     */
    private boolean needShowProgress = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        mHandler = new Handler(Looper.getMainLooper());
        // Runs after binding and Handler creation, so subclass setup can use bound views and the
        // delayed dialog.
        onFragmentCreate();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        needShowProgress = false;
        // Removes any delayed show still pending so it cannot run after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * fragment类似于activity的onCreate()
     */
    public abstract void onFragmentCreate();

    /**
     * 获得布局Id
     *
     * @return int
     */
    @LayoutRes
    public abstract int getLayoutId();


    public View findViewById(int id) {
        if (contentView == null) {
            return null;
        }

        return contentView.findViewById(id);
    }


    /**
     * 显示加载进度对话框
     *
     * @param hint 提示文字
     */
    public void showLoadingDialog(String hint) {

        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // If the dialog is already visible, its message is left unchanged.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(hint);
            loadingDialog.show();

        }

    }

    /**
     * 显示加载进度对话框
     *
     * @param message 提示文字
     */
    public void showProgressDialog(final String message) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }

        // Example: a request that calls dismissProgressDialog after 200 ms clears this flag before
        // the 500 ms task runs, so no dialog flashes.
        needShowProgress = true;
        //延迟500毫秒
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!needShowProgress) return;

                if (loadingDialog.isShowing()) return;

                loadingDialog.setMessage(message);
                loadingDialog.show();
            }
        }, 500);


    }

    /**
     * 关闭加载进度对话框
     */
    public void dismissProgressDialog() {
        try {
            needShowProgress = false;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Context getContext() {
        if (contentView != null) {
            return contentView.getContext();
        }
        return super.getContext();
    }
}
