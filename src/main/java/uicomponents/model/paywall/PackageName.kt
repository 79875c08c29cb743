/*
 * Holds the long and short forms of a name, read by Gson from "long" and "short".
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageName(
    @SerializedName("long")
    val long: String,
    @SerializedName("short")
    val short: String
)
