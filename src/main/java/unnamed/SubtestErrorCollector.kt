package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs the error and emits the cta to subscribe.
 */
internal class SubtestErrorCollector {
    /**
     * Logged before emitting, so a failed emit still leaves the error recorded.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        ErrorLogger.e(error)
        collector.emit(SubscribeCta.create())
    }
}
