/*
 * Stand-in for hongyang's FlowLayout library (not served): a FlowLayout that shows one tag per
 * item of its TagAdapter. A tap on a tag toggles its selection and tells the adapter
 * (onSelected/unSelected); positions given to TagAdapter.setSelectedList are shown selected and
 * reported through onSelected when the tags are built. A layout set not clickable takes no taps.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter tagAdapter;
    private float lastUpX;
    private float lastUpY;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = tagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView container = new TagView(getContext());
            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            container.setLayoutParams(params != null ? generateLayoutParams(params)
                    : generateDefaultLayoutParams());
            tagView.setDuplicateParentStateEnabled(true);
            container.addView(tagView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addView(container);
            if (adapter.getPreCheckedList().contains(i)) {
                container.setChecked(true);
                adapter.onSelected(i, tagView);
            }
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastUpX = event.getX();
            lastUpY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (tagAdapter == null) {
            return handled;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(bounds);
                if (bounds.contains((int) lastUpX, (int) lastUpY)) {
                    toggle((TagView) child, i);
                    return true;
                }
            }
        }
        return handled;
    }

    /**
     * Taps here select without any limit and are reported only to the adapter; the library's
     * layout can cap the selection with max_select and also reports taps and selections to an
     * OnTagClickListener and an OnSelectListener, which this stub does not have.
     */
    private void toggle(TagView tag, int position) {
        if (tag.isChecked()) {
            tag.setChecked(false);
            tagAdapter.getPreCheckedList().remove(position);
            tagAdapter.unSelected(position, tag.getTagView());
        } else {
            tag.setChecked(true);
            tagAdapter.getPreCheckedList().add(position);
            tagAdapter.onSelected(position, tag.getTagView());
        }
    }
}
