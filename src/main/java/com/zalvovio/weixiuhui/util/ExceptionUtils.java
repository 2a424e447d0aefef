package com.zalvovio.weixiuhui.util;

import android.content.Context;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.http.bussnise.HttpException;

import java.io.IOException;

/**
 * Tells the user why a request to the server failed.
 */
public class ExceptionUtils {

    /**
     * Toasts the server's message for an HTTP error, a network hint when the server could not be
     * reached, else the given text.
     */
    public static void showToastAccessNetWorkException(Throwable throwable, String defaultMessage) {
        Logger.e(throwable);
        ToastUtil.INSTANCE.show(message(throwable, defaultMessage));
    }

    public static void showToastAccessNetWorkException(Context context, Throwable throwable, String defaultMessage) {
        Logger.e(throwable);
        ToastUtil.show(context, message(throwable, defaultMessage));
    }

    private static String message(Throwable throwable, String defaultMessage) {
        if (throwable instanceof HttpException
                && EmptyUtils.isNotEmpty(((HttpException) throwable).getResponseMessage())) {
            return ((HttpException) throwable).getResponseMessage();
        }
        return throwable instanceof IOException ? defaultMessage + "，请检查网络" : defaultMessage;
    }
}
