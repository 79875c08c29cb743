/*
 * Shows one Brightcove video from a TemplateVideo content item inside a reader page and reports
 * what the viewer does with it as analytics actions. setupArguments reads the autoplay flag and
 * edition id. setupViews finds the player and caption, builds an OfflineCatalog on the player's
 * event emitter and attaches a single shared listener for playback events. setupComponents then
 * looks up the content's video id in that catalog and passes the result to loadVideo, which sets a
 * still image and adds the video to the player. Lifecycle callbacks pause playback when the page
 * is hidden and release every player and catalog reference in onDestroyView; most steps catch
 * their exceptions and pass them to ReaderManager.reportError rather than throwing.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.brightcove.player.edge.OfflineCatalog
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventListener
import com.brightcove.player.model.Video
import com.brightcove.player.network.DownloadStatus
import com.brightcove.player.offline.MediaDownloadable
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.reader_sdk.fragment.BaseContentFragment
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.widget.PSBrightcoveVideoView
import java.io.Serializable

open class FragmentBrightcovePlayer : BaseContentFragment<TemplateVideo>(), ITrackableFragment {

    /**
     * Built in setupViews and read in setupComponents; stays null when there is no content, no
     * emitter or no activity, in which case no video is ever looked up.
     */
    protected open var mCatalog: OfflineCatalog? = null
    protected open var mBrightcoveVideoView: PSBrightcoveVideoView? = null
    /**
     * Read from the "arg_autoplay" argument; when true the first videoSizeKnown event starts
     * playback.
     */
    protected open var mAutoplay: Boolean = false
    /**
     * Set by the didSetVideo event; nothing in this class reads it back.
     */
    protected open var mVideoReady: Boolean = false
    protected open var mVideoSizeKnown: Boolean = false
    protected open var wasPaused: Boolean = false
    protected open var mCaption: AppCompatTextView? = null
    /**
     * Kept so onDestroyView can remove the same instance from mCatalog.
     */
    protected open var mDownloadEventListener: MediaDownloadable.DownloadEventListener? = null
    protected open var mEventEmitter: EventEmitter? = null
    protected open var mEditionGuid: String? = null

    /**
     * Read by showHideControls to choose between an immediate hide and a hide delayed by 3000 ms.
     */
    open var mControlsTimeoutEnabled = true

    /***
     * enabled/disable control timeout motion for brightcove controller

     * @param enable enables control timeout motion or not
     ***/
    open fun enableControlsTimeout(enable: Boolean) {
        try {
            mControlsTimeoutEnabled = enable
            // With enable true the controller auto-hides after 3000 ms; with false the timeout is
            // set to 0.
            mBrightcoveVideoView?.brightcoveMediaController?.setShowHideTimeout(if (enable) 3000 else 0)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_brightcove
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)

        try {
            // A null Bundle or an absent key both give false, since getBoolean defaults to false
            // for a missing key.
            mAutoplay = args?.getBoolean("arg_autoplay") ?: false
            // Null when absent; the value is later passed to the SDK's low-res and asset checks in
            // loadVideo.
            mEditionGuid = args?.getString("arg_edition_id")
        } catch (ex : Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)

        try {
            if (root != null) {
                mBrightcoveVideoView = root.findViewById(R.id.brightcove_video_view)
                mCaption = root.findViewById(R.id.image_description)

                // Event wiring is skipped when there is no content, so no catalog is built and
                // setupComponents finds no video.
                if (mBrightcoveVideoView != null) {

                    mContent?.let { content ->

                        val onVideoEvent = EventListener { event ->
                            try {
                                when (event?.type) {
                                    "videoSizeKnown" -> {
                                        mVideoSizeKnown = true
                                        // The visibility check means the view is only changed when
                                        // it is not already visible.
                                        if (mBrightcoveVideoView?.visibility != View.VISIBLE) {
                                            mBrightcoveVideoView?.visibility = View.VISIBLE
                                        }

                                        //autoplay if needed
                                        if (mAutoplay) {
                                            mBrightcoveVideoView?.start()
                                        }
                                    }
                                    "didSetVideo" -> {
                                        mVideoReady = true

                                        // Right after a video is set it is usually not playing, so
                                        // the timeout is turned off (0) to stop the controls
                                        // hiding before the user presses play.
                                        mBrightcoveVideoView?.let {
                                            if (!it.isPlaying) {
                                                enableControlsTimeout(false)
                                            }
                                        }
                                    }
                                    "didPlay" -> {
                                        // Playing resets the paused flag, turns the 3000 ms
                                        // timeout back on and asks for the controls to hide; since
                                        // the timeout is now enabled, showHideControls posts the
                                        // hide 3000 ms later.
                                        wasPaused = false
                                        enableControlsTimeout(true)
                                        showHideControls(false)
                                        trackVideo("video.play")
                                    }
                                    "didPause" -> {
                                        // This flag records that playback was paused; didPlay
                                        // clears it again.
                                        wasPaused = true
                                        enableControlsTimeout(false)
                                        trackVideo("video.pause")
                                    }
                                    "completed" -> {
                                        trackVideo("video.finish")
                                    }
                                    "didEnterFullScreen" -> {
                                        trackVideo("video.fullscreen")
                                    }
                                    "seekTo" -> {
                                        trackVideo("video.timeupdate")
                                    }
                                }
                            } catch (ex : Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                            }
                        }

                        mEventEmitter = mBrightcoveVideoView?.eventEmitter
                        mEventEmitter?.let { eventEmitter ->
                            eventEmitter.once("videoSizeKnown", onVideoEvent)
                            activity?.applicationContext?.let {
                                // The catalog shares the player's emitter, so catalog and player
                                // events travel on the same bus; the account id and policy come
                                // from the content template.
                                val builder = OfflineCatalog.Builder(it, eventEmitter, content.videoAccountId)
                                builder.setPolicy(content.videoAccountPolicy)
                                builder.setBaseURL("https://edge.api.brightcove.com/playback/v1")
                                val catalog = builder.build()
                                // Downloads are allowed on mobile data but not on metered or
                                // roaming connections.
                                catalog.apply {
                                    isMobileDownloadAllowed = true
                                    isMeteredDownloadAllowed = false
                                    isRoamingDownloadAllowed = false
                                }

                                val listener = object : MediaDownloadable.DownloadEventListener {
                                    override fun onDownloadCanceled(video: Video) {
                                    }

                                    override fun onDownloadCompleted(video: Video, status: DownloadStatus) {
                                    }

                                    override fun onDownloadDeleted(video: Video) {
                                    }

                                    override fun onDownloadFailed(video: Video, status: DownloadStatus) {
                                    }

                                    override fun onDownloadPaused(video: Video, status: DownloadStatus) {
                                    }

                                    override fun onDownloadProgress(video: Video, status: DownloadStatus) {
                                    }

                                    override fun onDownloadRequested(video: Video) {
                                    }

                                    override fun onDownloadStarted(video: Video, estimatedSize: Long, properties: MutableMap<String, Serializable>) {
                                    }
                                }

                                // The listener object is kept in a field so the exact same
                                // instance can be removed in onDestroyView.
                                catalog.addDownloadEventListener(listener)
                                mDownloadEventListener = listener
                                mCatalog = catalog
                            }
                        }


                        // The listener is added per event type on the view, while videoSizeKnown
                        // alone was attached to the emitter with once.
                        mBrightcoveVideoView?.let { videoView ->

                            videoView.addListener("didPlay", onVideoEvent)
                            videoView.addListener("didPause", onVideoEvent)
                            videoView.addListener("completed", onVideoEvent)
                            videoView.addListener("seekTo", onVideoEvent)
                            videoView.addListener("didEnterFullScreen", onVideoEvent)
                            videoView.addListener("didExitFullScreen", onVideoEvent)
                            videoView.addListener("enterFullScreen", onVideoEvent)
                            videoView.addListener("exitFullScreen", onVideoEvent)
                            videoView.addListener("didSetVideo", onVideoEvent)
                        }
                    }
                }
            }
        } catch (e : Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    /**
     * true shows the controller at once; false hides it either after 3000 ms via mUIHandler (when
     * the timeout is enabled) or immediately.
     */
    open fun showHideControls(show : Boolean) {
        try {
            if (show) {
                mBrightcoveVideoView?.brightcoveMediaController?.show()
            } else {
                if (mControlsTimeoutEnabled) {
                    // If mUIHandler is null the delayed hide is silently skipped.
                    mUIHandler?.postDelayed({
                        mBrightcoveVideoView?.brightcoveMediaController?.hide()
                    }, 3000L)
                }
                else {
                    mBrightcoveVideoView?.brightcoveMediaController?.hide()
                }
            }
        } catch (ex : Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Called from the catalog's onVideo callback; a null video or a missing player view means
     * nothing is added and no "video.loaded" action is sent.
     */
    protected open fun loadVideo(video: Video?) {
        try {
            if (mBrightcoveVideoView != null && video != null) {

                val sdk = SdkManagerInstance.getInstance()

                // The still image URI comes from the SDK's checkAsset, given the low-res decision
                // for this edition plus both the full and small image URLs; if the SDK instance is
                // null the property is set to null.
                video.properties["stillImageUri"] = sdk?.checkAsset(sdk.shouldUseLowResImages(mEditionGuid), mContent?.videoImageUrl, mContent?.videoImageUrlSmall, mEditionGuid)

                // add runs later on the view's thread, so the "video.loaded" action below is sent
                // before the video is actually in the player.
                mBrightcoveVideoView?.post {
                    mBrightcoveVideoView?.let {
                        it.add(video)
                    }
                }
                trackVideo("video.loaded")
            }
        } catch (e : Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    /**
     * Sends a CUSTOM_ACTION named by event, carrying the content plus the player's duration and
     * current position; both are null once the view has been released.
     */
    private fun trackVideo(event: String) {
        try {
            val action = Action(Action.ActionName.CUSTOM_ACTION, this::class.java.simpleName)
            action.addParam(Action.ActionParam.CUSTOM_ACTION_NAME, event)
            action.addParam(Action.ActionParam.CONTENT, mContent)
            action.addParam(Action.ActionParam.DURATION, mBrightcoveVideoView?.duration)
            action.addParam(Action.ActionParam.MEDIA_PROGRESS, mBrightcoveVideoView?.currentPosition)
            SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
        } catch (e : Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    //returns false because we dont want to decrypt
    override fun decrypt(): Boolean {
        return false
    }

    /**
     * Pauses before the base class runs its own pause handling.
     */
    override fun onPause() {
        mBrightcoveVideoView?.pause()
        super.onPause()
    }

    /**
     * Player teardown happens before super.onDestroyView while the view still exists; only
     * afterwards are the fields nulled so later callbacks find nothing to act on.
     */
    override fun onDestroyView() {

        //stop video
        mBrightcoveVideoView?.stopPlayback()
        mBrightcoveVideoView?.clear()
        mBrightcoveVideoView?.removeListeners()
        mBrightcoveVideoView?.removeAllViews()
        mBrightcoveVideoView?.brightcoveMediaController?.removeListeners()
        // The catalog listener is removed only when both the listener and the catalog were created
        // in setupViews.
        mDownloadEventListener?.let {
            mCatalog?.removeDownloadEventListener(it)
        }

        super.onDestroyView()
        mCaption = null
        mBrightcoveVideoView = null
        mEventEmitter = null
        mDownloadEventListener = null
        mCatalog = null
        Log.d(this::class.java.simpleName, "onDestroyView: ")
    }

    /**
     * Depends on setupViews having built mCatalog; if it is null the safe call skips the lookup
     * and no video is loaded.
     */
    override fun setupComponents() {
        super.setupComponents()

        try {
            mCaption?.text = mContent?.videoCaption;

            mContent?.videoId?.let {
                mCatalog?.findVideoByID(it, object : VideoListener() {
                    override fun onVideo(video: Video?) {
                        loadVideo(video)
                    }
                })
            }
        } catch (e : Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    /**
     * Only pauses a player that is currently playing; an already paused or absent player is left
     * as it is.
     */
    override fun pageNotVisible() {

        try {
            //stop video when leaving page
            if (mBrightcoveVideoView != null && mBrightcoveVideoView!!.isPlaying) {
                mBrightcoveVideoView!!.pause()
            }
        } catch (e : Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    override fun onPageViewed() {
        try {
            ReaderManagerInstance.getInstance().actionManager.notify(createPageViewedAction())

            // FirebaseCrashlytics.getInstance needs an initialised FirebaseApp, so the breadcrumb
            // is logged only when one exists.
            if (FirebaseApp.getApps(ReaderManagerInstance.getInstance().applicationContext).isNotEmpty()) {
                FirebaseCrashlytics.getInstance().log(this::class.java.simpleName + ".onPageViewed: " + mContent.id)
            }
        } catch (e : Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    /**
     * The event name sent with the content is fixed at "screen.Video.VideoView".
     */
    override fun createPageViewedAction() : Action {

        val action = Action(Action.ActionName.PAGE_VIEWED, this::class.java.simpleName)
        action.addParam(Action.ActionParam.CONTENT, mContent)
        action.addParam(Action.ActionParam.EVENT_NAME, "screen.Video.VideoView")
        return action
    }

    /**
     * Sends the page-viewed action on every post-resume, whatever the value of isInitialized.
     */
    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        onPageViewed()
    }

}
