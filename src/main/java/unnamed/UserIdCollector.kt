/*
 * Calls refreshSection with the pair's second value, or with an empty string when that value is
 * null.
 */
package unnamed

internal class UserIdCollector(
    private val viewModel: PodcastsViewModel
) : suspend (Pair<String, String?>) -> Unit {
    override suspend fun invoke(tuple: Pair<String, String?>) {
        viewModel.refreshSection(tuple.second.orEmpty())
    }
}
