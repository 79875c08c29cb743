/*
 * Applies a fetched episodes result to the player state: on success it merges the episodes into
 * the program and clears any snackbar, otherwise it shows a retry error with the no-network
 * message.
 */
package unnamed

import au.com.obvelix.pubapps.audio.R
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program

internal class EpisodesResultHandler(
    private val viewModel: ProgramPlayerViewModel,
    private val program: Program
) : suspend (FetchResult) -> Unit {

    override suspend fun invoke(result: FetchResult) {
        // A failed result, a null payload or a null first element all lead to the error branch.
        val episodes = result.getOrNull()?.first as Episodes?
        if (episodes != null) {
            viewModel.updateState {
                copy(
                    program = viewModel.appendEpisodes(this@EpisodesResultHandler.program, episodes) ?: this@EpisodesResultHandler.program,
                    snackbarData = null
                )
            }
        } else {
            viewModel.updateState {
                copy(
                    snackbarData = ErrorState.Retry(
                        viewModel.resDelegate.getString(R.string.no_network_error)
                    )
                )
            }
        }
    }
}
