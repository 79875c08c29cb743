/*
 * Wraps the JSON companies array as a list of Company records.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class CompanySearch (
        @SerializedName("companies")
        val companies: List<Company>
)
