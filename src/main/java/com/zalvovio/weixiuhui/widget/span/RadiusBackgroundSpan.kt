package com.zalvovio.weixiuhui.widget.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws the spanned characters in white on a rounded block of the given colour, e.g. the digits
 * of a countdown. radius is the corner radius and also the padding on each side, in pixels.
 */
class RadiusBackgroundSpan(private val mColor: Int, private val mRadius: Int) : ReplacementSpan() {

    private var mSize = 0

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        mSize = (paint.measureText(text, start, end) + 2 * mRadius).toInt()
        return mSize
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val oldColor = paint.color
        paint.color = mColor
        paint.isAntiAlias = true
        val rect = RectF(x, y + paint.ascent(), x + mSize, y + paint.descent())
        canvas.drawRoundRect(rect, mRadius.toFloat(), mRadius.toFloat(), paint)
        paint.color = Color.WHITE
        canvas.drawText(text ?: "", start, end, x + mRadius, y.toFloat(), paint)
        paint.color = oldColor
    }
}
