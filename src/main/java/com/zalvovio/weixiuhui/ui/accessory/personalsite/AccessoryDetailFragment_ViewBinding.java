/*
 * Looks up the fragment's empty-text view and history list by resource ID in the inflated layout,
 * assigns them to the fragment's fields, and clears both fields again on unbind.
 * findRequiredViewAsType fails if a view is absent or has the wrong type, naming the field in its
 * message.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.widget.listview.XListView;

public class AccessoryDetailFragment_ViewBinding implements Unbinder {
  private AccessoryDetailFragment target;

  @UiThread
  public AccessoryDetailFragment_ViewBinding(AccessoryDetailFragment target, View source) {
    this.target = target;

    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_pay_empty, "field 'tvEmptyView'", TextView.class);
    target.lvAccessorydetail = Utils.findRequiredViewAsType(source, R.id.lv_accessorydetail, "field 'lvAccessorydetail'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessoryDetailFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyView = null;
    target.lvAccessorydetail = null;
  }
}
