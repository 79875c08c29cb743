/*
 * Playlist item identified by its id alone, ignoring case, that can carry its start position in
 * Bundle extras under a private key.
 */
package au.com.obvelix.pubapps.mediaplayer.model

import android.os.Bundle

data class MediaEntry(
    val id: String,
    val title: String,
    val mediaUrl: String,
    val description: String? = null,
    val thumbnailUrl: String? = null,
    val startPosMs: Long = 0L,
    val extras: Bundle? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaEntry) return false

        // Only id counts, so entries with ids "Ab" and "aB" are equal.
        return id.equals(other.id, true)
    }

    override fun hashCode(): Int {
        var result = 0
        // Case-folds each char to match equals: "Ab" hashes to 31*97+98 = 3105.
        for (c in id) result = 31 * result + c.uppercaseChar().lowercaseChar().code
        return result
    }

    /**
     * Mutates the existing extras; without extras, builds a Bundle only for a positive start, else
     * returns null.
     */
    internal val payload: Bundle? get() {
        extras?.also {
            it.startPosMs = startPosMs
            return it
        }
        return if (0L < startPosMs) Bundle().apply { this.startPosMs = startPosMs }
            else null
    }

    companion object {
        private const val KEY_MEDIA_START_POSITION = "__media_start_position__"

        var Bundle.startPosMs: Long
            get() = getLong(KEY_MEDIA_START_POSITION, 0)
            set(value) = putLong(KEY_MEDIA_START_POSITION, value)
    }
}
