/*
 * Presenter for the post-sell screen. It keeps a nullable view reference that attachView sets and
 * detachView clears, and every result is sent to that view only while it is attached. Service
 * measures are fetched through RestApi on the io scheduler, parsed from a JSON object whose values
 * are measure groups, sorted, and delivered on the main thread. Picture upload is handed to
 * UploadPictureUtils. Saving posts form data on a plain background thread and returns to the UI
 * through a main-looper Handler.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.os.Handler
import android.os.Looper
import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.bean.MeasureExtraParam
import com.zalvovio.weixiuhui.http.bean.MeasureGroupBean
import com.zalvovio.weixiuhui.http.bean.UploadPicFileBean
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.util.CommonUtil
import com.zalvovio.weixiuhui.util.ExceptionUtils
import com.zalvovio.weixiuhui.util.HttpUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.util.UploadPictureUtils
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class PostSellPresenterImp : PostSellContract.PostSellPresenter {

    var mView: PostSellContract.PostSellView? = null

    override fun attachView(view: PostSellContract.PostSellView) {
        mView = view
    }

    override fun detachView() {
        mView = null
    }

    /*
    * 根据大类id和规格查询服务对策信息
    * */
    override fun queryServiceMeasure(isALL: Boolean, param: MeasureExtraParam) {

        mView?.showProgressDialog("加载中...")
        // A zero specificationId means no specification has been chosen, so the dialog that was
        // just shown is dismissed before returning.
        if (param.specificationId == 0L) {
            ToastUtil.show("请先选择产品规格")
            mView?.dismissProgressDialog()
            return
        }

        val httpObservable = RestApi.getStringService().queryServiceMeasure(
                UserManager.getToken(),
                param.orderId.toString(),
                param.categoryId.toString(),
                param.specificationId.toString(),
                param.orderSeriveType,
                param.measurename
        )

        // The request runs on the io scheduler while both callbacks run on the main thread, so
        // they can update the view directly.
        httpObservable
                .map(HttpFunc1())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<String> {
                    val measureGroupBeen = getServiceMeasureBeenList(it)
                    // The view may have detached while the request was in flight, and in that case
                    // the result is dropped.
                    if (mView != null) {
                        mView?.dismissProgressDialog()
                        mView?.onQueryServiceMeasureResult(measureGroupBeen!!, isALL)
                    }
                }, Action1<Throwable> {
                    mView?.dismissProgressDialog()
                    ExceptionUtils.showToastAccessNetWorkException(it, "服务措施加载失败")
                }
                )
    }

    override fun uploadPicture(orderId: Long, selectPicFiles: Array<UploadPicFileBean?>) {
        UploadPictureUtils.uploadPicture(orderId, selectPicFiles, object : UploadPictureUtils.UploadCallBack {
            override fun onCall(s: String) {
                mView?.onUploadPicResult(true, null)

                // The order detail update is triggered only after a successful upload.
                CommonUtil.UpdateOrderDetail()
            }

            override fun onError(throwable: Throwable) {
                mView?.onUploadPicResult(false, throwable)
            }
        })
    }

    /**
     * Each top-level value that is a JSON object becomes one MeasureGroupBean. Non-object values
     * are skipped and the keys are discarded. For example, {"a":{...},"b":3} yields one bean. An
     * empty object gives an empty list, and malformed JSON returns null.
     */
    private fun getServiceMeasureBeenList(s: String): List<MeasureGroupBean>? {
        try {
            val jsonObject = JSONObject(s)
            val keys = jsonObject.keys()

            val beans: MutableList<MeasureGroupBean> = ArrayList()
            val gson = Gson()

            while (keys.hasNext()) {
                val key = keys.next()
                val obj = jsonObject.optJSONObject(key) ?: continue
                val bean = gson.fromJson<MeasureGroupBean>(obj.toString(), MeasureGroupBean::class.java)
                beans.add(bean)
            }

            if (EmptyUtils.isNotEmpty(beans)) {
                // Sorting uses MeasureGroupBean's natural ordering, so the bean type must be
                // Comparable.
                Collections.sort(beans)
            }

            return beans

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    override fun toSavePostSell(
            token: String,
            orderId: String,
            partList: List<HashMap<String, String>>?,
            submitInfoMap: HashMap<String, String>?
    ) {

        // The token and order id form the path. For example, token "t" and order "5" give NEW_URL
        // + "/t/order/5/maintain".
        val urlString = CommonData.NEW_URL + "/" + token + "/order/" + orderId + "/maintain"

        mView?.showProgressDialog("保存中...")

        // HttpUtils.doPost blocks, so it runs on a new thread, and its result is posted to the
        // main looper so the view is touched only on the UI thread.
        Thread(Runnable {
            val entity = HttpUtils.doPost(urlString, submitInfoMap, partList)
            Handler(Looper.getMainLooper()).post {
                // Both branches dismiss the dialog and pass the entity on; only the success flag
                // differs.
                if (entity.isOk) {
                    mView?.dismissProgressDialog()
                    mView?.onSavePostSellResult(true, entity)
                } else {
                    mView?.dismissProgressDialog()
                    mView?.onSavePostSellResult(false, entity)
                }
            }
        }).start()

    }
}
