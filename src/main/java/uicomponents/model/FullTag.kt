/*
 * Gson-mapped tag; only id, displayName and context are typed non-null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so absent keys can still leave these null.
 */
data class FullTag(
    @SerializedName("id") val id: String,
    @SerializedName("description") val description: String?,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("name") val name: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("shortID") val shortID: String?,
    @SerializedName("context") val context: Context
)
