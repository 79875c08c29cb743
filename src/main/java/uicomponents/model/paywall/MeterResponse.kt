/*
 * Meter data: an integer count and its prompt, read from the JSON keys count and prompt.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class MeterResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("prompt")
    val prompt: PromptResponse
)
