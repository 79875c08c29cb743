package unnamed

import android.content.Context

/** The masthead that the newsstand's reading sessions are counted under. */
object SessionTracker {
    var mastheadCode: String? = null

    fun setMastheadId(context: Context, id: Int) {
        context.getSharedPreferences("session_tracker", Context.MODE_PRIVATE).edit().putInt("masthead_id", id).apply()
    }
}
