/*
 * Gson payload holding public and financial stock search results; either stays null when its key
 * is absent.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class KeywordSearchPayload(
    @SerializedName("publicSearch")
    val publicSearch: PublicSearch?,
    @SerializedName("financialStockSearch")
    val financialStockSearch: FinancialStockSearch?
)
