/*
 * One stock search hit; every field, including price and change percent, arrives as a String, so
 * numeric use needs parsing first.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class FinancialStockResult(
    @SerializedName("changePercent")
    val changePercent: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: String
)
