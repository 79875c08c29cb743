/*
 * Wraps a throwable as a MetroException that carries the account-locked error string resource.
 */
package uicomponents.core.network

import android.content.Context
import unnamed.StringResourceIds

class AccountLockedException(
    context: Context,
    exception: Throwable
) : MetroException(context, StringResourceIds.error_account_locked, exception)
