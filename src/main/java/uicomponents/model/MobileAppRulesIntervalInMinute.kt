/*
 * Gson model holding two integer minute values read from the JSON keys "long" and "short".
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppRulesIntervalInMinute(
    @SerializedName("long")
    val long: Int,
    @SerializedName("short")
    val short: Int
)
