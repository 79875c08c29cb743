/*
 * Pairs a playlist name with its ordered list of media entries.
 */
package au.com.obvelix.pubapps.mediaplayer.model

data class Playlist(val name: String, val playlist: List<MediaEntry>)
