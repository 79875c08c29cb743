/*
 * Ignores the uuid it receives and only schedules a view-model refresh.
 */
package unnamed

internal class RefreshResetAction(
    private val viewModel: PodcastsViewModel
) : suspend (String) -> Unit {
    override suspend fun invoke(uuid: String) {
        viewModel.scheduleRefresh()
    }
}
