/*
 * Pairs the Adc entry with the tracking platform, each read by JSON key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Analytics(
    @SerializedName("adc") val adc: Adc,
    @SerializedName("trackingPlatform") val trackingPlatform: TrackingPlatform
)
