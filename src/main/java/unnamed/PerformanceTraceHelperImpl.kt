package unnamed

import uicomponents.common.utils.PerformanceTraceCallback
import uicomponents.common.utils.PerformanceTraceHelper

/**
 * The screens' trace helper: hands each start and stop, by name, to the tracer behind it.
 */
class PerformanceTraceHelperImpl(private val callback: PerformanceTraceCallback) : PerformanceTraceHelper {
    override fun startTrace(traceName: String) = callback.onTraceStart(traceName)

    override fun stopTrace(traceName: String) = callback.onTraceStop(traceName)
}
