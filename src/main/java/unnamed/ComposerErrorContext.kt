/*
 * Bridges a composer to the composition and operation error-context interfaces, and as a
 * CoroutineContext element it can be placed in a context and looked up by Key.
 */
package unnamed

import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.tooling.CompositionErrorContext
import kotlin.coroutines.CoroutineContext

class ComposerErrorContext(
    private val composer: androidx.compose.runtime.c
) : CompositionErrorContext, OperationErrorContext, CoroutineContext.Element {

    // The trace is only computed when it is actually attached to the error.
    override fun a(throwable: Throwable, node: Any): Boolean =
        attachCompositionTrace(throwable) { composer.t1(node) }

    override fun b(index: Int?) =
        composer.Z0()

    override val key: CoroutineContext.Key<*>
        get() = Key

    /**
     * The companion serves as this element's context key, and its toString gives a readable name.
     */
    companion object Key : CoroutineContext.Key<ComposerErrorContext> {
        override fun toString(): String = "CompositionErrorContext"
    }
}
