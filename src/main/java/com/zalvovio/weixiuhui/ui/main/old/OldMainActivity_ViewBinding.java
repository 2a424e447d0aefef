/*
 * Binds OldMainActivity's ivVoiceAccept to the title_left_arrow view, using the window's decor
 * view as the source when none is given. unbind clears the field and throws if called a second
 * time.
 */
package com.zalvovio.weixiuhui.ui.main.old;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class OldMainActivity_ViewBinding implements Unbinder {
  private OldMainActivity target;

  @UiThread
  public OldMainActivity_ViewBinding(OldMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldMainActivity_ViewBinding(OldMainActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, at bind time.
    target.ivVoiceAccept = Utils.findRequiredViewAsType(source, R.id.title_left_arrow, "field 'ivVoiceAccept'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVoiceAccept = null;
  }
}
