/*
 * Binds InvoiceInfoActivity's annotated fields and click handler. The constructor finds six views
 * by id in the source tree and stores them into the activity. It also sets a debounced listener on
 * the photo, cancel and submit views that forwards to target.onViewClicked. unbind reverses this
 * by clearing the activity fields and the three listeners, and may run only once.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.widget.SwitchView;

/**
 * desc: 发票信息填写
 */
public class InvoiceInfoActivity_ViewBinding implements Unbinder {
    private InvoiceInfoActivity target;

    private View view2131296799;
    private View view2131297864;
    private View view2131297521;

    @UiThread
    public InvoiceInfoActivity_ViewBinding(InvoiceInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceInfoActivity_ViewBinding(final InvoiceInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_payamount, "field 'tvPayAmount'", TextView.class);
        target.svNeedInvoice = Utils.findRequiredViewAsType(source, R.id.sv_need_invoice, "field 'svNeedInvoice'", SwitchView.class);
        target.edtInvoice = Utils.findRequiredViewAsType(source, R.id.edt_inovice, "field 'edtInvoice'", EditText.class);
        target.tvNoTip = Utils.findRequiredViewAsType(source, R.id.tv_no_invoicetip, "field 'tvNoTip'", TextView.class);
        target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_inovice, "field 'llInvoice'", LinearLayout.class);
        // iv_invoice is both a field and a click target, so it is looked up once and then cast.
        // The cancel and submit views only receive clicks and are never stored on the activity.
        view = Utils.findRequiredView(source, R.id.iv_invoice, "field 'ivInvoice' and method 'onViewClicked'");
        target.ivInvoice = Utils.castView(view, R.id.iv_invoice, "field 'ivInvoice'", ImageView.class);
        view2131296799 = view;
        // The anonymous listener captures target, so it holds the activity until unbind removes
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
        view2131297521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit_applypay, "method 'onViewClicked'");
        view2131297864 = view;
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
        InvoiceInfoActivity target = this.target;
        // target is nulled by the first call, so any later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayAmount = null;
        target.svNeedInvoice = null;
        target.edtInvoice = null;
        target.tvNoTip = null;
        target.llInvoice = null;
        target.ivInvoice = null;

        // Removing the listeners stops these views from routing clicks to the activity.
        view2131296799.setOnClickListener(null);
        view2131296799 = null;
        view2131297521.setOnClickListener(null);
        view2131297521 = null;
        view2131297864.setOnClickListener(null);
        view2131297864 = null;
    }
}
