/*
 * Gson fills the single url property from the JSON "url" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class IpsosTermsAndConditions(@SerializedName("url") val url: String)
