/*
 * Shared Retrofit setup that subclasses turn into a typed API proxy. The constructor configures a
 * builder with an RxJava2 call adapter, ResponseConverterFactory, a default OkHttpClient with a
 * logging interceptor, and the base URL from the subclass's getApiEnvironment(); it also creates
 * an RxCache provider persisted on disk. A subclass then calls build(), which makes the Retrofit
 * instance and a proxy for getApiClass(), and reads that proxy through getApi(). The setters
 * return the subclass type T so they can be chained before build().
 */
package com.lornelia.netbar.network.Request;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import com.lornelia.netbar.App;
import com.lornelia.netbar.network.cache.CacheProvider;
import com.lornelia.netbar.network.converter.ResponseConverterFactory;
import com.lornelia.netbar.utils.log.MLog;

import okio.Buffer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 基础请求
 */
public abstract class BaseRequest<T extends BaseRequest> {

    private static final String TAG = "BaseRequest";
    //环境
    public static final String Test = "test";
    public static final String Release = "release";

    //! 当前请求接口的API对象
    protected Object mApiClass;
    //是否显示等待视图
    protected boolean mShowLoading = true;
    //缓存
    protected CacheProvider mCacheProvider;
    //! Retrofit的建造器
    protected final Retrofit.Builder retrofitBuilder;
    //! Retrofit对象
    protected Retrofit mRetrofit;

    public BaseRequest() {
        this.retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // 自定义的ConverterFactory
        retrofitBuilder.addConverterFactory(ResponseConverterFactory.create());
        // 默认的OkHttpClient
        retrofitBuilder.client(getDefaultClient());
        // Runs while the subclass is still being constructed, so an override must not depend on
        // the subclass's instance fields.
        retrofitBuilder.baseUrl(getApiEnvironment());
        // The cache lives in NetBar/cache under the app's external files directory, and the folder
        // is created first if it is absent.
        if (mCacheProvider == null) {
            File file = new File(App.getAppContext().getExternalFilesDir("NetBar"), "cache");
            if (!file.exists()) file.mkdirs();
            // With this option RxCache hands back expired cached data when the loader cannot
            // supply fresh data.
            mCacheProvider = new RxCache.Builder()
                    .useExpiredDataIfLoaderNotAvailable(true)
                    .persistence(new File(App.getAppContext().getExternalFilesDir("NetBar"), "cache"), new GsonSpeaker())
                    .using(CacheProvider.class);
        }
    }

    // 设置自定义的Http客户端
    public T setHttpClient(@NonNull OkHttpClient client) {
        // Replaces the default client, but only for a Retrofit made by a later build().
        this.retrofitBuilder.client(client);
        return (T) this;
    }

    // 设置自定义的返回解析
    public T setConverterFactory(Converter.Factory factory) {
        // Retrofit tries converter factories in the order they were added, so this one is
        // consulted after ResponseConverterFactory.
        this.retrofitBuilder.addConverterFactory(factory);
        return (T) this;
    }

    // 显示Loading视图
    public T showLoading(boolean show) {
        this.mShowLoading = show;
        return (T) this;
    }

    /**
     * 创建请求实例
     */
    protected T build() {

        // Builds from the builder's current state, so only setters called before this point are
        // included.
        this.mRetrofit = this.retrofitBuilder.build();

        // 根据具体实现类返回对应的API对象
        this.mApiClass = mRetrofit.create(getApiClass());

        return (T) this;
    }


    /**
     * 根据Class获取对应的API类
     *
     * @param apiClass Api类的Class
     * @return 返回apiClass对应的Api对象
     */
    public <R> R getApi(Class<R> apiClass) {
        // Returns the proxy made by build() cast to R; the argument only fixes the return type, so
        // it must match getApiClass(), and the result is null until build() has run.
        return (R) this.mApiClass;
    }

    /**
     * 获取请求的API类的Class
     */
    protected abstract Class getApiClass();

    /**
     * 获取服务器的环境
     */
    protected abstract String getApiEnvironment();


    /**
     * 创建一个默认的网络请求客户端
     */
    private OkHttpClient getDefaultClient() {
        // Read, write and connect timeouts are 20 seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor());

        return builder.build();
    }

    /**
     * 创建一个日志拦截器
     */
    private static Interceptor logInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                String paramStr = "";
                // Only form-encoded POST bodies are read for logging; other requests, such as
                // multipart uploads, are logged with an empty parameter string.
                if (request.method().equals("POST") && TextUtils.equals(request.body().contentType().subtype(), "x-www-form-urlencoded")) {
                    // The body is written into a separate Buffer, so the request itself goes down
                    // the chain unchanged.
                    Request requestCopy = request.newBuilder().build();
                    Buffer buffer = new Buffer();
                    requestCopy.body().writeTo(buffer);
                    paramStr = buffer.readUtf8();
                }

                MLog.e("method:" + request.method() + " " + request.url().toString() + " " + paramStr);

                long startTime = SystemClock.currentThreadTimeMillis();
                // The timing around proceed() covers the rest of the chain, including the network
                // call.
                Response response = chain.proceed(request);
                long elapsed = SystemClock.currentThreadTimeMillis() - startTime;
                try {
                    MediaType contentType = response.body().contentType();

                    // Reads the whole response body into memory, which consumes the original
                    // stream.
                    byte[] content = response.body().bytes();

                    if (elapsed < 3000) {//虽然有逻辑,但是现在没有开启这个功能
                    }

                    if (contentType != null) {
                        // JSON and HTML responses are printed through MLog.json as UTF-8 text;
                        // other content types pass through without being printed.
                        if (TextUtils.equals(contentType.subtype(), "json") || TextUtils.equals(contentType.subtype(), "html")) {
                            String url = request.url().toString();
                            int end = url.contains("?") ? url.indexOf("?") : url.length();
                            int start = url.lastIndexOf("/", end);
                            url = url.substring(start + 1, end);
                            MLog.json(TAG, new String(content, "UTF-8"));
                        }
                    }
                    // 响应体已被读取，需重新包装后返回
                    response = response.newBuilder().body(ResponseBody.create(contentType, content)).build();
                } catch (Exception e) {
                    // 响应体已被读取，原响应不可再用，交给请求的错误回调
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }
                return response;
            }
        };
    }
}
