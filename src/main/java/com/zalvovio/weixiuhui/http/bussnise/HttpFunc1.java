package com.zalvovio.weixiuhui.http.bussnise;

import java.io.IOException;

import retrofit2.Response;
import rx.functions.Func1;

/**
 * Unwraps a RestService answer, whose HTTP status is its envelope: a 2xx answer gives its body;
 * any other throws an HttpException reading "responseCode: " + code + " erroMsg:" + the text the
 * server sent with the error.
 */
public class HttpFunc1<T> implements Func1<Response<T>, T> {

    @Override
    public T call(Response<T> response) {
        if (response.isSuccessful()) {
            return response.body();
        }
        String message;
        try {
            message = response.errorBody().string();
        } catch (IOException e) {
            message = response.message();
        }
        throw new HttpException(HttpException.CODE_TAG + response.code() + HttpException.MSG_TAG + message);
    }
}
