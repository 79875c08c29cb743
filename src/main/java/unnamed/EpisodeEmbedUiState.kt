/*
 * Holds an embedded episode's UI state: the loaded episode or an error message.
 */
package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.podcasts.models.Episode

/**
 * Both fields default to null.
 */
data class EpisodeEmbedUiState(
    val episode: Episode? = null,
    val error: String? = null,
) : UiState
