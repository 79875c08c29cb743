/*
 * Gson model pairing an integer count with a PromptResponse.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class LimitResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("prompt")
    val prompt: PromptResponse
)
