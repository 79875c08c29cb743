/*
 * Gson model carrying nullable nuid and apid strings read from JSON.
 */
package uicomponents.model.nuid

import com.google.gson.annotations.SerializedName

data class AdcResponse(
    @SerializedName("nuid")
    val nuid: String?,
    @SerializedName("apid")
    val apid: String?
)
