/*
 * Turns server answers into data or exceptions and hands out Retrofit services. Every service
 * shares one OkHttpClient, which adds the signed-in user's headers to each request, and one
 * Retrofit that is rebuilt when the configured server URL changes.
 */
package com.lordarex.mibook.mvvm.base

import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.mibook.di.AppProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The server's answer: code 0 with data, or an error code with its message. */
class BlbookResult<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)

/** A server or network failure, carried to the view model as its ErrorResult. */
class BlbookApiException(val errorResult: ErrorResult) : Exception(errorResult.errorMsg)

open class BlbookBaseRepository {

    /** Runs the API call and returns its data (null for no data); a server error is raised. */
    suspend fun <T> launchApi(block: suspend () -> BlbookResult<T>): T? {
        val result = block()
        // Any non-zero code fails; for example, code 1001 with no message becomes a
        // BlbookApiException with an empty message.
        if (result.code != 0) {
            throw BlbookApiException(ErrorResult(result.code, result.msg ?: ""))
        }
        return result.data
    }

    fun <S> createService(service: Class<S>): S = retrofit().create(service)

    companion object {
        private var retrofit: Retrofit? = null

        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder().addInterceptor { chain ->
                // The signed-in user goes with every request, as the server's uid and token headers.
                val user = AppProvider.getUserManager().getCurrentUser()
                val request = chain.request().newBuilder()
                // The user is read on each request, so a login or logout applies without
                // rebuilding the client; with no user, no headers are added.
                if (user != null) {
                    request.header("uid", user.uid.toString()).header("token", user.token.orEmpty())
                }
                chain.proceed(request.build())
            }.build()
        }

        @Synchronized
        private fun retrofit(): Retrofit {
            val baseUrl = CommonProvider.getAppConfigManager().serverUrl
            // Because the cached Retrofit is compared with the configured URL, a switched server
            // gets a new Retrofit on the next createService call. Synchronized keeps two threads
            // from building two at once.
            retrofit?.takeIf { it.baseUrl().toString() == baseUrl }?.let { return it }
            return Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().also { retrofit = it }
        }
    }
}
