/*
 * Looks up the two bank labels and the card row by id, and sends clicks on the row through a
 * debouncing listener to onViewClicked. unbind nulls the fields and detaches that listener.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class SettingWalletFragment_ViewBinding implements Unbinder {
  private SettingWalletFragment target;

  /**
   * Keeps the row view so unbind can remove its click listener after the fragment's fields are
   * cleared.
   */
  private View view7f09026a;

  @UiThread
  public SettingWalletFragment_ViewBinding(final SettingWalletFragment target, View source) {
    this.target = target;

    View view;
    target.tvBankNme = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tvBankNme'", TextView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBankCard'", TextView.class);
    // The row is fetched once and used twice, as the llBankCard field and as the click source.
    view = Utils.findRequiredView(source, R.id.ll_bankcard, "field 'llBankCard' and method 'onViewClicked'");
    target.llBankCard = Utils.castView(view, R.id.ll_bankcard, "field 'llBankCard'", LinearLayout.class);
    view7f09026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWalletFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankNme = null;
    target.tvBankCard = null;
    target.llBankCard = null;

    // Removing the listener drops its reference to the fragment held through target.
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
  }
}
