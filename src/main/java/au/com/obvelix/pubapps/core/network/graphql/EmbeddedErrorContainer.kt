package au.com.obvelix.pubapps.core.network.graphql

import com.google.gson.annotations.SerializedName

/**
 * If the [error] object is non null in the response data, we have an embedded error that should
 * be thrown.
 */
abstract class EmbeddedErrorContainer {

    /**
     * Set by Gson from the "error" field of the response data.
     */
    @SerializedName("error")
    var error: ErrorClass? = null

    /**
     * Throws when an embedded error is present and returns normally when the field is null.
     */
    fun checkNoError() {
        error?.let { throw EmbeddedErrorException(it) }
    }
}
