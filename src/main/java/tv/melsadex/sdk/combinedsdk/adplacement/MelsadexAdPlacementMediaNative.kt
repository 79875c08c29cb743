/*
 * Wraps a native SDK placement. Instead of returning a view, it returns a function through which
 * the caller hands over its NativeAdView. loadAd sends LOADED, starts the request with this object
 * as both listeners, and returns that function, which stores the view weakly. An ad and a view can
 * arrive in either order. onAdReceived keeps the ad and binds it only if a view is already stored.
 * Other SDK callbacks are passed to the delegate as event names.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.content.Context
import java.lang.ref.WeakReference

import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.NativeAd
import tv.melsadex.sdk.NativeAdListener
import tv.melsadex.sdk.NativeAdPlacement
import tv.melsadex.sdk.MelsadexSDK
import tv.melsadex.sdk.VideoPlaybackListener
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaNativeConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.renderer.NativeAdView

class MelsadexAdPlacementMediaNative @Throws(InterruptedException::class) constructor(
    context: Context,
    val config: MelsadexAdPlacementMediaNativeConfig,
    val delegate: MelsadexAdPlacementEventsDelegate?
) : MelsadexAdPlacement<MelsadexAdPlacementMediaNativeConfig, (NativeAdView) -> Unit>, NativeAdListener, VideoPlaybackListener {

    /**
     * mediaScale from the config is fixed when the placement is created.
     */
    private val placement: NativeAdPlacement = MelsadexSDK.createNativePlacement(context, config.pid, AdPlacementSettings(mediaScale = config.mediaScale))
    /**
     * The last ad received is kept so that clean can release it.
     */
    private var nativeAd: NativeAd? = null
    /**
     * The view is held weakly so this object does not keep it alive. This is null until the
     * returned function runs, and get() returns null once the view has been collected.
     */
    private var nativeAdView: WeakReference<NativeAdView>? = null

    override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
        // If no view is stored yet, the tracker view is not attached anywhere.
        nativeAdView?.get()?.addView(trackerView)
    }

    fun clean() {
        nativeAd?.clean()
    }

    override fun loadAd(): (NativeAdView) -> Unit {
        // LOADED is sent before the request starts, whatever the request's outcome.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.LOADED, null)
        placement.requestAd(
            AdRequestSettings(
                config.articleUrl?.toString().orEmpty()
            ), this, this
        )
        // Each call replaces the stored view. The function does not bind an ad that was already
        // received.
        return { adView ->
            nativeAdView = WeakReference(adView)
        }
    }

    override fun onAdReceived(nativeAd: NativeAd) {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.READY, null)
        this.nativeAd = nativeAd
        // Without a stored view, the ad is only kept in nativeAd, and nothing in this class binds
        // it later.
        nativeAdView?.get()?.bind(nativeAd)
    }

    override fun onAdError(code: Int, description: String) {
        // The reason is the code and description joined by a space, which matches the in-read
        // placement.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("reason" to "$code $description"))
    }

    override fun onAdClicked() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, null)
    }

    override fun onFailToReceiveAd(failReason: String) {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("reason" to failReason))
    }

    override fun onAudioStart() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.START_PLAY_AUDIO, null)
    }

    override fun onAudioStop() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.STOP_PLAY_AUDIO, null)
    }

    override fun onVideoPause() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.PAUSE, null)
    }

    override fun onVideoPlay() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.PLAY, null)
    }

    override fun onVideoComplete() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.COMPLETE, null)
    }

    override fun onAdImpression() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.VIEWED, null)
    }
}
