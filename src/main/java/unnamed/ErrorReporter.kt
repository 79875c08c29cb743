package unnamed

import timber.log.Timber

/**
 * Logs handled problems to the app's log (Timber), optionally under a tag. The stories SDK reports its
 * failures through ErrorReporter().report.
 */
object ErrorReporter {

    operator fun invoke() = this

    fun report(message: String, error: Throwable, story: Story?) =
        Timber.e(error, "%s (story %s)", message, story?.data?.id)

    fun log(message: String) = Timber.i(message)

    fun log(tag: String, message: String) = Timber.tag(tag).i(message)

    fun tag(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun log(message: String) = Timber.tag(tag).i(message)
    }
}
