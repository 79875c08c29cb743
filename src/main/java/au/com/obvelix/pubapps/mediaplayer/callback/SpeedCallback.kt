/*
 * Requires a speed text flow; click and speed-change hooks default to no-ops.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

import kotlinx.coroutines.flow.Flow

interface SpeedCallback {
    val speedState: Flow<String>
    fun onSpeedClick() {}
    fun onSpeedChanged(speed: Float) {}
}
