/*
 * Turns any throwable from a Retrofit call into a MetroException subtype, choosing by HTTP status
 * for an HttpException and by the throwable's type otherwise.
 */
package uicomponents.core.network

import android.content.Context

import java.io.IOException

import javax.inject.Inject

import retrofit2.HttpException

class RetrofitExceptionWrapper @Inject constructor(private val context: Context) {

    private fun wrapHttpException(
        exception: HttpException,
        isAccountLocked: Boolean = false
    ) = when (exception.code()) {
        in 500..599 -> ServiceException(context, exception)
        401 -> UnauthorizedException(context, exception)
        // A 403 counts as a locked account only when the caller passes isAccountLocked; otherwise
        // it falls through to UnknownException.
        403 -> if (isAccountLocked) {
            AccountLockedException(context, exception)
        } else {
            UnknownException(context, exception)
        }
        else -> UnknownException(context, exception)
    }

    /**
     * An existing MetroException is returned unchanged, so wrapping an already wrapped error keeps
     * its first mapping.
     */
    fun wrap(t: Throwable, isAccountLocked: Boolean = false): MetroException = when (t) {
        is HttpException -> wrapHttpException(t, isAccountLocked)
        is MetroException -> t
        is IOException -> NetworkException(context, t)
        is InvalidAuthException -> UnauthorizedException(context, t)
        else -> UnknownException(context, t)
    }

    fun wrap(message: String?): UnknownException {
        return UnknownException(context, Exception(message))
    }
}
