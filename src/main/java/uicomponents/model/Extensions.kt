/*
 * Optional JSON extension block whose only content is a nullable Dates object.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.apifront.Dates

data class Extensions(
    @SerializedName("dates")
    val dates: Dates?
)
