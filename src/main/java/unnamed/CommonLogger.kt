package unnamed

import timber.log.Timber

/**
 * The article screens' log: messages and errors go to the app's log (Timber).
 */
object CommonLogger {
    fun log(message: String) = Timber.i(message)

    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)
}
