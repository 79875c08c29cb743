/*
 * Adds a required slider-state flow to loading; the seek-by-percent hook defaults to a no-op.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

import kotlinx.coroutines.flow.Flow

interface SliderCallback : LoadingCallback {
    fun onSeekPercent(percent: Float) {}

    val sliderState: Flow<Pair<String, Float>>
}
