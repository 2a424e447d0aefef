package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp 2 client of the older screens. Asynchronous calls are tagged with the Context that made
 * them, so that a screen can cancel its calls with getOkHttpClient().cancel(this). Their
 * ResultCallback runs on the main thread: onResponse receives the body parsed with Gson into the
 * callback's type argument (a String callback receives the text as it is) together with the
 * Response, whose status the callers test; a body that is not a 2xx answer is passed as null to
 * callbacks of other types. onError receives network failures and bodies that do not parse.
 */
public class OkHttpManager {

    private static OkHttpManager mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final Gson mGson;

    private OkHttpManager() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(15, TimeUnit.SECONDS);
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    public static synchronized OkHttpManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpManager();
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * GET url.
     */
    public static void getAsyn(String url, Context context, ResultCallback callback) {
        Request request = new Request.Builder().url(url).tag(context).build();
        getInstance().deliver(request, callback);
    }

    /**
     * POST of the map as form fields.
     */
    public static void postAsyn(Context context, String url, Map<String, String> params, ResultCallback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(url).tag(context).post(builder.build()).build();
        getInstance().deliver(request, callback);
    }

    public static void postAsyn(String url, ResultCallback callback, Map<String, String> params, Context context) {
        postAsyn(context, url, params, callback);
    }

    /**
     * POST of the params as form fields.
     */
    public static void postAsyn(String url, ResultCallback callback, Context context, Param... params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Param param : params) {
            builder.add(param.key, param.value == null ? "" : param.value);
        }
        Request request = new Request.Builder().url(url).tag(context).post(builder.build()).build();
        getInstance().deliver(request, callback);
    }

    /**
     * Blocking multipart POST: the params as form parts, then each file under the key of the same
     * index (empty slots, where the file is null, are left out).
     */
    public static Response post(String url, File[] files, String[] fileKeys, Context context, Param... params) throws IOException {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Param param : params) {
            builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file == null) {
                continue;
            }
            String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
            if (type == null) {
                type = "application/octet-stream";
            }
            builder.addFormDataPart(fileKeys[i], file.getName(), RequestBody.create(MediaType.parse(type), file));
        }
        Request request = new Request.Builder().url(url).tag(context).post(builder.build()).build();
        return getInstance().mOkHttpClient.newCall(request).execute();
    }

    private void deliver(final Request request, final ResultCallback callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendError(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String body = response.body().string();
                    Object result;
                    if (callback.mType == String.class) {
                        result = body;
                    } else if (response.isSuccessful()) {
                        result = mGson.fromJson(body, callback.mType);
                    } else {
                        result = null;
                    }
                    sendResponse(result, response, callback);
                } catch (Exception e) {
                    sendError(response.request(), e, callback);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendResponse(final Object result, final Response response, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, response);
            }
        });
    }

    private void sendError(final Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            Type superclass = getClass().getGenericSuperclass();
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response, Response response1);
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
