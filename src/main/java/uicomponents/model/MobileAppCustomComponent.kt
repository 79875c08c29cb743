/*
 * Gson model holding the list of iframe entries read from the "iframes" JSON key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppCustomComponent(
    @SerializedName("iframes")
    val iframes: List<MobileAppCustomComponentIframe>
)
