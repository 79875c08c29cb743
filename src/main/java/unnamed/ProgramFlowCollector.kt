package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.coroutines.flow.MutableStateFlow

internal class ProgramFlowCollector(
    private val flow: MutableStateFlow<Program?>
) : suspend (FetchResult<Program>) -> Unit {
    /**
     * Failed or empty results are ignored, leaving the flow's previous program in place.
     */
    override suspend fun invoke(result: FetchResult<Program>) {
        result.toResultPair()?.second?.let { program ->
            flow.value = program
        }
    }
}
