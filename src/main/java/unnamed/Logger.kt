package unnamed

import timber.log.Timber

/**
 * The app's logging facade over Timber (trees are planted by LoggingUtility at start-up).
 */
object Logger {

    fun d(message: String) = Timber.d(message)

    fun log(message: String) = Timber.d(message)

    fun e(throwable: Throwable) = Timber.e(throwable)

    fun e(message: String) = Timber.e(message)

    /** Reports a handled failure with what the app was doing. */
    fun report(throwable: Throwable, message: String) = Timber.e(throwable, message)
}
