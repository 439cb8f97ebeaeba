/*
 * Retrofit converter factory that gives every response body, whatever its declared type, to
 * GsonResponseBodyConverter with one shared Gson. It supplies no request body converter, so
 * Retrofit looks to other factories for those.
 */
package com.lornelia.netbar.network.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义的ConverterFactory：返回体由GsonResponseBodyConverter解析，先检查status
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    /**
     * Annotations are ignored and no type is refused, so every response of the Retrofit instance
     * goes through this converter.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
