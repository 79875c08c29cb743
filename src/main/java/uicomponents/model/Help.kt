/*
 * Pairs the Feedback and Support sections read from one JSON object.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Help(
    @SerializedName("feedback") val feedback: Feedback,
    @SerializedName("support") val support: Support
)
