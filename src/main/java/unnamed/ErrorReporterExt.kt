package unnamed

import timber.log.Timber

/**
 * The reporting calls of the podcast code, logged through the same log as ErrorReporter.
 */
fun ErrorReporter.report(message: String?) = Timber.w(message.orEmpty())

fun ErrorReporter.report(error: Throwable) = Timber.w(error)

fun ErrorReporter.report(error: Throwable, message: String) = Timber.w(error, message)

fun ErrorReporter.logException(error: Throwable) = Timber.e(error)
