/*
 * Holds a sponsor that may be null when the JSON has no sponsor value.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostAds(
    @SerializedName("sponsor")
    val sponsor: PostSponsor?
)
