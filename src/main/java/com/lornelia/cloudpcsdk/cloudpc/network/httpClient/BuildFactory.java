/*
 * Builds Retrofit service instances for a requested interface and base URL. All of them share one
 * OkHttpClient, and therefore one connection pool and one set of timeouts. Each `create` call
 * builds a fresh Retrofit object, so callers should keep the returned service instead of
 * recreating it per request.
 */
package com.lornelia.cloudpcsdk.cloudpc.network.httpClient;

import com.google.gson.GsonBuilder;
import com.lornelia.cloudpcsdk.cloudpc.utils.UrlConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按 baseUrl 生成 Retrofit 接口（baseUrl 遵循 netbar.server 主机设置）
 */
public class BuildFactory {
    private static final BuildFactory instance = new BuildFactory();
    /**
     * 30-second connect, read and write timeouts. Exceeding them raises SocketTimeoutException,
     * which `CustomException.nativeException` maps to TIMEOUT_ERROR.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private BuildFactory() {
    }

    public static BuildFactory getInstance() {
        return instance;
    }

    public <T> T create(Class<T> clazz, String baseUrl) {
        // Retrofit's `baseUrl` rejects a URL that does not end in "/". The relative @POST paths in
        // the API interfaces are resolved against it.
        return new Retrofit.Builder()
                .baseUrl(UrlConfig.host(baseUrl))
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build()
                .create(clazz);
    }
}
