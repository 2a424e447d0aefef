/*
 * Finds each view NewPayDetailActivity needs by id, assigns it to the matching field, and sends
 * clicks on the month selector, the apply button and the title back arrow to onViewClicked. The
 * three clickable views are kept in their own fields so unbind can detach their listeners; unbind
 * then nulls every bound field and the target.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class NewPayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NewPayDetailActivity target;

  private View view7f090333;

  private View view7f0902f6;

  private View view7f0904f1;

  /**
   * Uses the window's decor view as the root, so the views can be found anywhere in the activity's
   * layout.
   */
  @UiThread
  public NewPayDetailActivity_ViewBinding(NewPayDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPayDetailActivity_ViewBinding(final NewPayDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, so every listed view must exist
    // in activity_new_pay_detail.
    view = Utils.findRequiredView(source, R.id.npdll_settle_select, "field 'mnpdll_settle_select' and method 'onViewClicked'");
    target.mnpdll_settle_select = Utils.castView(view, R.id.npdll_settle_select, "field 'mnpdll_settle_select'", LinearLayout.class);
    view7f090333 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before passing the view to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.npdtv_select_date, "field 'tvSelectDate'", TextView.class);
    target.llCurrentMonthAmouth = Utils.findRequiredViewAsType(source, R.id.npdll_currentMonthAmouth, "field 'llCurrentMonthAmouth'", LinearLayout.class);
    target.tvExpectedSettleTag = Utils.findRequiredViewAsType(source, R.id.npdtv_expected_settled_tag, "field 'tvExpectedSettleTag'", TextView.class);
    target.tvExpectedSettle = Utils.findRequiredViewAsType(source, R.id.npdtv_expected_settled, "field 'tvExpectedSettle'", TextView.class);
    target.tvUnSettleTag = Utils.findRequiredViewAsType(source, R.id.npdtv_unsettle_tag, "field 'tvUnSettleTag'", TextView.class);
    target.tvUnSettle = Utils.findRequiredViewAsType(source, R.id.npdtv_unsettle, "field 'tvUnSettle'", TextView.class);
    target.tvSettleTag = Utils.findRequiredViewAsType(source, R.id.npdtv_settled_tag, "field 'tvSettleTag'", TextView.class);
    target.tvSettled = Utils.findRequiredViewAsType(source, R.id.npdtv_settled, "field 'tvSettled'", TextView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.npdtv_pay_empty, "field 'tvEmptyView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.npdlv_paydetail, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.mApplyPayable, "field 'mApplyPayable' and method 'onViewClicked'");
    target.mApplyPayable = Utils.castView(view, R.id.mApplyPayable, "field 'mApplyPayable'", Button.class);
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back arrow gets a click listener but no field, since the activity declares none for it.
    view = Utils.findRequiredView(source, R.id.ivTitleBack, "method 'onViewClicked'");
    view7f0904f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPayDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mnpdll_settle_select = null;
    target.tvSelectDate = null;
    target.llCurrentMonthAmouth = null;
    target.tvExpectedSettleTag = null;
    target.tvExpectedSettle = null;
    target.tvUnSettleTag = null;
    target.tvUnSettle = null;
    target.tvSettleTag = null;
    target.tvSettled = null;
    target.tvEmptyView = null;
    target.mListView = null;
    target.mApplyPayable = null;

    // Listeners are detached before the saved references are dropped, so the views no longer point
    // back to the activity.
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
    view7f0904f1.setOnClickListener(null);
    view7f0904f1 = null;
  }
}
