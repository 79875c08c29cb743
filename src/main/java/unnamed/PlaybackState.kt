package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry

/**
 * The player sheet: the entry it shows, how far the sheet is expanded (0 for the mini player, 1
 * for the full player), and the time left on the sleep timer, when one runs.
 */
data class PlaybackState(
    val entry: MediaEntry,
    val speed: Float = 0f,
    val positionMs: Long? = null,
) : UiState
