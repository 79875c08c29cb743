/*
 * Gson-mapped asset summary; Room stores its headline columns inline in the owning entity's table.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and live stays null unless the JSON sets it.
 */
data class AssetSummary (
    @SerializedName("about")
    val about: String?,
    @SerializedName("headlines")
    @Embedded
    val headline: Headline?,
    @SerializedName("byline")
    val byline: String?,
    @SerializedName("live")
    val live: Boolean? = null
)
