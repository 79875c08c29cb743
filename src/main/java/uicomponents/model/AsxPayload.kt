/*
 * Gson-mapped response body wrapping a single companySearch result object.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AsxPayload(
    @SerializedName("companySearch")
    val companySearch: CompanySearch
)
