/*
 * Groups the canonical, external and published URLs for Gson parsing and Room storage.
 */
package uicomponents.model

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

/**
 * Room flattens Canonical and Published into columns prefixed canonical_ and published_, so their
 * field names cannot collide.
 */
data class Urls(
        @SerializedName("canonical")
        @Embedded(prefix = "canonical_")
        val canonical: Canonical?,

        @SerializedName("external")
        val external: String?,

        @SerializedName("published")
        @Embedded(prefix = "published_")
        val published: Published?,
)
