package au.com.obvelix.pubapps.core.network.graphql

import com.google.gson.annotations.SerializedName

/**
 * Class represents an error object in the response data.
 */
class ErrorClass(
    @SerializedName("type")
    val errorType: ErrorType?,
    @SerializedName("message")
    val errorMessage: String
)
