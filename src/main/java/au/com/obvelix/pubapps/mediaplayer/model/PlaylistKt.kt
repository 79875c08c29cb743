/*
 * Converts between the player library's MediaItem and MediaEntry in both directions.
 */
@file:JvmName("PlaylistKt")

package au.com.obvelix.pubapps.mediaplayer.model

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

/**
 * Missing title, URI and description become empty; start position is 0, not read back from extras.
 */
val MediaItem.mediaEntry: MediaEntry get() = MediaEntry(
        mediaId,
        mediaMetadata.title?.toString() ?: "",
        localConfiguration?.uri?.toString() ?: "",
        mediaMetadata.description?.toString() ?: "",
        mediaMetadata.artworkUri?.toString(),
        0,
        mediaMetadata.extras,
)

val MediaEntry.mediaItem: MediaItem get() {
    return MediaItem.Builder()
            .setMediaId(id.takeIf { it.isNotBlank() } ?: mediaUrl)
            .setUri(mediaUrl)
            .setMediaMetadata(MediaMetadata.Builder()
                    .setTitle(title)
                    .setIsBrowsable(false)
                    .setIsPlayable(true)
                    .apply {
                        setDescription(description ?: "")
                        thumbnailUrl?.takeIf { it.isNotBlank() }?.also {
                            setArtworkUri(Uri.parse(it))
                        }
                    }
                    .setExtras(payload)
                    .build())
            .build()
}
