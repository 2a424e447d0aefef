/*
 * Shows the mini-program QR code for a single order. The image is loaded from a URL built from the
 * intent's order_id and the token saved under "appsecret_by_new". A loading dialog stays up until
 * the load succeeds or fails. The download button is wired only after a successful load; it copies
 * the displayed image and saves it to the gallery on a background thread. Where back leads depends
 * on the "is_done" extra.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Callback
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.ActivityManager
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.ImgUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.ToastUtil

class EvaluationQrCodeActivity : BaseHasTitleActivity() {

    override fun setContentView(): Int {
        return R.layout.activity_evaluation_qrcode_layout
    }

    override fun setTitle(): String {
        return "工单评价小程序码"
    }

    override fun initView() {
        super.initView()
        val orderId = getIntent().getStringExtra("order_id")
        showLoadingDialog("加载中...")
        // The URL is BASE_URL + "/wxh-worker-rest/rest/store/getQRcode/" + orderId + "/" + token.
        // onSuccess and onError both dismiss the dialog.
        PicassoHelper.loadWithCallback(baseContext,Constants.BASE_URL + "/wxh-worker-rest/rest/store/getQRcode/"+orderId+"/" + UserManager.getData("appsecret_by_new"),findViewById(R.id.tv_qrcode),object: Callback{
            override fun onSuccess() {
                dismissProgressDialog()
                // The listener is attached only inside onSuccess, so saving is only possible after
                // the image has loaded.
                findViewById<TextView>(R.id.tv_download_qrcode)!!.setOnClickListener {
                    findViewById<ImageView>(R.id.tv_qrcode)!!.setDrawingCacheEnabled(true)
                    // The drawing cache is copied into a new bitmap before caching is turned off,
                    // so the saved bitmap does not depend on a cache that has been disabled.
                    val bmp = Bitmap.createBitmap(findViewById<ImageView>(R.id.tv_qrcode)!!.getDrawingCache())
                    findViewById<ImageView>(R.id.tv_qrcode)!!.setDrawingCacheEnabled(false)

                    // The gallery write runs on a new thread, so each result toast is posted back
                    // with runOnUiThread.
                    val th = Thread {
                        val result = ImgUtils.saveImageToGallery(this@EvaluationQrCodeActivity,bmp)
                        if (result){
                            this@EvaluationQrCodeActivity.runOnUiThread{
                                ToastUtil.show("保存到相册成功")
                            }
                        }else{
                            this@EvaluationQrCodeActivity.runOnUiThread{
                                ToastUtil.show("保存到相册失败")
                            }
                        }
                    }
                    th.start()
                }
            }

            override fun onError() {
                dismissProgressDialog()
            }

        })
        // The title-bar back control goes through onBackPressed, so it follows the same is_done
        // rule as the system back key.
        setLeftCilckListener(View.OnClickListener {
            this@EvaluationQrCodeActivity.onBackPressed()
        })
    }

    override fun initData() {
        super.initData()

    }

    override fun onBackPressed() {
        // When is_done is "true", OrderActivity is brought to the front (REORDER_TO_FRONT reuses
        // an instance already in the task), and every other activity that ActivityManager tracks
        // is finished. Any other value, including the "false" sent by the evaluation list, just
        // finishes this screen.
        if (getIntent() != null && getIntent().getStringExtra("is_done") == "true") {
            val intent1 = Intent(this, OrderActivity::class.java)
            intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            this@EvaluationQrCodeActivity.startActivity(intent1)
            ActivityManager.getInstance().finishActivityWithout(OrderActivity::class.java)
        } else {
            finish()
        }
    }
}
