/*
 * Runs the fragment's observeGlobalEvents extension in whatever coroutine scope this function is
 * invoked with.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** Delegates to MoreFragment.observeGlobalEvents(scope). */
internal class ObserveScopeCollector(
    private val moreFragment: MoreFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(moreFragment) { scope.observeGlobalEvents() }
    }
}
