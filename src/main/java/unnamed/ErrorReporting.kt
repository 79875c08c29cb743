package unnamed

import timber.log.Timber

/**
 * The app's error reporting: problems are written to the app's log (Timber).
 */
object ErrorReporting {

    @JvmField
    val ErrorReporter = Root()

    val errorReporter: Root
        get() = ErrorReporter

    class Root {
        fun report(throwable: Throwable) = Timber.e(throwable)

        fun log(message: String) = Timber.i(message)

        fun logError(message: String) = Timber.e(message)

        fun logException(throwable: Throwable, message: String) = Timber.e(throwable, message)

        fun tag(tag: String) = TaggedLogger(tag)
    }

    /** Writes to the app's log under one tag, at the level each call names. */
    class TaggedLogger(private val tag: String) {
        fun verbose(message: String) = Timber.tag(tag).v(message)

        fun debug(message: String) = Timber.tag(tag).d(message)

        fun info(message: String) = Timber.tag(tag).i(message)

        fun warn(message: String) = Timber.tag(tag).w(message)

        fun error(message: String) = Timber.tag(tag).e(message)

        fun wtf(message: String) = Timber.tag(tag).wtf(message)
    }
}
