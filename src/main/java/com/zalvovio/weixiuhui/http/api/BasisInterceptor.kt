package com.zalvovio.weixiuhui.http.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the basic request headers that every call of the app carries: the client platform.
 */
class BasisInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("platform", "android")
            .build()
        return chain.proceed(request)
    }
}
