package com.valrivio.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides sideways to show its action buttons. Its single child is a horizontal
 * group whose first view is the row content, stretched to the width of this layout, followed by
 * the buttons. On release the row snaps open (buttons shown) when dragged past half the button
 * width, otherwise closed. A tap without dragging counts as a click on this layout.
 */
public class ExpandableListItemLayout extends HorizontalScrollView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragged;

    public ExpandableListItemLayout(Context context) {
        this(context, null);
    }

    public ExpandableListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (content != null && width > 0 && content.getLayoutParams().width != width) {
            content.getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    super.onTouchEvent(ev);
                    performClick();
                    return true;
                }
                super.onTouchEvent(ev);
                int menuWidth = getMenuWidth();
                if (getScrollX() > menuWidth / 2) {
                    smoothScrollTo(menuWidth, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Slides the row back so only the content shows.
     */
    public void close() {
        scrollTo(0, 0);
    }

    private View getContentView() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) getChildAt(0);
        return group.getChildCount() > 0 ? group.getChildAt(0) : null;
    }

    private int getMenuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getWidth() - getWidth());
    }
}
