/*
 * Dims its whole area with translucent black, cuts a transparent hole over the highlighted view,
 * and places an optional arrow image directly below that hole. locateHighLight maps the
 * highlighted view's window position into this view's coordinates and fills mHighLightRect.
 * onLayout, onDraw and onTouchEvent each call it again instead of caching the rectangle, so the
 * hole and the arrow follow the target between passes. Each setter requests a layout or a redraw
 * so that a new target or offset takes effect.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A first-use guide laid over the screen: everything is dimmed except the highlighted view, and an
 * arrow picture points up at it from below, moved sideways as asked. With touch-outside-dismiss a
 * tap beside the highlighted view hides the guide.
 */
public class GuideView extends FrameLayout {

    /**
     * Black at alpha 160 of 255, painted over the full area before the hole is cut.
     */
    private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The CLEAR mode erases pixels already drawn on this view's layer, which opens the hole.
     */
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mHighLightRect = new RectF();
    /**
     * Both arrays are reused on every layout, draw and touch pass instead of being allocated each
     * time.
     */
    private final int[] mLocation = new int[2];
    private final int[] mSelfLocation = new int[2];

    private View mHighLightView;
    private View mTipView;
    private ImageView mArrowView;
    /**
     * Horizontal pixel offset added to the arrow's left edge, measured from the tip view if set,
     * otherwise from the hole.
     */
    private int mTipMoveX = 0;
    private boolean mTouchOutsideDismiss = false;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this neither the dim layer nor the
        // hole would be drawn.
        setWillNotDraw(false);
        // Gives the view its own offscreen bitmap, so the CLEAR paint erases only this view's dim
        // layer and exposes what lies behind it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mDimPaint.setColor(Color.argb(160, 0, 0, 0));
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** The arrow picture, pointing up and to the left, shown under the highlighted view. */
    public void setArrowUpLeft(int drawableRes) {
        // The arrow is created and added on the first call only; later calls just swap its image.
        if (mArrowView == null) {
            mArrowView = new ImageView(getContext());
            addView(mArrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mArrowView.setImageResource(drawableRes);
        requestLayout();
    }

    public void setTouchOutsideDismiss(boolean dismiss) {
        mTouchOutsideDismiss = dismiss;
    }

    /** The view left undimmed. */
    public void setHighLightView(View view) {
        mHighLightView = view;
        requestLayout();
        invalidate();
    }

    /** Places the arrow x pixels right of the given view's left edge. */
    public void setTipViewMoveX(View view, int x) {
        // The tip view becomes the highlight only when none is set yet, so an earlier
        // setHighLightView call keeps priority.
        mHighLightView = mHighLightView == null ? view : mHighLightView;
        mTipView = view;
        mTipMoveX = x;
        requestLayout();
    }

    private boolean locateHighLight() {
        // A zero width means the target has not been laid out, so the hole and the arrow are
        // skipped until a later pass.
        if (mHighLightView == null || mHighLightView.getWidth() == 0) {
            return false;
        }
        mHighLightView.getLocationInWindow(mLocation);
        // Subtracting this view's own window position gives local coordinates: a target at window
        // (100, 300) with this view at (0, 75) yields left 100, top 225.
        getLocationInWindow(mSelfLocation);
        float left = mLocation[0] - mSelfLocation[0];
        float top = mLocation[1] - mSelfLocation[1];
        mHighLightRect.set(left, top, left + mHighLightView.getWidth(), top + mHighLightView.getHeight());
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout has placed the arrow at its default spot, so this position
        // wins. The measured size comes from the earlier measure pass.
        if (mArrowView != null && locateHighLight()) {
            int x = (int) mHighLightRect.left + mTipMoveX;
            if (mTipView != null) {
                mTipView.getLocationInWindow(mLocation);
                // mSelfLocation was filled by the locateHighLight call just above. A tip view at
                // window x 40, this view at 0 and an offset of 20 put the arrow at x 60.
                x = mLocation[0] - mSelfLocation[0] + mTipMoveX;
            }
            // The arrow's top edge sits on the hole's bottom edge.
            int y = (int) mHighLightRect.bottom;
            mArrowView.layout(x, y, x + mArrowView.getMeasuredWidth(), y + mArrowView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mDimPaint);
        if (locateHighLight()) {
            // This must follow the dim rectangle, since CLEAR only removes what has already been
            // drawn.
            canvas.drawRect(mHighLightRect, mClearPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the guide on finger-up only when dismissal is enabled and the up point falls
        // outside the hole, or when no hole can be located. Event coordinates are local, like
        // mHighLightRect.
        if (event.getAction() == MotionEvent.ACTION_UP && mTouchOutsideDismiss
                && !(locateHighLight() && mHighLightRect.contains(event.getX(), event.getY()))) {
            setVisibility(GONE);
        }
        // Returning true claims every gesture, including taps inside the hole.
        return true;
    }
}
