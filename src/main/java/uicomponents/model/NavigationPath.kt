/*
 * Gson model holding the PathItem list read from the JSON key "paths", kept in JSON order.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class NavigationPath(
    @SerializedName("paths")
    val paths: List<PathItem>
)
