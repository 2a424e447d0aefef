/*
 * Wires CashWalletFragment's views once its layout exists. The constructor looks up each view in
 * the given source tree and stores four of them into the fragment's fields. Clicks on four
 * clickable views all go to the single target.onViewClicked, which must tell them apart by view
 * id. The clickable views are also kept here, so unbind can detach their listeners and clear every
 * field. unbind may run only once per constructor call; a second call throws.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

/**
 * Desc: 钱包信息
 */
public class CashWalletFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private CashWalletFragment target;

    /**
     * Click-bound views kept only so unbind can remove their listeners. The first two also fill
     * fragment fields; the last two do not.
     */
    private View view2131298044;
    private View view2131298240;
    private View view2131298234;
    private View view2131297622;

    @UiThread
    public CashWalletFragment_ViewBinding(final CashWalletFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view has the wrong
        // class, so a layout change fails here rather than as a later null field.
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_trade_detail, "field 'llTradeDetail' and method 'onViewClicked'");
        target.llTradeDetail = Utils.castView(view, R.id.ll_trade_detail, "field 'llTradeDetail'", LinearLayout.class);
        view2131298044 = view;
        // Debounced listener: a second click that arrives before clicking is re-enabled on the
        // main thread is dropped, so a quick double tap is delivered once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTicktcount = Utils.findRequiredViewAsType(source, R.id.tv_ticktcount, "field 'tvTicktcount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_ticket, "field 'llTicket' and method 'onViewClicked'");
        target.llTicket = Utils.castView(view, R.id.ll_ticket, "field 'llTicket'", LinearLayout.class);
        view2131298240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
        view2131298234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge_withdraw, "method 'onViewClicked'");
        view2131297622 = view;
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
        CashWalletFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBalance = null;
        target.llTradeDetail = null;
        target.tvTicktcount = null;
        target.llTicket = null;

        // Listeners are removed from the views themselves. Each anonymous listener captures target
        // and would otherwise keep a reference to the fragment.
        view2131298044.setOnClickListener(null);
        view2131298044 = null;
        view2131298240.setOnClickListener(null);
        view2131298240 = null;
        view2131298234.setOnClickListener(null);
        view2131298234 = null;
        view2131297622.setOnClickListener(null);
        view2131297622 = null;
    }
}
