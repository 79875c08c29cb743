/*
 * Wraps an IOException in MetroException together with the error_network string resource id.
 */
package uicomponents.core.network

import android.content.Context
import java.io.IOException
import unnamed.StringResourceIds

class NetworkException(context: Context, exception: IOException) : MetroException(context, StringResourceIds.error_network, exception)
