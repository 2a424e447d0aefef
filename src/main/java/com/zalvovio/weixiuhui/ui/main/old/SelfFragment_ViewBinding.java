/*
 * Wires SelfFragment to its layout. Four views are looked up and stored in the fragment's fields,
 * and five row views each get a click listener that calls onViewClicked with the tapped view. Each
 * row view is also kept in its own field so unbind can remove the listener and drop the reference.
 * unbind also nulls the fragment's view fields and throws if it runs twice, because target is
 * cleared on the first call.
 */
package com.zalvovio.weixiuhui.ui.main.old;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.widget.CircleImageView;

public class SelfFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private SelfFragment target;

  private View view2131296917;

  private View view2131296866;

  private View view2131296923;

  private View view2131296904;

  private View view2131296914;

  @UiThread
  public SelfFragment_ViewBinding(final SelfFragment target, View source) {
    this.target = target;

    // Reused for each row lookup; only the per-row fields keep the references.
    View view;
    // The required lookups fail at bind time if an id is missing or a view has the wrong type.
    target.ivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_headphoto, "field 'ivHeadPhoto'", CircleImageView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_loginname, "field 'tvLoginName'", TextView.class);
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_sitename, "field 'tvSiteName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mywallet, "method 'onViewClicked'");
    view2131296917 = view;
    // The debouncing listener drops taps that follow too closely on a handled one, so a quick
    // double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accessorycenter, "method 'onViewClicked'");
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_orderevent, "method 'onViewClicked'");
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hisorder, "method 'onViewClicked'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loginout, "method 'onViewClicked'");
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadPhoto = null;
    target.tvLoginName = null;
    target.tvSiteName = null;
    target.tvVersion = null;

    // Listeners are cleared before the fields are nulled, because each field is the only handle
    // kept to its row view.
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
  }
}
