package unnamed

import android.content.Context

/**
 * The application context for code that has no context of its own; null until the app sets it
 * (AnalyticsUtility does, at start-up).
 */
object AppContext {
    @Volatile
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun get(): Context? = context
}
