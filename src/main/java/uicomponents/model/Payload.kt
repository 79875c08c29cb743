/*
 * Wraps the mobileAppConfig object found under the JSON key of that name.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("mobileAppConfig")
    val mobileAppConfig: MobileAppConfig
)
