package com.zalvovio.weixiuhui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Full-screen picture that grows out of the thumbnail it was opened from (transformIn) and shrinks
 * back into it (transformOut). The thumbnail's size and screen position come from setOriginalInfo.
 * When a transform ends, the listener gets {@link #STATE_TRANSFORM_IN} (1) or
 * {@link #STATE_TRANSFORM_OUT} (2).
 */
public class SmoothImageView extends AppCompatImageView {

    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;

    private static final long DURATION = 300;

    private int mOriginalWidth;
    private int mOriginalHeight;
    private int mOriginalLocationX;
    private int mOriginalLocationY;

    private int mState = 0;
    private boolean mTransformStart = false;
    /** 0 = drawn at the thumbnail's place and size, 1 = drawn over the whole view. */
    private float mFraction = 1f;
    private final int[] mLocation = new int[2];
    private TransformListener mTransformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size and on-screen position of the thumbnail the picture comes from and returns to.
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        mOriginalWidth = width;
        mOriginalHeight = height;
        mOriginalLocationX = locationX;
        mOriginalLocationY = locationY;
    }

    public void transformIn() {
        mState = STATE_TRANSFORM_IN;
        mTransformStart = true;
        mFraction = 0f;
        invalidate();
    }

    public void transformOut() {
        mState = STATE_TRANSFORM_OUT;
        mTransformStart = true;
        invalidate();
    }

    public void setOnTransformListener(TransformListener listener) {
        mTransformListener = listener;
    }

    private void startTransform(final int state) {
        ValueAnimator animator = state == STATE_TRANSFORM_IN
                ? ValueAnimator.ofFloat(mFraction, 1f) : ValueAnimator.ofFloat(mFraction, 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mTransformListener != null) {
                    mTransformListener.onTransformComplete(state);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTransformStart && getWidth() > 0 && getHeight() > 0) {
            mTransformStart = false;
            startTransform(mState);
        }
        // The background darkens as the picture grows.
        canvas.drawColor(Color.argb((int) (255 * mFraction), 0, 0, 0));
        if (mFraction >= 1f || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        getLocationOnScreen(mLocation);
        float startLeft = mOriginalLocationX - mLocation[0];
        float startTop = mOriginalLocationY - mLocation[1];
        float scaleX = mOriginalWidth / (float) getWidth();
        float scaleY = mOriginalHeight / (float) getHeight();
        canvas.save();
        canvas.translate(startLeft * (1 - mFraction), startTop * (1 - mFraction));
        canvas.scale(scaleX + (1 - scaleX) * mFraction, scaleY + (1 - scaleY) * mFraction);
        super.onDraw(canvas);
        canvas.restore();
    }

    public interface TransformListener {
        /**
         * @param mode STATE_TRANSFORM_IN or STATE_TRANSFORM_OUT
         */
        void onTransformComplete(int mode);
    }
}
