/*
 * Loads every program row concurrently in the given scope, with one ProgramRowLoader per program,
 * and waits for all of them. The result list keeps the input order, and a single failed load makes
 * awaitAll throw.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class ProgramsLoader(
    private val programs: List<Program>,
    private val viewModel: PodcastsViewModel,
    private val refresh: Boolean,
    private val maxLimits: Int,
    private val curatedId: String,
    private val fromLocal: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> List<Program?> {
    override suspend fun invoke(scope: CoroutineScope): List<Program?> =
        programs.map { program ->
            val loader = ProgramRowLoader(
                viewModel = viewModel,
                program = program,
                refresh = refresh,
                maxLimits = maxLimits,
                curatedId = curatedId,
                fromLocal = fromLocal
            )
            // async starts each load before awaitAll runs, so the loads overlap instead of running
            // one after another.
            scope.async { loader.load() }
        }.awaitAll()
}
