package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource

import kotlinx.coroutines.CoroutineScope

/**
 * Job that listens to an [interactionSource] and manages [interactions].
 *
 * @param interactionSource The source of interactions
 * @param interactions The list to manage
 */
internal class ObserveInteractionsJob(
    private val interactionSource: MutableInteractionSource,
    private val interactions: MutableInteractionList
) : suspend (CoroutineScope) -> Unit {

    /**
     * The collect call suspends until the interaction flow completes or the calling scope is
     * cancelled, so this job runs for as long as that scope does.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        interactionSource.interactions.collect(InteractionCollector(interactions))
    }
}
