/*
 * Builds a new Retrofit client on every call, set to a fixed base URL and using Gson to convert
 * JSON bodies.
 */
package com.meizu.mstore.sdk.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitService {

    fun build(): Retrofit {
        return Retrofit.Builder()
                .baseUrl("https://api.appstore.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }
}
