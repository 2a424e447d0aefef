/*
 * Connects ServiceMeasureActivity to its layout by filling its three annotated view fields and
 * sending clicks on the back and search icons to onViewClicked. The two clicked views are kept in
 * fields so unbind can remove their listeners and null out each reference it set.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class ServiceMeasureActivity_ViewBinding implements Unbinder {
  private ServiceMeasureActivity target;

  private View view7f0904f1;

  private View view7f090224;

  @UiThread
  public ServiceMeasureActivity_ViewBinding(ServiceMeasureActivity target) {
    // With only the activity given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceMeasureActivity_ViewBinding(final ServiceMeasureActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.tvServiceEmpty = Utils.findRequiredViewAsType(source, R.id.tv_service_empty, "field 'tvServiceEmpty'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edt_measure_search, "field 'editSearch'", EditText.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expand_list_servicemeasure, "field 'mExpandableListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0904f1 = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a double tap does not fire back or search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_measure_search, "method 'onViewClicked'");
    view7f090224 = view;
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
    ServiceMeasureActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceEmpty = null;
    target.editSearch = null;
    target.mExpandableListView = null;

    view7f0904f1.setOnClickListener(null);
    view7f0904f1 = null;
    view7f090224.setOnClickListener(null);
    view7f090224 = null;
  }
}
