/*
 * Provides a flow body that fetches one value from a local or a remote source and falls back to
 * the other, emitting a single FetchResult. Success carries the value with a flag that is true for
 * local data, and failure carries the last error seen.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class FetchWithFallbackFlow(
    private val preferLocal: Boolean,
    private val localFetch: suspend () -> Any?,
    private val remoteFetch: suspend () -> Any?,
    private val cacheToLocal: suspend (Any) -> Unit
) : suspend (FlowCollector<FetchResult>) -> Unit {

    // Tries each source in turn; the first non-null result is emitted, remote results are cached locally first.
    override suspend fun invoke(collector: FlowCollector<FetchResult>) {
        // With preferLocal false, remote is tried first and local serves as the fallback.
        val fetchOrder = if (preferLocal)
            listOf(localFetch to true, remoteFetch to false)
        else
            listOf(remoteFetch to false, localFetch to true)

        var lastError: Exception? = null
        for ((fetcher, isLocal) in fetchOrder) {
            try {
                val result = fetcher()
                if (result != null) {
                    // If caching throws, the error is recorded and the next source is tried.
                    if (!isLocal) cacheToLocal(result)
                    try {
                        collector.emit(FetchResult.FlowSuccess(result, isLocal))
                    } catch (e: CancellationException) {
                        // Downstream cancelled: stop without trying the remaining sources.
                    }
                    return
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so it is neither recorded nor reported as a fetch
                // error.
                if (e is CancellationException) throw e
                lastError = e
                ErrorReporter.report(e)
            }
        }
        // This is reached when every source returned null or threw, with NoSuchElementException
        // used when nothing threw.
        collector.emit(FetchResults.failure(lastError ?: NoSuchElementException()))
    }
}
