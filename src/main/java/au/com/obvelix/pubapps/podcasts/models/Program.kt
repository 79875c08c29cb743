/*
 * Holds one podcast or playlist as read by Gson, exposing read-only views over internal mutable
 * fields. Episodes sit inside nodes and are reached through episodes and pageInfo. applyOptions
 * rewrites nodes in place: it drops expired episodes, then caps each podcast's episodes, then caps
 * the total.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class Program(
    @SerializedName(value = "externalId", alternate = ["podcastID"])
    internal var podcastId: String? = null,
    @SerializedName("playlistID") internal var playlistId: String? = null,
    @SerializedName("name") internal var named: String = "",
    @SerializedName("itemOrder") internal var _order: Int = 0,
    @SerializedName("archive") val archive: Boolean = false,
    @SerializedName("author") val author: String? = null,
    @SerializedName("descriptionHtml") val descriptionHtml: String? = null,
    @SerializedName("dates") val dates: Dates? = null,
    @SerializedName("sponsor") val sponsor: Sponsor? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("episodesConnection") internal var nodes: Episodes? = null,
    @SerializedName("image") internal val imageUrls: Urls? = null,
    @SerializedName("category") internal var _category: String? = null,
    @SerializedName("position") internal var _position: Int? = null,
    @SerializedName("options") internal var _options: Options? = null
) {
    constructor(id: String, name: String) : this(podcastId = id, named = name)

    var curated: Boolean = false
        internal set
    var userId: String? = null
        internal set

    val order: Int
        get() = _order

    val category: String?
        get() = _category

    val position: Int?
        get() = _position

    val options: Options?
        get() = _options

    val name: String
        get() = named

    /**
     * Prefers podcastId, then playlistId, and yields an empty string when both are null.
     */
    val id: String
        get() = podcastId ?: playlistId ?: ""

    val episodes: List<Episode>
        get() = nodes?.entities ?: emptyList()

    val imageUrl: String?
        get() = imageUrls?.image

    val pageInfo: PageInfo?
        get() = nodes?.pageInfo

    /**
     * True if this program is a podcast, false if it's strictly a playlist.
     */
    val isPodcast: Boolean
        get() = playlistId.isNullOrEmpty()

    /**
     * Apply various restrictions based on the curation options.  The provided [limit], when
     * positive, caps the total number of episodes kept.
     */
    fun applyOptions(limit: Int? = null): Program {
        // With no options, the episodes stay untouched and the same instance comes back.
        val options = options ?: return this
        val expiryTimeMs = System.currentTimeMillis()
        var ms = options.expiryMs

        var unfiltered = episodes
        // An episode is kept if it was last published within ms of now, so ms = 86_400_000 keeps
        // the past day. A missing date counts as time 0, so that episode is almost always dropped.
        if (ms != null && ms > 0) {
            unfiltered = unfiltered.filter {
                val t = it.dates?.getLastPublished()?.time ?: 0L
                (expiryTimeMs - t) <= ms
            }
        }

        val podLimit = options.limit
        // Groups keep the order in which each podcastId first appears. Episodes whose podcastId is
        // null form one shared group.
        val groups = unfiltered.groupBy { it.podcastId }
        val preLimitEpisodes = mutableListOf<Episode>()
        for ((_, eps) in groups) {
            // sort by newest (based on last modified, not release/publish date)
            val episodes = eps.sortedByDescending { it.dates?.getLastModified()?.time ?: 0L }
            // A podLimit of zero or less means no per-podcast cap. With podLimit 2, each podcast
            // keeps its two most recently modified episodes.
            preLimitEpisodes.addAll(if (podLimit > 0) episodes.take(podLimit) else episodes)
        }

        // The total cap takes from earlier groups first. Groups of 3 and 3 with limit 4 keep all
        // of the first group and one episode from the second.
        val finalEpisodes = if (limit != null && limit > 0) {
            preLimitEpisodes.take(limit)
        } else {
            preLimitEpisodes
        }
        val episodeNodes = finalEpisodes.map { EpisodeNode(it) }
        // Replaces nodes on this same object while keeping the old pageInfo, so the caller's
        // Program changes.
        nodes = Episodes(edges = episodeNodes, pageInfo = nodes?.pageInfo)
        return this
    }
}
