package com.zalvovio.weixiuhui.util;

import com.zalvovio.weixiuhui.bean.FileBean;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Blocking multipart uploads of the older screens. Like HttpUtil, they return the body text and
 * leave the status in HttpUtil.httpStatusCode (and the server's message in HttpUtil.error_tip).
 */
public class UploadUtil {

    /**
     * Sends the file as the part named name.
     */
    public static String uploadFile(File file, String url, String name) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart(name, file.getName(), fileBody(file));
        return execute(url, builder.build());
    }

    /**
     * Sends each file as the part named by its key_name, with its file_name.
     */
    public static String uploadComplexFile(ArrayList<FileBean> fileBeans, String url) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (FileBean fileBean : fileBeans) {
            builder.addFormDataPart(fileBean.getKey_name(), fileBean.getFile_name(), fileBody(fileBean.getFile()));
        }
        return execute(url, builder.build());
    }

    private static RequestBody fileBody(File file) throws IOException {
        String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        // Read before the request goes out: a missing file then fails here, not halfway through a
        // request whose connection would be handed on to the next call.
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), source.readByteString());
        }
    }

    private static String execute(String url, MultipartBody body) throws IOException {
        Request request = new Request.Builder().url(url).post(body).build();
        try (okhttp3.Response response = HttpUtil.client.newCall(request).execute()) {
            String text = response.body().string();
            HttpUtil.httpStatusCode = response.code();
            if (!response.isSuccessful()) {
                HttpUtil.error_tip = text;
            }
            return text;
        }
    }
}
