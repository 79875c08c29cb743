/*
 * Gson-mapped byline whose fields are all nullable, so JSON keys that are missing simply become
 * null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.apifront.Author

data class ByLine(
        @SerializedName("author") val author: Author?,
        @SerializedName("type") val type: String?,
        @SerializedName("name") val name: String?
)
