/*
 * Marks a 5xx HTTP failure as a MetroException with the error_service message id.
 */
package uicomponents.core.network

import android.content.Context

import retrofit2.HttpException

import unnamed.StringResourceIds

class ServiceException(
    context: Context,
    exception: HttpException
) : MetroException(
    context = context,
    userMessageId = StringResourceIds.error_service,
    underlying = exception
)
