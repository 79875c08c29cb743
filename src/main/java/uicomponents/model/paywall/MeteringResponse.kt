/*
 * Gson model of the metering period and the meters that MeterRules turns into sorted rules.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class MeteringResponse(
        @SerializedName("periodDays") val periodDays: Int,
        @SerializedName("meters") val meters: List<MeterResponse>
)
