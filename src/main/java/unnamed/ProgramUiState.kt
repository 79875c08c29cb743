/*
 * Immutable program screen state where every field has a default, so ProgramUiState() means no
 * program, no error, not loading more and refresh allowed.
 */
package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.podcasts.models.Program

data class ProgramUiState(
    val errMsg: String? = null,
    val snackbarData: ErrorState? = null,
    val program: Program? = null,
    val errTitle: String? = null,
    val isLoadingMore: Boolean = false,
    val canRefresh: Boolean = true,
) : UiState
