/*
 * Copies each fetch result's program into the state flow; a null pair or null program leaves the
 * flow's value unchanged.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.coroutines.flow.MutableStateFlow

internal class ProgramFlowCollector(
    private val flow: MutableStateFlow<Program?>
) : suspend (FetchResult) -> Unit {
    override suspend fun invoke(result: FetchResult) {
        result.toResultPair()?.second?.let { program ->
            flow.value = program
        }
    }
}
