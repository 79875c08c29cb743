/*
 * Wraps a Retrofit Call so that callers receive failures as MetroException subtypes. Both execute
 * and enqueue treat a status outside 200..399 as an HTTP failure. A successful response with a
 * non-empty graphErrors list becomes an UnknownException whose message joins those errors. The
 * remaining Call methods forward to the delegate.
 */
package uicomponents.core.network

import io.github.wax911.library.util.graphErrors

import java.io.IOException

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

private const val ACCOUNT_STATUS_KEY = "locked"

@Suppress("DEPRECATION")
class TransformedExceptionCall<T>(
    private val delegateCall: Call<T>,
    private val exceptionWrapper: RetrofitExceptionWrapper
) : Call<T> {

    override fun enqueue(callback: Callback<T>) {
        delegateCall.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onFailure(call, exceptionWrapper.wrap(t))
            }

            // The asynchronous path passes false for isAccountLocked, so a 403 here always becomes
            // UnknownException rather than AccountLockedException.
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (!isSuccessful(response)) {
                    callback.onFailure(
                        call,
                        exceptionWrapper.wrap(HttpException(response), false)
                    )
                    return
                }
                // Only non-empty error lists are formatted, because formatErrorMessage uses
                // reduce, which throws on an empty list.
                response.graphErrors()?.takeIf {
                    it.isNotEmpty()
                }?.run {
                    val message = formatErrorMessage(this)
                    Timber.d(message)
                    callback.onFailure(call, exceptionWrapper.wrap(message))
                    return
                }
                callback.onResponse(call, response)
            }
        })
    }

    @Suppress("ThrowableNotThrown")
    override fun execute(): Response<T> {
        return try {
            val result = delegateCall.execute()
            if (!isSuccessful(result)) {
                throw exceptionWrapper.wrap(
                    HttpException(result),
                    checkIfAccountLocked(result.errorBody())
                )
            } else {
                result.graphErrors()?.takeIf { it.isNotEmpty() }?.run {
                    val message = formatErrorMessage(this)
                    Timber.d(message)
                    throw exceptionWrapper.wrap(message)
                }
                return result
            }
        } catch (e: IOException) {
            throw exceptionWrapper.wrap(e)
        }
    }

    /**
     * Redirect codes such as 304 count as success, so only codes below 200 or above 399 become
     * errors.
     */
    private fun isSuccessful(response: Response<T>) = response.code() in 200..399

    /**
     * Returns true only when the error body is a JSON object whose locked field is true. A null
     * body, invalid JSON or any other exception gives false, and string() consumes the body.
     */
    private fun checkIfAccountLocked(errorBody: ResponseBody?): Boolean {
        try {
            if (errorBody == null) return false
            val errorBodyString = errorBody.string()
            val jsonObject = JSONObject(errorBodyString)
            return jsonObject.optBoolean(ACCOUNT_STATUS_KEY, false)
        } catch (e: Exception) {
            return false
        }
    }

    // Joins the GraphQL errors into one message, one error per line
    internal fun formatErrorMessage(errors: List<Any?>) =
        errors.map { "${it}" }.reduce { acc, s -> "$acc\n$s" }

    override fun isCanceled(): Boolean {
        return delegateCall.isCanceled
    }

    /**
     * Clones the delegate and wraps it again, so a retried call keeps the same error translation.
     */
    override fun clone(): Call<T> {
        return TransformedExceptionCall(delegateCall.clone(), exceptionWrapper)
    }

    override fun isExecuted(): Boolean {
        return delegateCall.isExecuted
    }

    override fun cancel() {
        delegateCall.cancel()
    }

    override fun timeout(): Timeout = delegateCall.timeout()

    override fun request(): Request {
        return delegateCall.request()
    }
}
