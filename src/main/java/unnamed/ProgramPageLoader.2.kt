package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.first

internal class ProgramPageLoader(
    private val viewModel: ProgramViewModel,
    private val program: Program,
    private val refresh: Boolean,
    private val maxLimits: Int,
    private val curatedId: String,
    private val fromLocal: AtomicReference<Boolean?>
) {
    suspend fun load(): Program? {
        val flow = viewModel.programStateFor(program)
        // Cached episodes short-circuit the fetch unless a refresh is forced; an empty episode
        // list always refetches.
        if (!refresh && !flow.value?.episodes.isNullOrEmpty()) {
            return flow.value
        }
        val options = program.options
        // A page size of zero or less falls back to maxLimits.
        val pageSize = options?.takeIf { it.pageSize > 0 }?.let { it.pageSize }
            ?: maxLimits
        val flowResult = viewModel.repository.getProgram(
            uuid = program.id,
            cursor = null,
            limit = pageSize,
            populateCuration = false
        ).let { it.first() }
        var result: Program? = null
        if (flowResult is FetchResult.Success) {
            val success = flowResult
            val program1: Program? = success.data
            // Only programs other than the curated one mark the load as local
            if (!curatedId.equals(program1?.id, ignoreCase = true)) {
                // The flag is sticky: once any non-curated program loads locally it stays true for
                // the batch.
                fromLocal.set(fromLocal.get() == true || success.isLocal)
            }
            val loaded: Program? = success.data
            result = loaded?.applyOptions(maxLimits)
        }
        // On failure the input program is published unchanged, so the flow never goes null here.
        val program1 = result ?: program
        flow.value = program1
        return program1
    }
}
