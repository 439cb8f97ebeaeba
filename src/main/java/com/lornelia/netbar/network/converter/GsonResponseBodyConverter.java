/*
 * Retrofit response converter that reads the reply body as text, checks the status field in its
 * JSON, and only then decodes the text into the requested type.
 */
package com.lornelia.netbar.network.converter;

import com.lornelia.netbar.network.ErrorResponse;
import com.lornelia.netbar.network.Response;
import com.lornelia.netbar.network.exception.ResultException;
import com.lornelia.netbar.utils.log.MLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private String TAG = "GsonResponseBodyConverter";
    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // A ResponseBody can be read only once, so the text is kept and parsed up to three times
        // from this string.
        String response = value.string();
        Response httpResult = gson.fromJson(response, Response.class);
        // Any status but 200, such as 101, is decoded again as ErrorResponse and thrown as a
        // ResultException carrying that status and message.
        if (httpResult.getStatus()!=200) {
            MLog.e(TAG, "[status != 200]  ");
            ErrorResponse errorResponse = gson.fromJson(response, ErrorResponse.class);
            throw new ResultException(errorResponse.getStatus(), errorResponse.getMessage());
        }
        return gson.fromJson(response, type);
    }
}
