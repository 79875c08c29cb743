/*
 * Holds a page of episode edges together with paging info. entities unwraps the edges in order and
 * skips any node whose episode is null.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

class Episodes(
    @SerializedName("edges")
    internal val edges: List<EpisodeNode>,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo?
) {
    /**
     * A new list is built on every access.
     */
    val entities: List<Episode> get() {
        val list = mutableListOf<Episode>()
        for (node in edges) {
            node.episode?.let { list.add(it) }
        }
        return list
    }
}
