/*
 * Reports any headline refresh error with a fixed message and ignores the passed collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class HeadlineErrorLogger {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        ErrorReporter.report(error, "Unable to refresh headlines")
    }
}
