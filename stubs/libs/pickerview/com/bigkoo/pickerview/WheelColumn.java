/*
 * Stand-in for the Android-PickerView fork (not served): one wheel of a picker. It shows five rows
 * around the selected item between two divider lines; a drag moves the selection by the rows
 * dragged, a tap on a row selects that row. A cyclic wheel wraps around at its ends.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

class WheelColumn extends View {

    interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private List<String> items = new ArrayList<>();
    private int current;
    private boolean cyclic;
    private String label = "";
    private boolean centerLabelOnly = true;
    private int dividerColor = 0xFFD5D5D5;
    private float downY;
    private float dragOffset;
    private OnItemSelectedListener listener;

    WheelColumn(Context context, int textSizeSp) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics()));
    }

    void setItems(List<String> items, int current) {
        this.items = items;
        this.current = items.isEmpty() ? 0 : Math.max(0, Math.min(current, items.size() - 1));
        requestLayout();
        invalidate();
    }

    int getCurrentItem() {
        return current;
    }

    void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    void setLabel(String label, boolean centerLabelOnly) {
        this.label = label == null ? "" : label;
        this.centerLabelOnly = centerLabelOnly;
    }

    void setDividerColor(int color) {
        dividerColor = color;
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, paint.measureText(item + label));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float rowHeight = itemHeight();
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, paint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, paint);
        if (items.isEmpty()) {
            return;
        }
        int half = VISIBLE_ROWS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = current + row;
            if (cyclic) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + row * rowHeight + dragOffset;
            boolean center = Math.abs(y - centerY) < rowHeight / 2;
            paint.setColor(center ? Color.BLACK : Color.GRAY);
            String text = items.get(index) + (center || !centerLabelOnly ? label : "");
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int steps;
                if (Math.abs(dragOffset) < touchSlop) {
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                } else {
                    steps = Math.round(-dragOffset / itemHeight());
                }
                dragOffset = 0;
                moveBy(steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void moveBy(int steps) {
        if (!items.isEmpty()) {
            int next = current + steps;
            if (cyclic) {
                next = ((next % items.size()) + items.size()) % items.size();
            } else {
                next = Math.max(0, Math.min(next, items.size() - 1));
            }
            if (next != current) {
                current = next;
                if (listener != null) {
                    listener.onItemSelected(current);
                }
            }
        }
        invalidate();
    }
}
