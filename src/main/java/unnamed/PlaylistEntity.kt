/*
 * Playlist record for Room, keyed by its string id.
 */
package unnamed

import androidx.room.PrimaryKey

data class PlaylistEntity(
    @PrimaryKey val id: String,
    val name: String,
    val modified: String?,
    val created: String?,
    val userId: String?,
    val curated: Boolean,
    val category: String,
    val position: Int,
    val options: String,
) {
  companion object
}
