package au.com.obvelix.pubapps.core.network.graphql

import com.google.gson.annotations.SerializedName

/**
 * Class represents an error type object in the response data.
 */
class ErrorType(
    @SerializedName("class")
    val errorCategory: String,
    @SerializedName("code")
    val code: String?,
    @SerializedName("retryable")
    val retryable: Boolean?
)
