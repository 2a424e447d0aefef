/*
 * Binds a WithDrawActivity's views with ButterKnife. The two-argument constructor looks up four
 * required views by resource id and stores them in the activity's fields. It then attaches click
 * listeners to the back icon and the withdraw text, and both send the click to onViewClicked.
 * Those two views are kept so unbind can detach their listeners. Unbind clears all of this and may
 * run only once.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  private View view2131297521;

  private View view2131297895;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tv_wallet_balance, "field 'tvWalletBalance'", TextView.class);
    target.edtWithdraw = Utils.findRequiredViewAsType(source, R.id.edt_withdraw, "field 'edtWithdraw'", EditText.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131297521 = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the first one has been
    // handled, so onViewClicked does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_with_draw, "method 'onViewClicked'");
    view2131297895 = view;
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
    WithDrawActivity target = this.target;
    // A second unbind fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvWalletBalance = null;
    target.edtWithdraw = null;
    target.tvRemark = null;

    view2131297521.setOnClickListener(null);
    view2131297521 = null;
    view2131297895.setOnClickListener(null);
    view2131297895 = null;
  }
}
