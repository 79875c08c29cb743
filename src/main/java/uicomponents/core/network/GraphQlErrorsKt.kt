/*
 * Inspects GraphQL responses for errors embedded in the data payload, as opposed to a top-level
 * error list. getError serialises the data back to a JSON tree and takes the first error object it
 * finds one level down. The public checks use that result to decide whether the session is invalid
 * or whether a retry is allowed.
 */
@file:JvmName("GraphQlErrorsKt")

package uicomponents.core.network

import io.github.wax911.library.model.body.GraphContainer

import okhttp3.Interceptor

import uicomponents.model.utils.EmbeddedErrorException
import uicomponents.model.utils.ErrorClass
import uicomponents.model.utils.gson

import timber.log.Timber

const val ERROR_INVALID_SESSION = "INVALID_AUTH"

/**
 * For data {"a":{"error":{...}},"b":{}}, the error under "a" is returned; data that is not a JSON
 * object yields null.
 */
private fun getError(responseData: GraphContainer<*>): ErrorClass? {
    // unwrap each object in the response data and take the first embedded error
    gson.toJsonTree(responseData.data)
        .takeIf { it.isJsonObject }
        ?.asJsonObject
        ?.entrySet()
        ?.filter { it.value.isJsonObject }
        ?.map { it.value.asJsonObject }
        ?.firstOrNull { it.get("error") != null && it.get("error").isJsonObject }
        ?.let {
            return gson.fromJson(it.getAsJsonObject("error"), ErrorClass::class.java)
        }
    return null
}

/**
 * @returns true if no log in session error was returned
 * @throws Throwable if there was a problem parsing the response
 */
fun hasNoEmbeddedSessionError(responseString: String): Boolean {
    try {
        // Gson returns null for an empty string, so the !! throws, and any failure is logged with
        // the raw response before being rethrown.
        val data = gson.fromJson(responseString, GraphContainer::class.java)!!
        return hasNoEmbeddedSessionError(data)
    } catch (t: Throwable) {
        Timber.e(t, "Corrupted error response from api call: $responseString")
        throw t
    }
}

fun isGraphQLRequest(chain: Interceptor.Chain): Boolean {
    return (chain.request().body?.contentType()?.subtype ?: "") == "graphql"
}

fun isRetryableError(responseString: String): Boolean {
    val responseData = gson.fromJson(responseString, GraphContainer::class.java)!!
    getError(responseData)?.let {
        // A missing errorType or retryable flag counts as not retryable.
        return it.errorType?.retryable ?: false
    }
    return false
}

fun isRetryableError(error: Throwable): Boolean {
    if (error is EmbeddedErrorException) {
        return (error.errorClass?.errorType?.retryable ?: false)
    }
    return false
}

private fun hasNoEmbeddedSessionError(responseData: GraphContainer<*>): Boolean {
    return getError(responseData)?.errorType?.errorCategory != ERROR_INVALID_SESSION
}
