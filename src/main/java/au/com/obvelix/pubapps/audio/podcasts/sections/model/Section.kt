/*
 * Gson-mapped section entry that becomes either an app-link scroll target or a program, depending
 * on its type field.
 */
package au.com.obvelix.pubapps.audio.podcasts.sections.model

import au.com.obvelix.pubapps.podcasts.models.Program

import com.google.gson.annotations.SerializedName

import unnamed.ScrollTarget

data class Section(

    @SerializedName("itemOrder")
    val order: Int = 0,

    @SerializedName("type")
    val type: String = "",

    @SerializedName("title")
    val title: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("url")
    val url: String = "",

    @SerializedName(value = "externalId", alternate = ["podcastID"])
    internal var podcastId: String? = null,

    @SerializedName("playlistID")
    internal var playlistId: String? = null,

    @SerializedName("name")
    internal var named: String = ""
) {

    /**
     * The type match ignores case, so "AppLink" also counts, and an app link with an empty url
     * yields null instead of a target.
     */
    val appLink: ScrollTarget?
        get() = if (type.equals("appLink", true) && url.isNotEmpty()) {
            ScrollTarget(order, title, description, url)
        } else {
            null
        }

    /**
     * Every type other than an app link, including an empty type, becomes a Program, so an app
     * link with an empty url yields neither form.
     */
    val program: Program?
        get() = if (type.equals("appLink", true)) null else
            Program(podcastId, playlistId, named, order)
}
