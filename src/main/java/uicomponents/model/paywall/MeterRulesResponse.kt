/*
 * Gson model holding the limiting and metering sections that MeterRules.mapFrom reads.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class MeterRulesResponse(
        @SerializedName("limiting") val limiting: LimitingResponse,
        @SerializedName("metering") val metering: MeteringResponse
)
