/*
 * Links the activity's view fields to views found by id in a source view, and routes clicks on
 * five views to onViewClicked through debouncing listeners. Views that need both a field and a
 * click are found once, then cast and kept. unbind clears every field and listener and may run
 * only once per binding.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class SettleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SettleDetailActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View viewSettleTag;
  private View viewUnSettleTag;
  private View viewExpectedSettleTag;
  private View viewClose;
  private View viewSettleSelect;

  @UiThread
  public SettleDetailActivity_ViewBinding(SettleDetailActivity target) {
    // Binds against the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleDetailActivity_ViewBinding(final SettleDetailActivity target, View source) {
    this.target = target;

    View view;
    // Looks up a required view and checks its type; the description string names the field in the
    // error if the view is absent or of another type.
    target.llCurrentMonthAmouth = Utils.findRequiredViewAsType(source, R.id.ll_currentMonthAmouth, "field 'llCurrentMonthAmouth'", LinearLayout.class);
    target.tvSettleEmpty = Utils.findRequiredViewAsType(source, R.id.tv_settle_empty, "field 'tvSettleEmpty'", TextView.class);
    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    // Found once as a plain view so the same instance can get both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_settled_tag, "field 'tvSettleTag' and method 'onViewClicked'");
    target.tvSettleTag = Utils.castView(view, R.id.tv_settled_tag, "field 'tvSettleTag'", TextView.class);
    viewSettleTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettled = Utils.findRequiredViewAsType(source, R.id.tv_settled, "field 'tvSettled'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unsettle_tag, "field 'tvUnSettleTag' and method 'onViewClicked'");
    target.tvUnSettleTag = Utils.castView(view, R.id.tv_unsettle_tag, "field 'tvUnSettleTag'", TextView.class);
    viewUnSettleTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnSettle = Utils.findRequiredViewAsType(source, R.id.tv_unsettle, "field 'tvUnSettle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_expected_settled_tag, "field 'tvExpectedSettleTag' and method 'onViewClicked'");
    target.tvExpectedSettleTag = Utils.castView(view, R.id.tv_expected_settled_tag, "field 'tvExpectedSettleTag'", TextView.class);
    viewExpectedSettleTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpectedSettle = Utils.findRequiredViewAsType(source, R.id.tv_expected_settled, "field 'tvExpectedSettle'", TextView.class);
    target.lvSettle = Utils.findRequiredViewAsType(source, R.id.lv_settle, "field 'lvSettle'", ListView.class);
    // The close and select views get a click listener only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settle_select, "method 'onViewClicked'");
    viewSettleSelect = view;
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
    SettleDetailActivity target = this.target;
    // A second unbind fails here instead of acting on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as spent even if a later step throws.
    this.target = null;

    target.llCurrentMonthAmouth = null;
    target.tvSettleEmpty = null;
    target.tvSelectDate = null;
    target.tvSettleTag = null;
    target.tvSettled = null;
    target.tvUnSettleTag = null;
    target.tvUnSettle = null;
    target.tvExpectedSettleTag = null;
    target.tvExpectedSettle = null;
    target.lvSettle = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewSettleTag.setOnClickListener(null);
    viewSettleTag = null;
    viewUnSettleTag.setOnClickListener(null);
    viewUnSettleTag = null;
    viewExpectedSettleTag.setOnClickListener(null);
    viewExpectedSettleTag = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSettleSelect.setOnClickListener(null);
    viewSettleSelect = null;
  }
}
