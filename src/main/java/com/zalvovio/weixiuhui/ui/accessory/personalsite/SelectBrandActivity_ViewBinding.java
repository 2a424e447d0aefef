/*
 * Points SelectBrandActivity's two view fields at the views with ids lv_brand and ilv_brand, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view; the two-argument form searches any given root. unbind works once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.widget.BrandIndexListView;

public class SelectBrandActivity_ViewBinding implements Unbinder {
  private SelectBrandActivity target;

  @UiThread
  public SelectBrandActivity_ViewBinding(SelectBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBrandActivity_ViewBinding(SelectBrandActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field when the id is absent or the view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_brand, "field 'mListView'", ListView.class);
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.ilv_brand, "field 'mIndexView'", BrandIndexListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind trips the check above.
    this.target = null;

    target.mListView = null;
    target.mIndexView = null;
  }
}
