/*
 * Gson model nesting a MobileAppRulesIntervalInMinute under the JSON key "intervalInMinute".
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppRulesAutoRefresh(
    @SerializedName("intervalInMinute")
    val intervalInMinute: MobileAppRulesIntervalInMinute
)
