// Stand-in for the ad SDK's logger (the SDK is not served): it writes to Android's log.
package tv.melsadex.sdk.utils.logger

import android.util.Log

object MelsadexLog {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
