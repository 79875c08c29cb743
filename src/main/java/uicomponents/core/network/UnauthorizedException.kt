/*
 * Reports a 401 or failed authentication as a MetroException with the invalid_credentials_error
 * message id.
 */
package uicomponents.core.network

import android.content.Context

import unnamed.StringResourceIds

class UnauthorizedException(
    context: Context,
    exception: Throwable
) : MetroException(
    context = context,
    userMessageId = StringResourceIds.invalid_credentials_error,
    underlying = exception
)
