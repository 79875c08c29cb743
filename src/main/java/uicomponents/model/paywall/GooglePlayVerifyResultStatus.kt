/*
 * Status values that GooglePlayReceiptResult can carry; each constant maps from the identical JSON
 * string.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

enum class GooglePlayVerifyResultStatus {
    @SerializedName("ERROR")
    ERROR,
    @SerializedName("PENDING")
    PENDING,
    @SerializedName("PROCESSED")
    PROCESSED
}
