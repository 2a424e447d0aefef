package com.zalvovio.weixiuhui.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking form POST that reports its outcome as a ResultEntity instead of throwing, for callers
 * that run it on their own thread.
 */
public class HttpUtils {

    /**
     * POST of the map as form fields, followed by the fields of each map of the list in turn. Either
     * may be null. A failure to reach the server gives status -1 and the error's message.
     */
    public static ResultEntity doPost(String url, HashMap<String, String> params, List<HashMap<String, String>> list) {
        FormBody.Builder builder = new FormBody.Builder();
        HttpUtil.addFields(builder, params);
        if (list != null) {
            for (HashMap<String, String> map : list) {
                HttpUtil.addFields(builder, map);
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        try (Response response = HttpUtil.client.newCall(request).execute()) {
            return new ResultEntity(response.code(), response.body().string());
        } catch (IOException e) {
            return new ResultEntity(-1, e.getMessage());
        }
    }

    public static class ResultEntity {
        private final int httpStatusCode;
        private final String resultData;

        public ResultEntity(int httpStatusCode, String resultData) {
            this.httpStatusCode = httpStatusCode;
            this.resultData = resultData;
        }

        public int getHttpStatusCode() {
            return httpStatusCode;
        }

        /**
         * The body text: the answer on success, the server's message otherwise.
         */
        public String getResultData() {
            return resultData;
        }

        /**
         * True for a 2xx status.
         */
        public boolean isOk() {
            return httpStatusCode >= 200 && httpStatusCode < 300;
        }
    }
}
