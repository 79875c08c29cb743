package uicomponents.core.network

import android.content.Context

import androidx.annotation.StringRes

import java.io.IOException

/**
 * base class for understood network connection errors
 */
sealed class MetroException(
    context: Context,
    @StringRes userMessageId: Int,
    underlying: Throwable?,
) : IOException(
    context.getString(userMessageId), underlying
)
