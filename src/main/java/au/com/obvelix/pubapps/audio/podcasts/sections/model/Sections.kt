/*
 * Gson-mapped list of sections, split into app-link targets and a Programs bundle that carries the
 * row and page limits.
 */
package au.com.obvelix.pubapps.audio.podcasts.sections.model

import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Programs

import com.google.gson.annotations.SerializedName

import unnamed.ScrollTarget

data class Sections(

    @SerializedName("maxEpisodesPerRow")
    internal val maxRowLimit: Int? = null,

    @SerializedName("episodesPageSize")
    internal val paginationLimit: Int? = null,

    @SerializedName("sections")
    internal val sections: List<Section>? = null
) {

    val appLink: List<ScrollTarget>?
        get() = sections?.mapNotNull { it.appLink }

    val programs: Programs
        get() {
            val allPrograms = sections?.mapNotNull { it.program }
            // Programs whose isPodcast is false go to previews and the rest go to items; with a
            // null sections list both stay null, but Programs is still built.
            val previews = allPrograms?.filter { !it.isPodcast }
            val items = allPrograms?.filter { it.isPodcast }
            return Programs(maxRowLimit, paginationLimit, items, previews)
        }
}
