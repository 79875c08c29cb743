/*
 * Wraps the list of stock results that a financial stock search returns.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class FinancialStockSearch(
    @SerializedName("results")
    val results: List<FinancialStockResult>
)
