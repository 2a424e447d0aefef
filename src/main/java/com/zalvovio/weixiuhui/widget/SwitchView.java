/*
 * Draws an on/off switch as a pill-shaped track and a white knob at one end, with no animation. A
 * built-in click listener toggles mOpened through setOpened, which redraws the view. A click
 * listener set later replaces that toggle. Without a parent constraint the switch is 50 by 30 dp.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob: green with the knob on the right
 * when opened, grey with the knob on the left when closed. A tap flips it unless the owner takes
 * over the touches.
 */
public class SwitchView extends View {

    private static final int COLOR_OPENED = Color.parseColor("#4CD964");
    private static final int COLOR_CLOSED = Color.parseColor("#E5E5E5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view take taps even before any click listener is attached.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpened(!mOpened);
            }
        });
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the dp defaults unless the spec is EXACTLY, or AT_MOST with a smaller
        // limit.
        setMeasuredDimension(resolveSize(dp(50), widthMeasureSpec), resolveSize(dp(30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height makes both ends of the track full semicircles.
        float radius = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOpened ? COLOR_OPENED : COLOR_CLOSED);
        if (!isEnabled()) {
            // Halves only the track's opacity; setColor(Color.WHITE) below restores full alpha for
            // the knob.
            mPaint.setAlpha(128);
        }
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The knob is inset by 8% of the height: h = 90 px gives radius 45 and knob radius 37.8.
        float inset = h * 0.08f;
        float knobRadius = radius - inset;
        // The knob's centre sits one radius in from the right end when opened, or from the left
        // end when closed.
        float cx = mOpened ? w - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, mPaint);
    }
}
