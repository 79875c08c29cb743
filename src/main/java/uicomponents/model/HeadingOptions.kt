/*
 * Wraps one optional flag, left null when the JSON omits enabled.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class HeadingOptions(
    @SerializedName("enabled") val enabled: Boolean? = null
)
