/*
 * Reports, as a Boolean, whether a network connection is currently available.
 */
package uicomponents.core.network

interface NetworkMonitor {
    fun isConnected(): Boolean
}
