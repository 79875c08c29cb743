/*
 * Applies a fetch result to the view model. state.program becomes the program only when a plan
 * name is set and the program has episodes; otherwise it becomes null. Any uuid already in
 * programStates receives the program unconditionally.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

internal class ProgramUpdateCollector(
    private val viewModel: PodcastsViewModel,
    private val uuid: String
) {
    suspend operator fun invoke(result: FetchResult) {
        result.toResultPair()?.second?.let { program ->
            viewModel.updateState { state ->
                val signedInId = viewModel.subscription.planName
                val displayed = if (signedInId.isNullOrBlank() || program.episodes.isEmpty()) {
                    null
                } else {
                    program
                }
                state.copy(program = displayed)
            }
            viewModel.programStates[uuid]?.value = program
        }
    }
}
