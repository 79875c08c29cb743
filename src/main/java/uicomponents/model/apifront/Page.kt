/*
 * Gson page model; latest-stories connection is declared non-null, content may be null.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("latestStoriesConnection")
    val latestStoriesConnection: LatestStoriesConnection,
    @SerializedName("content")
    val content: Content?
)
