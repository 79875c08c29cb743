package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The podcasts tab: the rows of programs, the listener's featured playlist above them, a title
 * shown in place of the rows when there is nothing to list, and an error to report.
 */
data class PodcastsUiState(
    val title: String? = null,
    val error: ErrorState? = null,
    val program: Program? = null,
    val rows: ImmutableList<ProgramGroup> = persistentListOf(),
) : UiState
