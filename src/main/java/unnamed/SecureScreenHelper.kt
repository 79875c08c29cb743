package unnamed

import android.content.Context

/** Whether the app's screens may be captured: kept in the app's settings for its activities to apply. */
class SecureScreenHelper(context: Context) {
    private val prefs = context.getSharedPreferences("secure_screen", Context.MODE_PRIVATE)

    fun setEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("enabled", enabled).apply()
    }
}
