/*
 * Binds PayDetailActivity's tab layout and pager fields and sends clicks on ll_right_title_bar to
 * onViewClicked. unbind clears both fields and the listener, and throws IllegalStateException if
 * it is called twice.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalvovio.weixiuhui.R;

public class PayDetailActivity_ViewBinding implements Unbinder {
  private PayDetailActivity target;

  private View view2131297521;

  @UiThread
  public PayDetailActivity_ViewBinding(PayDetailActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDetailActivity_ViewBinding(final PayDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_paydetail, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_paydetail, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_right_title_bar, "method 'onViewClicked'");
    view2131297521 = view;
    // Clicks are debounced before they reach onViewClicked.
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
    PayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields makes a second unbind fail at the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    view2131297521.setOnClickListener(null);
    view2131297521 = null;
  }
}
