/*
 * Gson-mapped brand URL holding one path, read from the JSON "path" key.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class BrandUrl(
        @SerializedName("path")
        val path: String
)
