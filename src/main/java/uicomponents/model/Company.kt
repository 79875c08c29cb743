/*
 * Gson maps one company's JSON record here; exchangeCode and stockCode may be null, while asxCode
 * and displayName are declared non-null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Company (
        @SerializedName("asxCode")
        val asxCode : String,
        @SerializedName("exchangeCode")
        val exchangeCode : String?,
        @SerializedName("displayName")
        val displayName: String,
        @SerializedName("stockCode")
        val stockCode: String?
)
