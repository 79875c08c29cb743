/*
 * Fallback MetroException for unmapped errors, using the error_unknown message id.
 */
package uicomponents.core.network

import android.content.Context

import unnamed.StringResourceIds

class UnknownException(
    context: Context,
    exception: Throwable
) : MetroException(
    context = context,
    userMessageId = StringResourceIds.error_unknown,
    underlying = exception
)
