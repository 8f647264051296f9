/*
 * Retrofit interface that posts a clock-in request body and gets back an HttpResult wrapping an
 * Int.
 */
package com.soldetia.app.common.api

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface JsonAPI {
    @JvmSuppressWildcards
    @POST("fr/clockIn/submitClockIn")
    fun submitClockIn(@Body clockIn: RequestBody): Call<HttpResult<Int>>
}
