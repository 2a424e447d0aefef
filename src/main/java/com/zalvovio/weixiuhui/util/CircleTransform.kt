/*
 * Rounds the corners of a Picasso-loaded bitmap by drawing an opaque rounded rectangle onto a new
 * ARGB bitmap of the same size and then compositing the source over it with SRC_IN. Only pixels
 * inside the rounded shape survive. The source is recycled, and the new bitmap is what Picasso
 * displays and caches.
 */
package com.zalvovio.weixiuhui.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.squareup.picasso.Transformation

class CircleTransform : Transformation {
    override fun transform(source: Bitmap?): Bitmap {
        val width = source!!.getWidth()

        val width1: Int = source.getWidth()
        val height: Int = source.getHeight()

        // 裁剪后的图像将要存放地方
        val output = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888)

        // 创建画布
        val canvas = Canvas(output)

        // 创建画笔
        val paint = Paint()
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // 创建区域(矩形)
        val rect = Rect(0, 0, source.getWidth(), source.getHeight());
        // The corner radii scale with the image: a 120x96 source gets radii of 10 and 8, so the
        // shape is a circle only when those radii reach half the sides. The default paint is
        // opaque black, which is all SRC_IN needs as a mask.
        canvas.drawRoundRect(RectF(rect), (width / 12).toFloat(), (source.getHeight() / 12).toFloat(),
                paint);

        // 取两层绘制交集,显示上层
        val srcIn = PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        val xfermodePaint = Paint()
        // SRC_IN keeps the image only where the rounded mask is opaque, so the corners stay
        // transparent.
        xfermodePaint.setXfermode(srcIn);

        // 绘制图片
        canvas.drawBitmap(source, 0f, 0f, xfermodePaint);
        // Picasso requires the input to be recycled when a transformation returns a different
        // bitmap.
        source.recycle();

        return output
    }

    /**
     * Picasso adds this key to its cache key, so transformed results are cached apart from the
     * plain image.
     */
    override fun key(): String {
        return "circle";
    }
}
