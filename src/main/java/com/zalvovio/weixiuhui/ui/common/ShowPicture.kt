/*
 * Shows one image full screen. Picasso loads it into a SmoothImageView, which first receives the
 * width, height and screen position from the launching intent and then runs transformIn. A tap
 * calls transformOut, and the activity finishes once the transform listener reports mode 2.
 */
package com.zalvovio.weixiuhui.ui.common

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.Picasso
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.widget.SmoothImageView

/**
 * 图片浏览Activity
 */
class ShowPicture : AppCompatActivity() {

    //原始位置dp信息
    private var mLocationX: Int = 0
    private var mLocationY: Int = 0
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    /**
     * 头url
     */
    private var header: String? = null

    /**
     * Index into imgArray of the image to show. The intent must supply one inside the array's
     * bounds, because it is used directly as the index.
     */
    private var mPosition: Int = 0

    internal var imageView: SmoothImageView? = null

    /**
     * 图片地址
     */
    private var imgArray: Array<Any>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imgArray = intent.getSerializableExtra("imgArray") as Array<Any>
        mLocationX = intent.getIntExtra("locationX", 0)
        mLocationY = intent.getIntExtra("locationY", 0)
        mWidth = intent.getIntExtra("width", 0)
        mHeight = intent.getIntExtra("height", 0)
        mPosition = intent.getIntExtra("position", -1)
        header = intent.getStringExtra("header")
        imageView = SmoothImageView(this)
        imageView?.setOriginalInfo(mWidth, mHeight, mLocationX, mLocationY)
        imageView?.transformIn()
        imageView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        setContentView(imageView)
        // The URL is a prefix plus the chosen element: header when given, else CommonData.PARTURL.
        // With header "h/" and element "a.jpg", the URL is "h/a.jpg".
        Picasso.with(this).load((if (header == null) CommonData.PARTURL else header) + imgArray!![mPosition]).into(imageView)
        imageView?.setOnClickListener { imageView!!.transformOut() }
        imageView?.setOnTransformListener { mode -> if (mode == 2) finish() }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * When the activity is finishing, zero animations replace the default window exit transition.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            overridePendingTransition(0, 0)
        }
    }
}
