/*
 * Binds click handling for ProductModelActivity. The two-argument constructor looks up the
 * title_left_clk and model_custom_btn views under the given root. It routes their clicks to
 * onViewClicked through debouncing listeners and keeps each view so that unbind can detach it. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.zalvovio.weixiuhui.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class ProductModelActivity_ViewBinding implements Unbinder {
    private ProductModelActivity target;

    /**
     * Views kept only so that unbind can clear their listeners and drop the references.
     */
    private View view2131297521;
    private View view2131297039;

    @UiThread
    public ProductModelActivity_ViewBinding(ProductModelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductModelActivity_ViewBinding(final ProductModelActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing; the string names the binding in that error.
        view = Utils.findRequiredView(source, R.id.title_left_clk, "method 'onViewClicked'");
        view2131297521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.model_custom_btn, "method 'onViewClicked'");
        view2131297039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call throws, since target was already cleared by the first.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131297521.setOnClickListener(null);
        view2131297521 = null;
        view2131297039.setOnClickListener(null);
        view2131297039 = null;
    }
}
