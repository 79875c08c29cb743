/*
 * Holds an optional nested Google object, mapped from the JSON key google.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class ExternalEntities(
    @SerializedName("google")
    val google: Google?
)
