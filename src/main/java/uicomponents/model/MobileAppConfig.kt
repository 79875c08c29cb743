/*
 * Gson wrapper exposing the ContentConfig found under the "config" JSON key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppConfig(
    @SerializedName("config")
    val config: ContentConfig
)
