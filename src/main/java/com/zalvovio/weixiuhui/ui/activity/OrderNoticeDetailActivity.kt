/*
 * Shows the title and content of one notice passed in through the launching Intent. If that notice
 * is still unread, it reports receipt to the server in the background. forward() puts the bean in
 * the Intent and initView() reads it back, so both must use the same "bean" key.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ReceivesBeanDataList
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.order_notice_detail_layout.*

class OrderNoticeDetailActivity : BaseHasTitleActivity() {
    companion object {
        /**
         * Callers use this to open the screen. The notice goes under the "bean" extra, so
         * ReceivesBeanDataList must stay Serializable for initView() to read it back.
         */
        fun forward(context: Context, t: ReceivesBeanDataList) {
            val intent = Intent(context, OrderNoticeDetailActivity::class.java)
            intent.putExtra("bean", t)
            context.startActivity(intent)
        }
    }

    override fun setContentView(): Int {
        return R.layout.order_notice_detail_layout
    }

    override fun setTitle(): String {
        return "通知内容"
    }

    override fun initView() {
        super.initView()
        if(intent!=null){
            // Reads the extra with the same key that forward() wrote.
            val bean=intent.getSerializableExtra("bean") as ReceivesBeanDataList
            tv_title.text=bean.title
            tv_content.text=bean.noticeContent

            // Mark the notice as read on the server when it is opened for the first time
            if(bean.readFlag==0){
                // The call runs on the io scheduler and its result comes back on the main thread.
                // The businessId is left empty and the type is fixed to "通知". A successful reply
                // is ignored, and only a failure is shown as a toast.
                ApiGo.createApi().addReceive(UserManager.getToken(),bean.id,"","通知")
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(object :BaseObserver(mContext,false){
                        override fun onSuccess(t: String?, msg: String?, source: String?) {

                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            ToastUtil.show(msg)
                        }

                    })
            }

        }else{
            // Without an Intent there is nothing to show, so the screen closes.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
