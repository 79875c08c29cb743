package unnamed

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that adds and removes incoming [Interaction]s to and from an
 * [MutableInteractionList]
 *
 * @param interactions The [MutableInteractionList] used to track interactions received from the
 * [FlowCollector]
 */
internal class InteractionCollector(
    private val interactions: MutableInteractionList
) : FlowCollector<Interaction> {
    /**
     * Each value the flow emits is passed straight to handleInteraction, in the order it arrives.
     */
    override suspend fun emit(value: Interaction) = handleInteraction(value)

    /**
     * Adds press and drag start interactions and removes the start interaction that a
     * matching end interaction refers to.
     */
    suspend fun handleInteraction(
        interaction: Interaction
    ) {
        // Only start events are added; an end event removes the start it points to, so the list
        // holds just ongoing presses and drags. Any other interaction type matches no branch and
        // leaves the list as it is. An end event whose start is not in the list has nothing to
        // remove.
        when (interaction) {
            is PressInteraction.Press -> interactions.add(interaction)
            is PressInteraction.c -> interactions.remove(interaction.a())
            is PressInteraction.a_2 -> interactions.remove(interaction.a())
            is DragInteraction.Start -> interactions.add(interaction)
            is DragInteraction.c -> interactions.remove(interaction.a())
            is DragInteraction.a_2 -> interactions.remove(interaction.a())
        }
    }
}
