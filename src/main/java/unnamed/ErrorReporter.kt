package unnamed

import timber.log.Timber

/**
 * Logs handled problems to the app's log (Timber), optionally under a tag.
 */
object ErrorReporter {

    fun log(message: String) = Timber.i(message)

    fun log(tag: String, message: String) = Timber.tag(tag).i(message)

    fun tag(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun log(message: String) = Timber.tag(tag).i(message)
    }
}
