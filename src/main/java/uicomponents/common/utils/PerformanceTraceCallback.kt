/*
 * Callback interface told the trace name when a trace starts and stops.
 */
package uicomponents.common.utils

interface PerformanceTraceCallback {
    fun onTraceStart(traceName: String)
    fun onTraceStop(traceName: String)
}
