/*
 * Podcast record keyed by a Room primary-key id, with display text, integer order and position,
 * and nullable links; the empty companion lets extensions attach to it.
 */
package unnamed

import androidx.room.PrimaryKey

data class PodcastEntity(
    @PrimaryKey val id: String,
    val name: String,
    val order: Int,
    val author: String?,
    val imageUrl: String?,
    val descriptionHtml: String?,
    val modified: String?,
    val sponsorName: String?,
    val sponsorUrl: String?,
    val category: String,
    val position: Int,
    val options: String,
    val slug: String?,
) {
    companion object
}
