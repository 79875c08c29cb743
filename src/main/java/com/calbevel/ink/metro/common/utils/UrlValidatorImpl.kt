/*
 * Checks a URL with a HEAD request through a Retrofit service and falls back to a GET when HEAD
 * does not succeed. Any 2xx status from either request counts as valid. Both calls run
 * synchronously with execute, which is why the work is moved to the IO dispatcher.
 */
package com.calbevel.ink.metro.common.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Url

class UrlValidatorImpl constructor(
    retrofitBuilder: Retrofit.Builder
) : UrlValidator {
    interface UrlValidationService {
        @HEAD
        fun checkUrl(@Url url: String): Call<Void>
        @GET
        fun getUrl(@Url url: String): Call<Void>
    }
    private val service: UrlValidationService = retrofitBuilder.build().create(UrlValidationService::class.java)

    override suspend fun isUrlValid(url: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val checkHeadCall = service.checkUrl(url)
            val headResponse = checkHeadCall.execute()
            val headIsSuccessful = headResponse.isSuccessful

            if (headIsSuccessful) {
                true
            } else {
                // A HEAD request that returns a non-2xx status, such as 405, gets a GET retry, and
                // the GET result decides the outcome.
                service.getUrl(url).execute().isSuccessful
            }
        } catch (e: Exception) {
            val cause = e.cause
            // An exception counts as valid only when its cause is an HttpException with a code
            // other than 404; for example, an IOException with no cause gives false.
            cause is HttpException && cause.code() != 404
        }
    }
}
