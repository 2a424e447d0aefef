/*
 * Looks up the activity's ViewPager and tab layout by resource ID, either from the window's decor
 * view or from a given root view, and assigns them to its fields. unbind nulls them again. A
 * missing view or a wrong type makes findRequiredViewAsType fail at bind time, and its message
 * names the field.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.widget.DLTabLayout;

public class OldAccessoryReturnActivity_ViewBinding implements Unbinder {
  private OldAccessoryReturnActivity target;

  @UiThread
  public OldAccessoryReturnActivity_ViewBinding(OldAccessoryReturnActivity target) {
    // The decor view contains the whole window content, so every ID in the activity layout
    // resolves from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldAccessoryReturnActivity_ViewBinding(OldAccessoryReturnActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_oldreturn, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_oldreturn, "field 'mTabLayout'", DLTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldAccessoryReturnActivity target = this.target;
    // The first unbind clears target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
