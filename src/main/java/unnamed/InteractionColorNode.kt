/*
 * Attaches an interaction child node only while the shape-provider composition local is non-null,
 * and removes it when that local becomes null. The child's color is resolved in order: the given
 * producer, then the provider's color, then the local color. Its alpha comes from the provider or
 * a default. delegatedNode tracks the current delegate, so repeated updates never add a second
 * one.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.ObserverModifierNode

internal class InteractionColorNode(
    private val interactionSource: InteractionSource,
    private val enabled: Boolean,
    private val radius: Float,
    private val colorProducer: ColorProducer
) : ColorModifierBase(), CompositionLocalConsumerModifierNode, ObserverModifierNode {
    /**
     * Set by createDelegate and cleared by removeDelegate; while it is non-null,
     * updateDelegateState does not create another delegate.
     */
    private var delegatedNode: DelegatableNode? = null
    override fun C1() {
        // Reading the local inside observeReads makes updateDelegateState run again whenever that
        // local changes.
        NodeObservers.observeReads(this) { this.updateDelegateState() }
    }

    override fun E2() {
        NodeObservers.observeReads(this) { this.updateDelegateState() }
    }

    private fun updateDelegateState() {
        if (NodeLocals.currentValueOf(this, ShapeLocals.localShapeProvider()) == null) {
            removeDelegate()
        } else if (delegatedNode == null) {
            createDelegate()
        }
    }

    private fun createDelegate() {
        val node = InteractionNodes.createNode(
            interactionSource, enabled, radius,
            object : ColorProducer {
                override fun a(): Long {
                    val producerColor = colorProducer.a()
                    // A producer value of 16 makes the lookup fall through to the provider's
                    // color, and after that to the local color.
                    if (producerColor != 16.toLong()) {
                        return producerColor
                    }
                    val provider =
                        (NodeLocals.currentValueOf(
                            this@InteractionColorNode,
                            ShapeLocals.localShapeProvider()
                        ) as ShapeProvider?)
                    if (provider != null && provider.color != 16.toLong()) {
                        return provider.color
                    }
                    return (NodeLocals.currentValueOf(
                        this@InteractionColorNode,
                        ColorLocals.localColor()
                    ) as ColorValue).value
                }
            }
        ) {
            val provider =
                (NodeLocals.currentValueOf(
                    this@InteractionColorNode,
                    ShapeLocals.localShapeProvider()
                ) as ShapeProvider?)
            // Uses the default alpha when the provider local is null.
            provider?.alpha ?: ShapeDefaults.defaultAlpha()
        }
        delegatedNode = delegate(node)
    }

    private fun removeDelegate() {
        delegatedNode?.let { undelegate(it) }
        delegatedNode = null
    }
}
