/*
 * Detects errors in GraphQL responses, either in a GraphContainer's top-level errors list or as an
 * error object embedded in a data field. Raw response strings are parsed with the shared Gson.
 * getError then turns data into a JSON tree and picks the first object-valued field that holds an
 * error object. The session and retry checks read their flags from that error.
 */
package au.com.obvelix.pubapps.core.network.graphql

import io.github.wax911.library.model.body.GraphContainer
import okhttp3.Interceptor
import unnamed.ErrorReporter
import unnamed.GsonProvider

private const val GRAPHQL_ERROR = "GRAPHQL_ERROR"
@Throws(Exception::class)
fun <T> GraphContainer<T>.checkNoGraphQlError() {
    errors?.takeIf { it.isNotEmpty() }?.let { throw Exception(GRAPHQL_ERROR) }
}

private fun getError(responseData: GraphContainer<*>): ErrorClass? {
    val jsonData = GsonProvider.gson().toJsonTree(responseData.data).takeIf { it.isJsonObject }?.asJsonObject ?: return null
    // For data {"user": {"error": {"type": {"class": "INVALID_AUTH"}}}}, the user field's error is
    // returned; primitive or array fields are skipped.
    val dataRespJsonObject = jsonData.entrySet()
        ?.filter { it.value.isJsonObject }
        ?.map { it.value.asJsonObject }
        ?.find { it["error"] != null && it["error"].isJsonObject }

    return dataRespJsonObject?.let { GsonProvider.gson().fromJson(it.getAsJsonObject("error"), ErrorClass::class.java) }
}

fun hasNoEmbeddedSessionError(responseString: String): Boolean {
    return try {
        hasNoEmbeddedSessionError(GsonProvider.gson().fromJson(responseString, GraphContainer::class.java))
    } catch (e: Throwable) {
        // A parse failure is logged with the raw response and then rethrown, so the caller still
        // receives the original exception.
        ErrorReporter.logError(e, "Corrupted error response from api call: $responseString")
        throw e
    }
}

private fun hasNoEmbeddedSessionError(responseData: GraphContainer<*>): Boolean {
    val error = getError(responseData)
    return if (error != null) {
        // Only the invalid-session category yields false; other embedded errors, or an error
        // without a type, still count as no session error.
        error.errorType?.errorCategory != ERROR_INVALID_SESSION
    } else {
        true
    }
}

fun isRetryableError(responseString: String): Boolean {
    val container = GsonProvider.gson().fromJson(responseString, GraphContainer::class.java)
    // A missing error, type or retryable flag each count as not retryable.
    return getError(container)?.errorType?.retryable ?: false
}

fun isRetryableError(error: Throwable): Boolean {
    return when (error) {
        is EmbeddedErrorException -> error.errorClass?.errorType?.retryable == true
        else -> false
    }
}

fun isGraphQLRequest(chain: Interceptor.Chain): Boolean =
    (chain.request().body?.contentType()?.subtype ?: "") == "graphql"

private const val ERROR_INVALID_SESSION = "INVALID_AUTH"
