package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

internal class EpisodesResultHandler(
    private val viewModel: ProgramPlayerViewModel,
    private val program: Program
) : suspend (FetchResult) -> Unit {

    /**
     * When the result holds episodes they are appended to the program and any snackbar is cleared;
     * otherwise a no-network error snackbar is shown.
     */
    override suspend fun invoke(result: FetchResult) {
        val episodes = result.split()?.component2()
        if (episodes != null) {
            viewModel.updateState {
                copy(
                    program = viewModel.appendEpisodesFor(program, episodes) ?: program,
                    snackbarData = null
                )
            }
        } else {
            viewModel.updateState {
                copy(
                    snackbarData = ErrorState(
                        viewModel.resDelegate.getString(StringRes.no_network_error)
                    )
                )
            }
        }
    }
}
