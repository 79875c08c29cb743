/*
 * Meter rule: an integer count, read together with the prompt message and the prompt button text
 * strings.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class MeterRule(
    @SerializedName("count")
    val count: Int,
    @SerializedName("promptMessage")
    val promptMessage: String,
    @SerializedName("promptButtonText")
    val promptButtonText: String
)
