/*
 * Interface to start and stop a performance trace identified by name.
 */
package uicomponents.common.utils

interface PerformanceTraceHelper {
    fun startTrace(traceName: String)
    fun stopTrace(traceName: String)
}
