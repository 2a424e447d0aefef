package com.zalvovio.weixiuhui.http.api

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.http.bussnise.BaseApi

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ApiService (Retrofit 2 + RxJava 2, Gson). The base is the bare host,
 * Constants.BASE_URL, because the paths of ApiService carry their service prefix. Each service is
 * built once per base: it is built again when Constants.BASE_URL has changed since.
 */
object ApiGo {

    private var apiBase: String? = null
    private var api: ApiService? = null
    private var uploadBase: String? = null
    private var uploadApi: ApiService? = null

    /**
     * The service for ordinary calls (15 s timeouts of BaseApi).
     */
    @JvmStatic
    @Synchronized
    fun createApi(): ApiService {
        val base = Constants.BASE_URL + "/"
        if (api == null || base != apiBase) {
            api = build(base, BaseApi.getOKhttpInstance())
            apiBase = base
        }
        return api!!
    }

    /**
     * The service for calls that send files: the same client with 60 s timeouts.
     */
    @JvmStatic
    @Synchronized
    fun createUploadApi(): ApiService {
        val base = Constants.BASE_URL + "/"
        if (uploadApi == null || base != uploadBase) {
            val client = BaseApi.getOKhttpInstance().newBuilder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build()
            uploadApi = build(base, client)
            uploadBase = base
        }
        return uploadApi!!
    }

    private fun build(base: String, client: OkHttpClient): ApiService {
        return Retrofit.Builder()
            .baseUrl(base)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
