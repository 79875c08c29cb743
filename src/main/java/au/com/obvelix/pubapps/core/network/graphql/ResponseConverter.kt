package au.com.obvelix.pubapps.core.network.graphql

import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import unnamed.ErrorReporter
import unnamed.logException

/**
 * Used by [Converter] on instances of [ResponseBody] for deserialization.
 *
 * Default implementation uses [Gson].
 */
class ResponseConverter<T> internal constructor(
    private val gson: Gson,
    private val type: Type
) : Converter<ResponseBody, T> {

    /**
     * Read failures are logged and passed on to the caller as errors, as JSON syntax errors from
     * Gson are.
     */
    override fun convert(responseBody: ResponseBody): T? {
        return try {
            // Reading the body as a string consumes it, so it can be read only once.
            val jsonString = responseBody.string()
            return gson.fromJson<T>(jsonString, type)
        } catch (e: IOException) {
            ErrorReporter.logException(e)
            throw e
        }
    }
}
