/*
 * Holds a nullable placeId string, the only field of Google.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Google(
    @SerializedName("placeId")
    val placeId: String?
)
