/*
 * Gson model carrying only the path of a section menu's feed.
 */
package uicomponents.model.more

import com.google.gson.annotations.SerializedName

data class SectionFeedInfo(@SerializedName("path")
                                   val path: String)
