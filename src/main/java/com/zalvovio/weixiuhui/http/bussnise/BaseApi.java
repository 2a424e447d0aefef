/*
 * Builds Retrofit instances that share one OkHttp setup: 15-second connect, read and write
 * timeouts, a body-level logging interceptor that writes through Logger.d, and a BasisInterceptor.
 * The two factory methods differ only in the converter, which is Gson for JSON mapping or the
 * scalars converter for raw strings. Both use the RxJava call adapter, so service methods can
 * return Observables. Each call creates a new OkHttpClient.
 */
package com.zalvovio.weixiuhui.http.bussnise;

import com.zalvovio.weixiuhui.http.api.BasisInterceptor;
import com.zalvovio.weixiuhui.http.bussnise.converter.ScalarsConverterFactory;
import com.zalvovio.weixiuhui.util.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApi {
	/**
	 * Responses are mapped to objects by Gson, and service calls can return RxJava Observables.
	 */
	public static Retrofit getRetrofitByGsonConverter(String url){
		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.baseUrl(url)
				.client(getOKhttpInstance())
				.build();
		return retrofit;
	}
	/**
	 * Same as the Gson variant, but bodies convert to and from plain scalars such as String.
	 */
	public static Retrofit getRetrofitByStringConverter(String url){
		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(ScalarsConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.baseUrl(url)
				.client(getOKhttpInstance())
				.build();
		return retrofit;
	}

	/**
	 * Level BODY logs the headers and full bodies of requests and responses, so large uploads or
	 * downloads produce large log output.
	 */
	private static HttpLoggingInterceptor getHttpLoggingInterceptor(){
		//设置日志Log模式
		HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
			@Override
			public void log(String s) {
				Logger.d(s);
			}
		});
		loggingInterceptor.setLevel(level);
		return loggingInterceptor;
	}

	/**
	 * 此方法只是简单使用
	 * 可以在此方法中 设置 请求头 设置 拦截器 以及通用的参数
	 * */
	public static OkHttpClient getOKhttpInstance(){
		// Builds a fresh client on every call, so the Retrofit instances share no connection pool
		// or cache through this method.
		OkHttpClient.Builder okhttpClientbuilder = new OkHttpClient.Builder();
		okhttpClientbuilder.connectTimeout(15L, TimeUnit.SECONDS);
		okhttpClientbuilder.readTimeout(15L,TimeUnit.SECONDS);
		okhttpClientbuilder.writeTimeout(15L, TimeUnit.SECONDS);

		// OkHttp runs application interceptors in the order they are added. The logger therefore
		// sees the request before BasisInterceptor runs and sees the response after it returns.
		okhttpClientbuilder.addInterceptor(getHttpLoggingInterceptor());
		BasisInterceptor basisInterceptor = new BasisInterceptor();
		okhttpClientbuilder.addInterceptor(basisInterceptor);
		OkHttpClient client = okhttpClientbuilder.build();
		return client;
	}
	/**
	 * A separate interceptor that logs through Logger.e with a "retrofitBack = " prefix. Its level
	 * is set to BODY in the static block below when the class loads.
	 */
	public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
		@Override
		public void log(String message) {
			Logger.e("retrofitBack = "+message);
		}
	});
	static {
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
	}
}
