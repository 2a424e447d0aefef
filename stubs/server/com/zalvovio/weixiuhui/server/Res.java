/*
 * Stand-in for the app's backend (see Server): one answer (status, content type, body), and the
 * envelopes the app's clients read: PublicBean {code, message, data} for ApiService, the HTTP status
 * with a bare JSON or text body for RestService, GetData and MHApi.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class Res {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;
    /** The error text of an error answer (ApiService routes turn it into a PublicBean). */
    String message;

    Res(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** PublicBean with code 200 and the data. */
    static Res api(Object data) {
        return status(200, apiBody(200, "成功", data));
    }

    /** PublicBean with code 200, a message and the data. */
    static Res api(String message, Object data) {
        return status(200, apiBody(200, message, data));
    }

    static JsonObject apiBody(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static Res status(int status, JsonElement json) {
        return new Res(status, "application/json;charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** 200 with a JSON body. */
    static Res json(Object o) {
        return status(200, o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o));
    }

    /** 200 with a text body (Response<String> methods, raw secrets and tokens). */
    static Res text(String s) {
        return new Res(200, "text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** A failure: the status and the message as the text body. */
    static Res error(int status, String message) {
        Res r = new Res(status, "text/plain;charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
        r.message = message;
        return r;
    }

    static Res png(byte[] png) {
        return new Res(200, "image/png", png);
    }

    /** Thrown by handlers and model look-ups to answer at once. */
    static class Fail extends RuntimeException {
        final Res res;

        Fail(Res res) {
            super(res.message, null, false, false);
            this.res = res;
        }
    }

    static Fail fail(int status, String message) {
        return new Fail(error(status, message));
    }
}
