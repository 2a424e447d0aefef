/*
 * Clips each draw of the image to a circle centred in the view, with a radius of half the shorter
 * side, and lets the base image view draw inside that clip.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture is clipped to the largest circle that fits the view, e.g. for a head
 * photo.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The path is rebuilt on every draw, so it always matches the current size; the one Path
        // object is reused rather than created per frame.
        mClipPath.reset();
        // For a 200×100 view the centre is (100, 50) and the radius is min(100, 50) = 50, so the
        // circle touches the top and bottom edges.
        mClipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // Save and restore bracket the clip so it does not stay on the canvas for whatever is
        // drawn after this view.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
