/*
 * Points the list, grid and empty-text fields of SelectCategoryActivity at the views with ids
 * lv_category, gridview_category and textView_emptyview, and nulls them on unbind. The
 * one-argument constructor searches the activity's window decor view; the other searches a given
 * root. unbind may run only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class SelectCategoryActivity_ViewBinding implements Unbinder {
  private SelectCategoryActivity target;

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has a different
    // type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'mListView'", ListView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview_category, "field 'mGridView'", GridView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.textView_emptyview, "field 'tvEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a second unbind fails the null check instead of nulling the
    // fields again.
    this.target = null;

    target.mListView = null;
    target.mGridView = null;
    target.tvEmptyView = null;
  }
}
