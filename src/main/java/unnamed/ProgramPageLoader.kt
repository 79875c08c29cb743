/*
 * Loads podcast programs from the repository. ProgramPageLoader takes a first fetch result:
 * curated or failed results go straight to handleProgramResult, while a successful uncurated one
 * starts a second getProgram call whose emissions are all handled, with collectLatest cancelling
 * work on an older emission when a newer one arrives. ProgramRowLoader fills one program row's
 * state flow and records in a shared AtomicReference whether a non-curated program came from local
 * storage.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

internal class ProgramPageLoader(
    private val curated: Boolean,
    private val viewModel: ProgramPlayerViewModel,
    private val appLink: String?,
    private val manually: Boolean,
    private val onRefreshing: (Boolean) -> Unit,
    private val paginationLimit: Int,
    private val programId: String
) : suspend (FetchResult) -> Unit {

    override suspend fun invoke(result: FetchResult) {
        if (curated) {
            viewModel.handleProgramResult(
                result = result,
                appLink = appLink,
                manually = manually,
                curated = curated,
                onRefreshing = onRefreshing
            )
        } else {
            val (data, _) = result.getOrNull() ?: run {
                viewModel.handleProgramResult(
                    result = result,
                    appLink = appLink,
                    manually = manually,
                    curated = curated,
                    onRefreshing = onRefreshing
                )
                return
            }
            // The program's own page size wins when it is larger than the requested limit
            val program = data as Program?
            val nextLimit = program?.options?.pageSize?.takeIf { it > paginationLimit } ?: paginationLimit

            // For example, paginationLimit 20 with a program pageSize of 50 requests 50, while a
            // pageSize of 10 or no options requests 20; preferLocal is false here because this
            // branch runs only when curated is false.
            viewModel.repository.getProgram(
                query = programId,
                pageSize = nextLimit,
                preferLocal = curated
            ).collectLatest { result ->
                viewModel.handleProgramResult(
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

internal class ProgramRowLoader(
    private val viewModel: PodcastsViewModel,
    private val program: Program,
    private val refresh: Boolean,
    private val maxLimits: Int,
    private val curatedId: String,
    private val fromLocal: AtomicReference<Boolean?>
) {
    suspend fun load(): Program? {
        val flow = viewModel.getProgramState(program)
        // An explicit refresh, or a state with no episodes yet, goes to the repository; otherwise
        // the held program is returned without a fetch.
        if (!refresh && !flow.value?.episodes.isNullOrEmpty()) {
            return flow.value
        }
        val options = program.options
        // A pageSize of zero or less, or missing options, falls back to maxLimits; for example,
        // pageSize 0 with maxLimits 30 requests 30.
        val pageSize = options?.takeIf { it.pageSize > 0 }?.let { it.pageSize }
            ?: maxLimits
        val flowResult = viewModel.repository.getProgram(
            query = program.id,
            pageSize = pageSize,
            preferLocal = false
        ).let { it.first() }
        var result: Program? = null
        if (flowResult is FetchResult.FlowSuccess) {
            val success = flowResult
            val program1: Program? = success.data as Program?
            // Only programs other than the curated one mark the load as local
            if (!curatedId.equals(program1?.id, ignoreCase = true)) {
                // The flag is sticky: once true it stays true, so after several rows it tells
                // whether any of them was served locally.
                fromLocal.set(fromLocal.get() == true || success.isLocal)
            }
            val loaded: Program? = success.data as Program?
            result = loaded?.applyOptions(maxLimits)
        }
        // On a failed fetch the input program is stored and returned unchanged.
        val program1 = result ?: program
        flow.value = program1
        return program1
    }
}
