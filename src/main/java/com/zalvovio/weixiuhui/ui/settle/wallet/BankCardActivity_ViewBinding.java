/*
 * Connects BankCardActivity to its layout. Each annotated field is set to the view with the
 * matching id under a given root, and clicks on the back icon and the save button go to
 * onViewClicked. unbind clears the fields and detaches both click listeners, and it can run only
 * once.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131297521;

  private View view2131297830;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout missing any of these views fails here rather than later.
    target.edtBankname = Utils.findRequiredViewAsType(source, R.id.edt_bankname, "field 'edtBankname'", EditText.class);
    target.edtCardNo = Utils.findRequiredViewAsType(source, R.id.edt_cardNo, "field 'edtCardNo'", EditText.class);
    target.tvCardhost = Utils.findRequiredViewAsType(source, R.id.tv_cardhost, "field 'tvCardhost'", TextView.class);
    target.medt_idcard = Utils.findRequiredViewAsType(source, R.id.edt_idcard, "field 'medt_idcard'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.gathering, "field 'mRadioGroup'", RadioGroup.class);
    target.mali_pay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'mali_pay'", LinearLayout.class);
    target.mbank_mun = Utils.findRequiredViewAsType(source, R.id.bank_mun, "field 'mbank_mun'", LinearLayout.class);
    target.mali_name = Utils.findRequiredViewAsType(source, R.id.ali_name, "field 'mali_name'", TextView.class);
    target.mali_idcard = Utils.findRequiredViewAsType(source, R.id.ali_idcard, "field 'mali_idcard'", EditText.class);
    target.mali_cardhost = Utils.findRequiredViewAsType(source, R.id.ali_cardhost, "field 'mali_cardhost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_title_finish, "method 'onViewClicked'");
    view2131297521 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click on a bound
    // view has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131297830 = Utils.findRequiredView(source, R.id.tv_save_bankcard, "method 'onViewClicked'");
    view2131297830.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBankname = null;
    target.edtCardNo = null;
    target.tvCardhost = null;
    target.medt_idcard = null;
    target.mRadioGroup = null;
    target.mali_pay = null;
    target.mbank_mun = null;
    target.mali_name = null;
    target.mali_idcard = null;
    target.mali_cardhost = null;

    view2131297521.setOnClickListener(null);
    view2131297521 = null;
    view2131297830.setOnClickListener(null);
    view2131297830 = null;
  }
}
