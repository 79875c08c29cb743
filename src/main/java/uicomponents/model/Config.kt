/*
 * Gson reads a configuration JSON object into this class, and Room's Embedded marks let the
 * display and editorial configurations be stored as columns of the record that holds them.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and headingOptions alone is var, so it can be reassigned after parsing.
 */
data class Config (
        @SerializedName("displayConfiguration")
        @Embedded
        val displayConfiguration: DisplayConfiguration?,
        @SerializedName("editorialConfiguration")
        @Embedded
        val editorialConfiguration: EditorialConfiguration?,
        @SerializedName("headingOptions")
        var headingOptions: HeadingOptions?,
        @SerializedName("heading")
        val heading: String?,
        @SerializedName("headingLink")
        val headingLink: String?,
        @SerializedName("sponsor")
        val sponsor: String?,
        @SerializedName("links")
        val links: List<Link>?
)
