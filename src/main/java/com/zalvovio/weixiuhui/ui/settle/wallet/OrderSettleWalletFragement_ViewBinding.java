/*
 * Connects OrderSettleWalletFragement to its inflated layout. The constructor looks up each
 * required view in source, assigns the fragment's six annotated view fields, and sends clicks on
 * six views to target.onViewClicked through DebouncingOnClickListener. Six View fields keep those
 * clickable views so that unbind can detach their listeners. unbind may run only once: it clears
 * target first and throws IllegalStateException on a second call.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class OrderSettleWalletFragement_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a repeated unbind is detected.
   */
  private OrderSettleWalletFragement target;

  private View view2131297943;

  private View view2131296879;

  private View view2131296870;

  private View view2131296956;

  private View view2131296940;

  private View view2131296800;

  /**
   * Runs on the UI thread. The required-view lookups fail when an id is missing from source, and
   * each quoted text names the field or method affected by that failure.
   */
  @UiThread
  public OrderSettleWalletFragement_ViewBinding(final OrderSettleWalletFragement target,
      View source) {
    this.target = target;

    View view;
    // tvlastTimePayAmount is both a bound field and a click source, so it is found as a plain
    // View, cast to TextView and given a listener.
    view = Utils.findRequiredView(source, R.id.tvlastTimePayAmount, "field 'tvLastTimePayAmount' and method 'onViewClicked'");
    target.tvLastTimePayAmount = Utils.castView(view, R.id.tvlastTimePayAmount, "field 'tvLastTimePayAmount'", TextView.class);
    view2131297943 = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpected = Utils.findRequiredViewAsType(source, R.id.tvpay_expected, "field 'tvExpected'", TextView.class);
    target.tvUnSettle = Utils.findRequiredViewAsType(source, R.id.tvpay_unsettle, "field 'tvUnSettle'", TextView.class);
    target.btabnormal = Utils.findRequiredViewAsType(source, R.id.bt_abnormal, "field 'btabnormal'", Button.class);
    target.tvApplyAmount = Utils.findRequiredViewAsType(source, R.id.tv_applyableAmount, "field 'tvApplyAmount'", TextView.class);
    // ll_deposit is handled the same way and bound to mdeposit as a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_deposit, "field 'mdeposit' and method 'onViewClicked'");
    target.mdeposit = Utils.castView(view, R.id.ll_deposit, "field 'mdeposit'", LinearLayout.class);
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four clickable views have no field in the fragment, so only their View is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_applyPay, "method 'onViewClicked'");
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settle_account, "method 'onViewClicked'");
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_info, "method 'onViewClicked'");
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view2131296800 = view;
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
    // Clears the fragment's view fields, then removes each listener so the views no longer hold
    // the fragment through their click handlers.
    OrderSettleWalletFragement target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLastTimePayAmount = null;
    target.tvExpected = null;
    target.tvUnSettle = null;
    target.btabnormal = null;
    target.tvApplyAmount = null;
    target.mdeposit = null;

    view2131297943.setOnClickListener(null);
    view2131297943 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
  }
}
