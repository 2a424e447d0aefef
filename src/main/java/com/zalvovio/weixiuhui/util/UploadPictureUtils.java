package com.zalvovio.weixiuhui.util;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.UploadPicFileBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Uploads the pictures of a work order's maintenance record (RestService.uploadImg). Only the
 * slots marked by UploadPicFileBean.checkIsNeedToUpload are sent: a slot with a local picture as
 * the file part named by its keyName ("image1"...), a slot whose server picture was removed as
 * keyName + "_delete_flag" = "Y". The callback runs on the main thread.
 */
public class UploadPictureUtils {

    public interface UploadCallBack {
        void onCall(String result);

        void onError(Throwable throwable);
    }

    public static void uploadPicture(long orderId, UploadPicFileBean[] files, final UploadCallBack callBack) {
        Map<String, RequestBody> params = new HashMap<>();
        for (UploadPicFileBean bean : files) {
            if (bean == null || !bean.isNeedUpload()) {
                continue;
            }
            if (EmptyUtils.isNotEmpty(bean.getLocalPath())) {
                File file = new File(bean.getLocalPath());
                String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                // The key closes the part name and adds the file name: name="image1"; filename="a.jpg"
                params.put(bean.getKeyName() + "\"; filename=\"" + file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            } else if (bean.isDelelte()) {
                params.put(bean.getKeyName() + "_delete_flag", RequestBody.create(null, "Y"));
            }
        }
        // Nothing was changed: there is nothing to send.
        if (params.isEmpty()) {
            callBack.onCall("");
            return;
        }
        RestApi.getStringService().uploadImg(UserManager.getToken(), String.valueOf(orderId), params)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        callBack.onCall(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
    }
}
