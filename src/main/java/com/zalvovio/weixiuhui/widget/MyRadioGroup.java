/*
 * Keeps at most one RadioButton checked among all RadioButtons anywhere in its subtree, and
 * records the checked id in mCheckedId. Buttons are hooked when inflation finishes and whenever a
 * child is added. Each hooked button gets the shared mChildListener, which passes a newly checked
 * button to check(). check() unchecks the previous id, checks the new one and notifies the owner's
 * listener. mProtectFromCheckedChange keeps the setChecked calls made inside check() from
 * re-entering it.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit anywhere inside it, also inside nested layouts (a plain
 * RadioGroup only manages its direct children). Checking one button unchecks the others and
 * reports the checked id.
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * Stays NO_ID until some button is checked.
     */
    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored: only a button turning checked changes the selection.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            check(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks the whole inflated tree, so buttons inside nested layouts are hooked too.
        attachButtons(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The added child's own subtree is walked. Hooking a button a second time only replaces
        // its listener, and check() returns early for the same id.
        attachButtons(child);
    }

    /**
     * Hooks every RadioButton at or below the view; an already checked one becomes the checked id.
     */
    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // check() finds buttons with findViewById, so a button without an id gets a
                // generated one.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            // A button checked in the layout becomes the initial selection. If a second button is
            // also checked, selecting it unchecks the first.
            if (button.isChecked() && button.getId() != mCheckedId) {
                check(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    /**
     * Checks the button with this id and unchecks the others.
     */
    private void check(int id) {
        // Re-selecting the current id does nothing, so the listener is not told twice.
        if (id == mCheckedId) {
            return;
        }
        mProtectFromCheckedChange = true;
        if (mCheckedId != View.NO_ID) {
            // findViewById searches this group's whole subtree, so a nested previous button is
            // found.
            View old = findViewById(mCheckedId);
            if (old instanceof RadioButton) {
                ((RadioButton) old).setChecked(false);
            }
        }
        // check(NO_ID) would only uncheck the previous button and report NO_ID.
        View now = id == View.NO_ID ? null : findViewById(id);
        if (now instanceof RadioButton) {
            ((RadioButton) now).setChecked(true);
        }
        // The flag is cleared before the listener runs, so a listener that checks another button
        // is handled normally.
        mProtectFromCheckedChange = false;
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
