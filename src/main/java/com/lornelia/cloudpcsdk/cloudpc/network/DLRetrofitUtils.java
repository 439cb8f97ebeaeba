/*
 * Builds a Retrofit service proxy for one of the four host numbers defined in DLHttpUtils. Each
 * proxy gets its own OkHttp client, and that client's interceptor rewrites User-Agent with a
 * signed app key, logs requests and responses, and times each call. getInstance stores the base
 * URL and interface class in static fields, then constructs a new instance whose constructor reads
 * them. The result is exposed through the public api field, which the caller casts to the matching
 * interface. Private helpers build multipart bodies for image and text uploads.
 */
package com.lornelia.cloudpcsdk.cloudpc.network;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.network.api.Api;
import com.lornelia.cloudpcsdk.cloudpc.network.api.LogApi;
import com.lornelia.cloudpcsdk.cloudpc.network.api.OpenApi;
import com.lornelia.cloudpcsdk.cloudpc.network.api.YunApi;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignatureBuilder;
import com.lornelia.cloudpcsdk.cloudpc.utils.RequestSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.UrlConfig;
import com.lornelia.cloudpcsdk.sunmoonlib.util.DebugLogUtil;
import com.google.gson.GsonBuilder;

import okio.Buffer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DLRetrofitUtils {
    /**
     * Holds the Retrofit proxy for the interface chosen in getInstance; callers cast it, for
     * example to Api for HOST_API.
     */
    public Object api;

    private static Api mApi;

    private static String mHost;
    private static Class mApiClass;

    private static YunApi mYunApi;
    private static OpenApi mOpenApi;
    private static LogApi mLogApi;

    private static String environment;

    /**
     * Overwritten on every getInstance call; each call returns a fresh object, not a cached one.
     */
    private static DLRetrofitUtils instance;

    private DLRetrofitUtils() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mHost)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .create()))
                .build();
        api = retrofit.create(mApiClass);
    }

    public static DLRetrofitUtils getInstance(int host) {
        // environment is reset to release on every call, so the getAppoint* methods below always
        // take their first branch.
        environment = "release";
        // Both static fields must be set before the constructor runs, since it reads mHost and
        // mApiClass rather than taking parameters.
        mHost = UrlConfig.host(getBaseUrl(host));
        mApiClass = getBaseApiClass(host);
        instance = new DLRetrofitUtils();
        return instance;
    }

    private static String getBaseUrl(int host) {
        String baseUrl = "";
        // An unknown host number leaves baseUrl as an empty string, and getBaseApiClass then
        // returns null.
        switch (host) {
            case DLHttpUtils.HOST_API:
                baseUrl = getAppointApi();
                break;
            case DLHttpUtils.HOST_YUN_API:
                baseUrl = getAppointYunApi();
                break;
            case DLHttpUtils.HOST_OPEN_API:
                baseUrl = getAppointOpenApi();
                break;
            case DLHttpUtils.HOST_LOG_API:
                baseUrl = getAppointLogApi();
                break;
        }
        return baseUrl;
    }

    private static Class getBaseApiClass(int host) {
        Class baseApiClass = null;
        switch (host) {
            case DLHttpUtils.HOST_API:
                baseApiClass = Api.class;
                break;
            case DLHttpUtils.HOST_YUN_API:
                baseApiClass = YunApi.class;
                break;
            case DLHttpUtils.HOST_OPEN_API:
                baseApiClass = OpenApi.class;
                break;
            case DLHttpUtils.HOST_LOG_API:
                baseApiClass = LogApi.class;
                break;
        }
        return baseApiClass;
    }

    /**
     * Compares environment by name. Anything other than release or preRelease, including an
     * unknown name, selects the test host.
     */
    private static String getAppointOpenApi() {
        if (environment.equals("release")) {
            return "https://open.example/";
        } else if (environment.equals("preRelease")) {
            return "https://open.pre.example/";
        } else {
            return "https://open.test.example/";
        }
    }

    private static String getAppointApi() {
        if (environment.equals("release")) {
            return "https://api.example/";
        } else if (environment.equals("preRelease")) {
            return "https://api.pre.example/";
        } else {
            return "https://api.test.example/";
        }
    }

    private static String getAppointLogApi() {
        // Returns an empty string; UrlConfig.host receives it as the log base URL.
        return "";
    }

    private static String getAppointYunApi() {
        if (environment.equals("release")) {
            return "https://gw.example/";
        } else if (environment.equals("preRelease")) {
            return "https://gw.pre.example/";
        } else {
            return "https://gw.test.example/";
        }
    }

    private static OkHttpClient getOkHttpClient() {
        // A new client is built for each instance, with 30-second connect, write and read timeouts
        // and the logging interceptor.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor())                                      //添加拦截器
                .build();
    }

    private static Interceptor logInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request oldRequest = chain.request();
                // The User-Agent header is replaced, not appended, with the value from
                // RequestSigner.sign over the PartnerData app key.
                Request orgRequest = oldRequest.newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", RequestSigner.sign(new PartnerData().getAppKey()))
                        .build();
                String requestBodyContent = "";
                // Only form-encoded POST bodies are copied into a buffer and read as UTF-8 for the
                // log; other bodies log just the URL.
                if (orgRequest.method().equals("POST")
                        && TextUtils.equals(orgRequest.body().contentType().subtype(), "x-www-form-urlencoded")) {
                    Request clonedRequest = orgRequest.newBuilder().build();
                    Buffer orgRequestBuffer = new Buffer();
                    clonedRequest.body().writeTo(orgRequestBuffer);
                    requestBodyContent = orgRequestBuffer.readUtf8();
                }
                String requestUrl = orgRequest.url().toString();
                DebugLogUtil.debug("TNetworkRequest[" + orgRequest.method() + "]",
                        requestUrl + " " + requestBodyContent);

                // SystemClock.currentThreadTimeMillis counts time this thread spends running, so
                // the 3000 ms test below uses that measure.
                long orgResponseTime = SystemClock.currentThreadTimeMillis();
                Response orgResponse = chain.proceed(orgRequest);

                long orgResponseSpendTime = SystemClock.currentThreadTimeMillis() - orgResponseTime;

                try {
                    MediaType contentType = orgResponse.body().contentType();
                    // bytes() reads the whole body and consumes it. That is why the response is
                    // rebuilt further down with the same bytes.
                    byte[] contentBinary = orgResponse.body().bytes();

                    //超过3秒认为性能差
                    Boolean isPerformance = orgResponseSpendTime < 3000;

                    if (contentType != null) {
                        if (TextUtils.equals(contentType.subtype(), "json")
                                || TextUtils.equals(contentType.subtype(), "html")) {
                            // Extracts the last path segment for the log tag. For a URL ending in
                            // /v1/user/info?x=1, end is the index of '?' and the text after the
                            // last '/' before it is info.
                            int end = requestUrl.contains("?") ? requestUrl.indexOf("?") : requestUrl.length();
                            String tempUrl = requestUrl.substring(requestUrl.lastIndexOf("/", end) + 1, end);
                            String responseBodyContent = new String(contentBinary, "UTF-8");
                            DebugLogUtil.debug("TNetworkResponse[" + tempUrl + " " + orgResponse.code() + "]",
                                    responseBodyContent);
                        }
                    }
                    // The replacement body carries the saved bytes and the original content type,
                    // so Retrofit can still read and convert it.
                    orgResponse = orgResponse.newBuilder().body(ResponseBody.create(contentType, contentBinary)).build();
                } catch (Exception e) {
                    // 响应体已被读取，原响应不可再用，交给请求的失败回调
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }

                return orgResponse;
            }
        };
    }

    private static MultipartBody uploadUserImg(String id, File file) {
        // The map holds only uname, so the auth part is the signed signature of that single field.
        Map<String,String> map = new HashMap<>();
        map.put("uname",id);
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uname", id)
                .addFormDataPart("auth",RequestSigner.sign(SignatureBuilder.build(map)))
                .addFormDataPart("avatar", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
    }

    private static MultipartBody fileParam(File file) {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
    }

    private static MultipartBody txtFile(File file) {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file))
                .build();
    }

    private static MultipartBody fileParam(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Parts are named file0, file1 and so on in list order. OkHttp's build() throws
        // IllegalStateException when no part was added, so an empty list fails.
        for(int i=0;i<files.size();++i) {
            File file = files.get(i);
            builder.addFormDataPart("file" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        return builder.build();
    }

    private static MultipartBody fileParam2(List<String> fileStrings) {
        List<File> files = new ArrayList<File>();
        // Turns each path string into a File and delegates to fileParam, so an empty list fails
        // the same way.
        for(int i=0;i<fileStrings.size();++i) {
            files.add(new File(fileStrings.get(i)));
        }
        return fileParam(files);
    }
}
