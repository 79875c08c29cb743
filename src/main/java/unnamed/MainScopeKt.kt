package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Creates a scope on [Dispatchers.Main.immediate] with a [SupervisorJob].
 *
 * Falls back to [EmptyCoroutineContext] when no main dispatcher is available.
 */
fun createMainScope(): CoroutineContextScope {
    val mainDispatcher = try {
        Dispatchers.Main.immediate
    } catch (e: IllegalStateException) {
        EmptyCoroutineContext
    } catch (e: NotImplementedError) {
        EmptyCoroutineContext
    }

    // A SupervisorJob keeps one failing child from cancelling the scope or its sibling coroutines.
    return CoroutineContextScope(mainDispatcher + SupervisorJob())
}
