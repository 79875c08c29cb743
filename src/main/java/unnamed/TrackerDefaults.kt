package unnamed

import android.content.Context

/** Keeps when the newsstand's reading session started and how long the last one lasted. */
object TrackerDefaults {
    private fun prefs(context: Context) = context.getSharedPreferences("tracker_defaults", Context.MODE_PRIVATE)

    fun sessionStarted(context: Context) {
        prefs(context).edit().putLong("session_start", System.currentTimeMillis()).apply()
    }

    fun sessionEnded(context: Context) {
        val prefs = prefs(context)
        val start = prefs.getLong("session_start", 0)
        if (start > 0) {
            prefs.edit().putLong("last_session_ms", System.currentTimeMillis() - start).remove("session_start").apply()
        }
    }
}
