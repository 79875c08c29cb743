/*
 * Gson-mapped rules holding validation and auto-refresh settings, with one shared fallback
 * instance.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Rules(
  @SerializedName("validation")
  val validation: Validation,
  @SerializedName("autoRefresh")
  val autoRefresh: MobileAppRulesAutoRefresh
) {
  companion object {
    /**
     * Fallback instance built from fixed, hard-coded values.
     */
    val default = Rules(Validation(Password("", ".")), MobileAppRulesAutoRefresh(MobileAppRulesIntervalInMinute(10, 5)))
  }
}
