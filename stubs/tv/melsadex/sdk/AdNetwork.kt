// Stand-in for the ad SDK's in-read and native ad network (an ad service, not rebuilt here): placements are
// created as the app asks, and every ad request is answered, on the main thread, that no ad could be had (a native
// placement keeps its last request's settings).
package tv.melsadex.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import tv.melsadex.sdk.renderer.MediaScale

object MelsadexSDK {
    fun createInReadPlacement(context: Context, pid: Int): InReadAdPlacement = InReadAdPlacement(pid)

    fun createNativePlacement(context: Context, pid: Int, settings: AdPlacementSettings): NativeAdPlacement =
        NativeAdPlacement(pid, settings)
}

class AdPlacementSettings(val mediaScale: MediaScale? = null)

class AdRequestSettings(val pageUrl: String, val enableValidationTool: Boolean = false)

/** The width to height ratio of an ad. */
class AdRatio(private val width: Int, private val height: Int) {
    fun calculateHeight(forWidth: Int): Int = if (width <= 0) 0 else forWidth * height / width
}

class AdOpportunityTrackerView(context: Context) : View(context)

class InReadAd

class NativeAd {
    fun clean() {}
}

interface VideoPlaybackListener {
    fun onAudioStart()
    fun onAudioStop()
    fun onVideoPause()
    fun onVideoPlay()
    fun onVideoComplete()
}

interface InReadAdModelListener {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)
    fun onAdReceived(ad: InReadAd, adRatio: AdRatio)
    fun onAdRatioUpdate(adRatio: AdRatio)
    fun onAdImpression()
    fun onAdClicked()
    fun onAdClosed()
    fun onAdError(code: Int, description: String)
    fun onFailToReceiveAd(failReason: String)
    fun onAdExpandedToFullscreen()
    fun onAdCollapsedFromFullscreen()
}

interface NativeAdListener {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)
    fun onAdReceived(nativeAd: NativeAd)
    fun onAdImpression()
    fun onAdClicked()
    fun onAdError(code: Int, description: String)
    fun onFailToReceiveAd(failReason: String)
}

private const val NO_AD = "no ad network here"

class InReadAdPlacement internal constructor(val pid: Int) {
    fun requestAd(settings: AdRequestSettings, listener: InReadAdModelListener, playback: VideoPlaybackListener) {
        Handler(Looper.getMainLooper()).post { listener.onFailToReceiveAd(NO_AD) }
    }
}

class NativeAdPlacement internal constructor(val pid: Int, val settings: AdPlacementSettings) {
    /** The settings of the last ad request, as the ad network would have got them. */
    var requestSettings: AdRequestSettings? = null
        private set

    fun requestAd(settings: AdRequestSettings, listener: NativeAdListener, playback: VideoPlaybackListener) {
        requestSettings = settings
        Handler(Looper.getMainLooper()).post { listener.onFailToReceiveAd(NO_AD) }
    }
}
