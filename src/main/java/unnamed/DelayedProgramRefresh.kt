/*
 * Refreshes one program by uuid after an optional delay, passing every repository emission to
 * ProgramUpdateCollector so the view model's state follows the latest data.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

internal class DelayedProgramRefresh(
    private val delayMs: Long,
    private val viewModel: PodcastsViewModel,
    private val uuid: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (delayMs > 0) delay(delayMs)
        val limit = viewModel.repository.config.maxRowLimit
        // The fetch is skipped when the plan name is null or blank; collectLatest cancels an
        // unfinished update when a newer result arrives.
        viewModel.repository.takeIf { viewModel.subscription.planName?.isNotBlank() == true }
            ?.let { repository ->
                val flow = repository.getProgram(uuid, pageSize = limit)
                flow?.collectLatest { result ->
                    ProgramUpdateCollector(viewModel, uuid).invoke(result)
                }
            }
    }
}
