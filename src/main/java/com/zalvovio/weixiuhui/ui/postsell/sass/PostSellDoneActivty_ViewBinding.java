/*
 * Binds PostSellDoneActivty's views and click handlers, and later undoes that binding. The
 * constructor finds each required view by id under the source view and assigns it to the
 * activity's field. It routes clicks on the confirm button, the back button and the view with the
 * numeric id to onViewClicked through DebouncingOnClickListener. Those three clickable views are
 * kept so unbind can detach their listeners. Because unbind clears the target first, a second call
 * throws.
 */
package com.zalvovio.weixiuhui.ui.postsell.sass;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvovio.weixiuhui.R;

public class PostSellDoneActivty_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null marks the bindings as already cleared.
     */
    private PostSellDoneActivty target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View view2131297168;
    private View view2131297167;
    private View view2131297521;

    @UiThread
    public PostSellDoneActivty_ViewBinding(PostSellDoneActivty target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostSellDoneActivty_ViewBinding(final PostSellDoneActivty target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // description string names the field in that message.
        target.psdone_order_number = Utils.findRequiredViewAsType(source, R.id.psdone_order_number, "field 'psdone_order_number'", TextView.class);
        target.psdone_customer = Utils.findRequiredViewAsType(source, R.id.psdone_customer, "field 'psdone_customer'", TextView.class);
        target.psdone_machine = Utils.findRequiredViewAsType(source, R.id.psdone_machine, "field 'psdone_machine'", TextView.class);
        target.psdone_address = Utils.findRequiredViewAsType(source, R.id.psdone_address, "field 'psdone_address'", TextView.class);
        target.psdone_datetime = Utils.findRequiredViewAsType(source, R.id.psdone_datetime, "field 'psdone_datetime'", TextView.class);
        target.psdone_guarantee = Utils.findRequiredViewAsType(source, R.id.psdone_guarantee, "field 'psdone_guarantee'", TextView.class);
        target.psdone_service = Utils.findRequiredViewAsType(source, R.id.psdone_service, "field 'psdone_service'", TextView.class);
        target.psdone_accessory = Utils.findRequiredViewAsType(source, R.id.psdone_accessory, "field 'psdone_accessory'", TextView.class);
        target.psdone_cost = Utils.findRequiredViewAsType(source, R.id.psdone_cost, "field 'psdone_cost'", TextView.class);

        // The button is found once as a View, cast for the field and kept for unbind.
        // DebouncingOnClickListener ignores clicks that follow the first too closely.
        view = Utils.findRequiredView(source, R.id.postsell_confirm_btn, "field 'postsell_confirm_btn' and method 'onViewClicked'");
        target.postsell_confirm_btn = Utils.castView(view, R.id.postsell_confirm_btn, "field 'postsell_confirm_btn'", Button.class);
        view2131297168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.postsell_back_btn, "field 'postsell_back_btn' and method 'onViewClicked'");
        target.postsell_back_btn = Utils.castView(view, R.id.postsell_back_btn, "field 'postsell_back_btn'", Button.class);
        view2131297167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.postdone_clk_ll = Utils.findRequiredViewAsType(source, R.id.postdone_clk_ll, "field 'postdone_clk_ll'", LinearLayout.class);

        // This view has no field; it only forwards clicks, which onViewClicked handles like the
        // back button.
        view = Utils.findRequiredView(source, 2131297521, "method 'onViewClicked'");
        view2131297521 = view;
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
        PostSellDoneActivty target = this.target;
        // Calling unbind twice fails here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor, so the activity no longer holds the views.
        target.psdone_order_number = null;
        target.psdone_customer = null;
        target.psdone_machine = null;
        target.psdone_address = null;
        target.psdone_datetime = null;
        target.psdone_guarantee = null;
        target.psdone_service = null;
        target.psdone_accessory = null;
        target.psdone_cost = null;
        target.postsell_confirm_btn = null;
        target.postsell_back_btn = null;
        target.postdone_clk_ll = null;

        view2131297168.setOnClickListener(null);
        view2131297168 = null;
        view2131297167.setOnClickListener(null);
        view2131297167 = null;
        view2131297521.setOnClickListener(null);
        view2131297521 = null;
    }
}
