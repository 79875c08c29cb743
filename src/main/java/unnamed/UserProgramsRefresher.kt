/*
 * Without a user id, loads a null program and stops. Otherwise it checks each catalog emission
 * with UserProgramsCollector, then loads the user's program and schedules a refresh.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class UserProgramsRefresher(
    private val userId: String?,
    private val viewModel: PodcastsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (userId.isNullOrBlank()) {
            viewModel.loadProgram(null)
            return
        }
        val flow = viewModel.repository.loadCatalog(true)
        // loadProgram and scheduleRefresh run only after this flow completes.
        flow.collectLatest { programs ->
            UserProgramsCollector(viewModel, userId).invoke(programs)
        }
        viewModel.loadProgram(userId)
        viewModel.scheduleRefresh()
    }
}
