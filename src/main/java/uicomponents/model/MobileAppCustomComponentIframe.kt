/*
 * Gson model for one iframe entry, mapping each property to the JSON key in its SerializedName
 * annotation. The property names match their keys except iframeKey, which is read from "key". Each
 * entry carries its own list of BreakpointDefinition values and an enabled flag.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppCustomComponentIframe(
    @SerializedName("breakPoints")
    val breakPoints: List<BreakpointDefinition>,
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("tagId")
    val tagId: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("key")
    val iframeKey: String,
    @SerializedName("layoutKey")
    val layoutKey: String,
    @SerializedName("webViewUrl")
    val webViewUrl: String
)
