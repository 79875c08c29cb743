/*
 * Gson model for a tag record: identifiers and names as strings, plus nested context, url and
 * latest-stories objects.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.apifront.CategoryUrls
import uicomponents.model.apifront.Context

/**
 * context is the only nullable field; every other property is non-null and must be supplied when
 * constructing in Kotlin.
 */
data class MainTag (
    @SerializedName("context")
    val context: Context?,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("publicId")
    val publicId: String,
    @SerializedName("urls")
    val urls: CategoryUrls,
    @SerializedName("latestStoriesConnection")
    val latestStoriesConnection: LatestStoriesConnection
)
