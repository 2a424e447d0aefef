/*
 * Looks up the fragment's empty-state TextView and ListView by id when the view is inflated,
 * failing if either is missing or has the wrong type. unbind nulls both fields again.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class PayDetailFragment_ViewBinding implements Unbinder {
  private PayDetailFragment target;

  @UiThread
  public PayDetailFragment_ViewBinding(PayDetailFragment target, View source) {
    this.target = target;

    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_pay_empty, "field 'tvEmptyView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_paydetail, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDetailFragment target = this.target;
    // A second unbind throws, because the first one nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyView = null;
    target.mListView = null;
  }
}
