/*
 * Builds and caches one Retrofit client that parses replies with Gson and returns RxJava 2 types.
 * The base URL comes from the system property, or from UrlUtil.MAIN_URL when the property is
 * unset.
 */
package com.dalnoria.florajacky.https;

import com.dalnoria.florajacky.utils.UrlUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the shop's interface at UrlUtil.MAIN_URL, or at the URL that the JVM system
 * property BASE_URL_PROPERTY gives.
 */

public class HttpUtil {
    public static final String BASE_URL_PROPERTY = "florajacky.baseUrl";
    private static Retrofit retrofit;

    /**
     * Synchronized so concurrent callers share one build. The client is rebuilt only when the
     * property's URL differs from the cached one, which is how each test points it at a new
     * server. Retrofit rejects a base URL whose path does not end in a slash.
     */
    public static synchronized Retrofit getInstance() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, UrlUtil.MAIN_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
