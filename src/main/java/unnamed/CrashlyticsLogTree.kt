package unnamed

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import uicomponents.core.network.NetworkException
import uicomponents.core.network.NetworkUnavailableException

/**
 * A logging implementation which forwards info-and-above logs to Crashlytics.
 * Exceptions other than network failures are recorded; messages without an
 * exception are added to the Crashlytics log.
 */
class CrashlyticsLogTree : Timber.Tree() {

    companion object {

    }

    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        // Drops anything below INFO.
        if (priority < Log.INFO) return
        // Custom keys are overwritten on every call, so they hold only the latest entry.
        crashlytics.setCustomKey("priority", priority)
        crashlytics.setCustomKey("tag", tag ?: "")
        crashlytics.setCustomKey("message", message)
        // Network exceptions are neither recorded nor logged, since the log line is written only
        // when there is no throwable.
        when {
            throwable == null -> crashlytics.log(StringBuilder().append(tag).append(" - ").append(message).toString())
            throwable !is NetworkException && throwable !is NetworkUnavailableException -> {
                crashlytics.recordException(throwable)
            }
        }
    }
}
