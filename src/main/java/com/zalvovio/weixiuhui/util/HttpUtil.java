package com.zalvovio.weixiuhui.util;

import com.zalvovio.weixiuhui.common.constant.CommonData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the older screens, run from their background tasks. Each call returns
 * the body text and leaves the HTTP status in httpStatusCode; for a status other than 2xx the body
 * (the server's message) is also left in error_tip. Both are read by the caller right after the
 * call.
 */
public class HttpUtil {

    public static int httpStatusCode;
    public static String error_tip = "";

    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(CommonData.HTTP_TIMEOUT_CONNECT, TimeUnit.MILLISECONDS)
            .readTimeout(CommonData.HTTP_TIMEOUT_SOCKET, TimeUnit.MILLISECONDS)
            .writeTimeout(CommonData.HTTP_TIMEOUT_SOCKET, TimeUnit.MILLISECONDS)
            .build();

    public static String httpGet(String url) throws IOException {
        return httpGet(url, null);
    }

    /**
     * GET url with the map added as query parameters.
     */
    public static String httpGet(String url, HashMap<String, String> params) throws IOException {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return execute(new Request.Builder().url(builder.build()).get().build());
    }

    /**
     * POST of the map as form fields.
     */
    public static String httpPost(String url, HashMap<String, String> params) throws IOException {
        return httpPost(url, params, null);
    }

    /**
     * POST of the map as form fields, followed by the fields of each map of the list in turn (a
     * key shared by several maps is sent once per map, in list order).
     */
    public static String httpPost(String url, HashMap<String, String> params, ArrayList<HashMap<String, String>> list) throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        addFields(builder, params);
        if (list != null) {
            for (HashMap<String, String> map : list) {
                addFields(builder, map);
            }
        }
        return execute(new Request.Builder().url(url).post(builder.build()).build());
    }

    /**
     * A null value is sent as an empty field.
     */
    static void addFields(FormBody.Builder builder, Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
    }

    private static String execute(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            httpStatusCode = response.code();
            if (!response.isSuccessful()) {
                error_tip = body;
            }
            return body;
        }
    }
}
