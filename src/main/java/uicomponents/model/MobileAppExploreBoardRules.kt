/*
 * Gson model holding a single string read from the JSON key "after".
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppExploreBoardRules(
    @SerializedName("after")
    val after: String
)
