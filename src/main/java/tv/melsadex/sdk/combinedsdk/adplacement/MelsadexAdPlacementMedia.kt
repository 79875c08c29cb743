/*
 * Wraps an in-read SDK placement so that it can be shown as a combined-SDK placement inside a
 * FrameLayout container. loadAd starts the request, passing this object as both the ad listener
 * and the playback listener. It returns the container at once, and the container stays empty until
 * onAdReceived binds the ad and sizes the container. Playback, impression, click, close and
 * failure callbacks are passed to the optional delegate as event names. Fullscreen changes are
 * only logged.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.content.Context
import android.widget.FrameLayout

import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdRatio
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.InReadAd
import tv.melsadex.sdk.InReadAdModelListener
import tv.melsadex.sdk.InReadAdPlacement
import tv.melsadex.sdk.MelsadexSDK
import tv.melsadex.sdk.VideoPlaybackListener
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.renderer.InReadAdView
import tv.melsadex.sdk.utils.logger.MelsadexLog

class MelsadexAdPlacementMedia @Throws(InterruptedException::class) constructor(
    context: Context,
    val config: MelsadexAdPlacementMediaConfig,
    private val delegate: MelsadexAdPlacementEventsDelegate?
) : MelsadexAdPlacement<MelsadexAdPlacementMediaConfig, FrameLayout>, InReadAdModelListener, VideoPlaybackListener {

    /**
     * The container holds the InReadAdView that bind and clean act on, and any tracker views are
     * added beside it.
     */
    private val contentView = MelsadexAdPlacementContainerView(context, placementView = InReadAdView(context))
    /**
     * The SDK placement is created once, during construction, from config.pid, and each loadAd
     * call reuses it.
     */
    private val placement: InReadAdPlacement = MelsadexSDK.createInReadPlacement(context, config.pid)

    override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
        contentView.addView(trackerView)
    }

    fun clean() {
        contentView.placementView.clean()
    }

    override fun loadAd(): FrameLayout {
        // When articleUrl is null, the request gets an empty string as its URL.
        placement.requestAd(
            AdRequestSettings(
                config.articleUrl?.toString().orEmpty(),
                config.enableValidationTool
            ), this, this
        )
        // The container is returned before any ad arrives, so the caller should expect it to be
        // empty and unsized until onAdReceived runs.
        return contentView
    }

    override fun onAdCollapsedFromFullscreen() {
        MelsadexLog.d("MelsadexAdPlacementMedia", "onAdCollapsedFromFullscreen")
    }

    override fun onAdExpandedToFullscreen() {
        MelsadexLog.d("MelsadexAdPlacementMedia", "onAdExpandedToFullscreen")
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

    override fun onAdClicked() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, null)
    }

    override fun onAdReceived(ad: InReadAd, adRatio: AdRatio) {
        // READY is sent before bind, so a delegate that reacts to READY sees a view that does not
        // yet hold the ad.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.READY, null)
        contentView.placementView.bind(ad)
        resize(contentView, adRatio = adRatio)
    }

    private fun resize(container: MelsadexAdPlacementContainerView<InReadAdView>, adRatio: AdRatio) {
        // The height comes from the container's measured width, which is 0 before the first layout
        // pass. Assigning layoutParams again, instead of only changing them, makes the view
        // request a new layout.
        container.layoutParams = container.layoutParams.also { lp ->
            lp.height = adRatio.calculateHeight(container.measuredWidth)
        }
        // The delegate gets the AdRatio itself under the key "adRatio", not the height in pixels.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.HEIGHT_UPDATED, mapOf("adRatio" to adRatio))
    }

    override fun onAdError(code: Int, description: String) {
        // Code and description are joined with a space, so code 404 with "Not found" gives the
        // reason "404 Not found".
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("reason" to "$code $description"))
    }

    override fun onAdClosed() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLOSED, null)
    }

    override fun onFailToReceiveAd(failReason: String) {
        // This reports the same FAILED event as onAdError, so the delegate can tell the two apart
        // only by the reason text.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("reason" to failReason))
    }

    override fun onAdRatioUpdate(adRatio: AdRatio) {
        // A ratio change repeats the same sizing step and sends HEIGHT_UPDATED again.
        resize(contentView, adRatio = adRatio)
    }
}
