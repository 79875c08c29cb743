package uicomponents.model.utils

import com.google.gson.annotations.SerializedName

/**
 * GraphQL classes having an embedded error should extend this class.
 */
abstract class EmbeddedErrorContainer {
    /**
     * Filled from the JSON "error" field and stays null when absent.
     */
    @SerializedName("error")
    var error: ErrorClass? = null

    /**
     * Returns normally or throws an exception.
     */
    fun checkNoError() {
        // A null error returns normally; any present error becomes an EmbeddedErrorException.
        error?.let { throw EmbeddedErrorException(it) }
    }
}
