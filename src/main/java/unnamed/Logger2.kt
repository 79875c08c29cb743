package unnamed

import timber.log.Timber

/**
 * The app's error reporting: problems are written to the app's log (Timber).
 */
object Logger2 {

    @JvmField
    val ErrorReporter = Root()

    val errorReporter: Root
        get() = ErrorReporter

    class Root {
        fun report(throwable: Throwable) = Timber.e(throwable)

        fun log(message: String) = Timber.i(message)

        fun logError(message: String) = Timber.e(message)

        fun logException(throwable: Throwable, message: String) = Timber.e(throwable, message)
    }
}
