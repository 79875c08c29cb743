/*
 * Groups a canonical and an external URL object with a list of published entries; each is
 * nullable, so a missing JSON key stays null.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Urls(

    @SerializedName("canonical")
    val canonical: Canonical?,

    @SerializedName("external")
    val external: External?,

    @SerializedName("published")
    val published: List<Published>?
)
