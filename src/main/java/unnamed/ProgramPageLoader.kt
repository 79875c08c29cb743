package unnamed

import kotlinx.coroutines.flow.collectLatest

/**
 * Applies a fetched program result, and for non-curated programs fetches again with a page size no
 * smaller than the requested limit.
 */
internal class ProgramPageLoader(
    private val curated: Boolean,
    private val viewModel: ProgramPlayerViewModel,
    private val appLink: String,
    private val manually: Boolean,
    private val onRefreshing: (Boolean) -> Unit,
    private val paginationLimit: Int,
    private val programId: String
) : suspend (FetchResult) -> Unit {

    override suspend fun invoke(result: FetchResult) {
        // Curated results skip the follow-up fetch and are applied directly.
        if (curated) {
            viewModel.applyResultFor(
                result = result,
                appLink = appLink,
                manually = manually,
                curated = curated,
                onRefreshing = onRefreshing
            )
        } else {
            // A result that cannot be split into program and episodes is applied as it is and
            // nothing more is fetched.
            val (program, _) = result.split() ?: run {
                viewModel.applyResultFor(
                    result = result,
                    appLink = appLink,
                    manually = manually,
                    curated = curated,
                    onRefreshing = onRefreshing
                )
                return
            }
            // The program's own page size wins when it is larger than the requested limit
            val nextLimit = program?.options?.pageSize?.takeIf { it > paginationLimit } ?: paginationLimit

            // appLink is passed as null here, so this follow-up fetch goes by programId alone;
            // collectLatest drops the apply of an older emission when a newer one arrives.
            viewModel.repository.getProgram(
                programId = programId,
                appLink = null,
                limit = nextLimit,
                curated = curated
            ).collectLatest { result ->
                viewModel.applyResultFor(
                    result = result,
                    appLink = appLink,
                    manually = manually,
                    curated = curated,
                    onRefreshing = onRefreshing
                )
            }
        }
    }
}
