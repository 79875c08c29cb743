/*
 * Wraps any Throwable in MetroException together with the error_network_unavailable string
 * resource id.
 */
package uicomponents.core.network

import android.content.Context
import unnamed.StringResourceIds

class NetworkUnavailableException(context: Context, exception: Throwable) : MetroException(context, StringResourceIds.error_network_unavailable, exception)
