/*
 * Forwards info-level messages to Android's Log under the caller's tag.
 */
package unnamed

import android.util.Log

abstract class AppLogger2 {
    companion object {
        fun info(tag: String, message: String) {
            Log.i(tag, message)
        }
    }
}
