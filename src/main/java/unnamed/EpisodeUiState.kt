/*
 * Immutable screen state for an episode: optional episode, error message text and snackbar error.
 */
package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.podcasts.models.Episode

data class EpisodeUiState(
    val episode: Episode? = null,
    val errMsg: String? = null,
    val snackbarData: ErrorState? = null
) : UiState
