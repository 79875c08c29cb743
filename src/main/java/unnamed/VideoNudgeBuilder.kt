/*
 * Builds the view for an in-app video widget: a centred video player and a control overlay inside
 * a FrameLayout, sized from the video's own width and height. buildView resolves the video URI,
 * reads its metadata, computes the player size, builds the controls and attaches the player
 * listeners. Later player callbacks (prepared, completion, error, clicks) adjust the size again,
 * toggle control visibility and set the volume. State shared between build time and those
 * callbacks is the videoView, the mediaPlayer captured on prepare, the mutable inAppDimension and
 * the current display size.
 */
package unnamed

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.listeners.VideoPlaybackListener

import java.io.IOException

/**
 * Builder for one video widget; the widget's component must be a VideoComponent, and buildView is
 * the entry point that wires every other method in as a listener.
 */
internal class VideoNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val inAppWidget: InAppWidget
) :
    ResizeableNudgeBuilder(widgetBuilderMeta) {

    /**
     * Prefix shared by every log message built below.
     */
    private val logTag2 = "InApp_9.5.0_VideoNudgeBuilder"

    /**
     * The single player view; buildView, the control buttons and the callbacks all act on this
     * same instance.
     */
    private val videoView = VideoPlayerView2(widgetBuilderMeta.sdkInstance, widgetBuilderMeta.context)

    /**
     * Used only to turn the component URL and campaign id into a playable Uri.
     */
    private val urlResolver = BitmapLoader(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)

    /**
     * An unchecked `as` cast, so a widget whose component is not a VideoComponent throws
     * ClassCastException while this builder is constructed.
     */
    private val videoComponent = inAppWidget.component as VideoComponent

    /**
     * Set only in onPrepared; updateVolume2 reads it, so no volume change may run before the
     * player has reported prepared, or the lateinit access throws.
     */
    private lateinit var mediaPlayer: MediaPlayer

    @Throws(CouldNotCreateViewException::class, VideoNotFoundException::class, IOException::class)
    fun buildView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: Dimension
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log {
            logWidgetCreateStart()
        }
        val containerStyle = getContainerStyle()
        // The size stored here is what getCurrentDisplaySize returns both in the branch below and
        // later in onPrepared.
        setCurrentDisplaySize(getDisplaySize())

        val videoContainer = FrameLayout(widgetBuilderMeta.context)

        // A null component URL is passed on as an empty string; a null result aborts the build
        // with VideoNotFoundException before any listener or layout work.
        val videoUri = urlResolver.getVideoUri(videoComponent.url.orEmpty(), widgetBuilderMeta.payload.campaignId)
            ?: throw VideoNotFoundException("Error while fetching video from url: ${videoComponent.url}")

        // The error listener is attached before the URI is set on the player.
        videoView.setOnErrorListener { _, what, extra ->
            onError(primaryContainerLayout, what, extra)
        }

        widgetBuilderMeta.sdkInstance.logger.log { logVideoUri(videoUri) }
        videoView.setVideoURI(videoUri)

        // Size and audio presence come from the file's metadata here, not from the player, which
        // is not prepared yet.
        val videoMeta = fetchVideoMeta(videoUri)

        // This Dimension object is mutated below and also captured by the prepared listener, which
        // changes its width again.
        val inAppDimension = DimensionCalculator.getViewDimension(
            widgetBuilderMeta.viewCreationMeta.deviceDimensions,
            containerStyle
        )

        widgetBuilderMeta.sdkInstance.logger.log { logCampaignDimension(inAppDimension) }
        widgetBuilderMeta.sdkInstance.logger.log { logVideoDimension(videoMeta) }

        // The height follows the video's aspect ratio for the chosen width
        when (getCurrentDisplaySize()) {
            DisplaySize.FULLSCREEN -> {
                val fullScreenDimension =
                    DimensionCalculator.getFullScreenDimension(widgetBuilderMeta.viewCreationMeta, containerStyle)

                widgetBuilderMeta.sdkInstance.logger.log {
                    logFullScreenDimension(fullScreenDimension)
                }
                // Example: full-screen width 1000 and a 1920x1080 video give height 1080*1000/1920
                // = 562, as integer division truncates 562.5.
                inAppDimension.width = fullScreenDimension.width
                inAppDimension.height =
                    videoMeta.dimension.height * inAppDimension.width / videoMeta.dimension.width
            }
            DisplaySize.MINIMISED -> {
                widgetBuilderMeta.sdkInstance.logger.log { logMinimisedDisplay() }
                // Minimised keeps the width derived from the container style and only rescales the
                // height from it.
                inAppDimension.height =
                    videoMeta.dimension.height * inAppDimension.width / videoMeta.dimension.width
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            logFinalDimension(inAppDimension)
        }
        // The width is reduced only after the height was computed from the full width, so the
        // height keeps the unreduced ratio. onPrepared applies the same reduction in the minimised
        // case.
        inAppDimension.width = inAppDimension.width - toExclude.width
        // With a width of 1000 and toExclude.width 40, the player is laid out at 960 by 562.
        val videoPlayerParameters = FrameLayout.LayoutParams(
            inAppDimension.width,
            inAppDimension.height
        )
        videoPlayerParameters.gravity = Gravity.CENTER
        videoView.layoutParams = videoPlayerParameters
        // The player is added first so the controller, added later, is drawn above it in the
        // FrameLayout.
        videoContainer.addView(videoView)

        val videoController = createVideoControls(
            primaryContainerLayout,
            videoContainer,
            videoMeta,
            getCurrentDisplaySize()
        )

        // - listeners
        videoView.setOnPreparedListener { mp ->
            onPrepared(videoController, containerStyle, inAppDimension, toExclude, mp)
        }

        // Any tap on the container passes the controller to showMediaController2 with true, the
        // same call made when the player is prepared.
        videoContainer.setOnClickListener { view ->
            onContainerClicked(videoController, view)
        }

        // On completion the player is paused and showMediaController2 gets false instead of true.
        videoView.setOnCompletionListener { mp ->
            onCompletion(videoController, mp)
        }

        videoContainer.addView(videoController)

        val videoContainerParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // The container fills the parent's width, wraps its height and takes a 0.9 weight in the
        // parent LinearLayout.
        videoContainerParams.weight = 0.9f
        videoContainerParams.gravity = Gravity.CENTER

        videoContainer.layoutParams = videoContainerParams
        widgetBuilderMeta.sdkInstance.logger.log { logWidgetCreated() }
        return videoContainer
    }

    /**
     * Builds a full-size overlay holding play and pause buttons, mute and unmute buttons when the
     * video has audio, plus whatever addScreenControllers2 adds; the overlay starts hidden.
     */
    private fun createVideoControls(
        primaryContainerLayout: RelativeLayout,
        videoContainer: FrameLayout,
        videoMeta: VideoMeta,
        displaySize: DisplaySize
    ): FrameLayout {
        widgetBuilderMeta.sdkInstance.logger.log { logControllerStart() }
        val container = FrameLayout(widgetBuilderMeta.context)

        val playImageView = createControllerButton(
            Gravity.CENTER,
            InAppResourceIds.moengage_inapp_play
        )
        // Play and pause both start hidden; the playback listener below flips them as the player
        // starts or pauses.
        playImageView.setOnClickListener { view -> onPlayClicked(view) }
        playImageView.visibility = View.GONE
        playImageView.contentDescription =
            videoComponent.accessibility[ButtonType.PLAY]?.text
        container.addView(playImageView)

        val pauseImageView = createControllerButton(
            Gravity.CENTER,
            InAppResourceIds.moengage_inapp_pause
        )
        pauseImageView.contentDescription =
            videoComponent.accessibility[ButtonType.PAUSE]?.text
        pauseImageView.setOnClickListener { view -> onPauseClicked(view) }
        pauseImageView.visibility = View.GONE
        container.addView(pauseImageView)
        // Each callback checks the player's real state first, so a start event while not playing,
        // or a pause event while still playing, leaves the buttons unchanged.
        videoView.setVideoPlaybackListener(object : VideoPlaybackListener {
            override fun onStart() {
                if (!videoView.isPlaying) return
                playImageView.visibility = View.GONE
                pauseImageView.visibility = View.VISIBLE
            }

            override fun onPause() {
                if (videoView.isPlaying) return
                pauseImageView.visibility = View.GONE
                playImageView.visibility = View.VISIBLE
            }

        })

        // Without an audio track no mute or unmute buttons are created, so onMuteClicked and
        // onUnmuteClicked are never reachable.
        if (videoMeta.hasAudio) {
            val muteImageView = createControllerButton(
                Gravity.START or Gravity.BOTTOM,
                InAppResourceIds.moengage_inapp_mute
            )
            muteImageView.contentDescription =
                videoComponent.accessibility[ButtonType.MUTE]?.text

            val unmuteImageView = createControllerButton(
                Gravity.START or Gravity.BOTTOM,
                InAppResourceIds.moengage_inapp_unmute
            )
            unmuteImageView.contentDescription =
                videoComponent.accessibility[ButtonType.UNMUTE]?.text
            muteImageView.setOnClickListener { view ->
                onMuteClicked(
                    muteImageView,
                    unmuteImageView,
                    view
                )
            }
            unmuteImageView.setOnClickListener { view ->
                onUnmuteClicked(
                    muteImageView,
                    unmuteImageView,
                    view
                )
            }
            container.addView(muteImageView)
            container.addView(unmuteImageView)
            // Initial button state is set with true, the same flag onUnmuteClicked uses after
            // calling setMute(true).
            updateAudioController(
                true,
                muteImageView,
                unmuteImageView
            )
        }
        // Receives the video's metadata dimension and the display size chosen in buildView, along
        // with both containers and the player.
        addScreenControllers2(
            primaryContainerLayout,
            videoContainer,
            videoMeta.dimension,
            displaySize,
            container,
            videoView
        )

        val controllerLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        controllerLayoutParams.gravity = Gravity.CENTER
        container.layoutParams = controllerLayoutParams
        // Hidden until a callback passes it to showMediaController2.
        container.visibility = View.GONE
        widgetBuilderMeta.sdkInstance.logger.log { logControllerCompleted() }
        return container
    }

    /**
     * Reads width, height and audio presence with MediaMetadataRetriever; any failure, including
     * missing keys or an unparsable number, surfaces as one CouldNotCreateViewException with a
     * generic message.
     */
    @Throws(CouldNotCreateViewException::class, IOException::class)
    private fun fetchVideoMeta(videoUri: Uri): VideoMeta {
        widgetBuilderMeta.sdkInstance.logger.log { logVideoMetaUri(videoUri) }
        val retriever =
            MediaMetadataRetriever()
        return try {
            retriever.setDataSource(widgetBuilderMeta.context, videoUri)
            val videoWidth = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
            ) ?: throw CouldNotCreateViewException("unable to parse video width")
            val videoHeight =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?: throw CouldNotCreateViewException("unable to parse video height")
            // The audio flag is a case-insensitive match against "yes"; an absent key counts as no
            // audio.
            val hasAudio =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                    ?.equals("yes", true) ?: false
            // Example: metadata strings "1920" and "1080" with "yes" give Dimension(1920, 1080)
            // and hasAudio true.
            VideoMeta(
                Dimension(Integer.parseInt(videoWidth), Integer.parseInt(videoHeight)),
                hasAudio
            ).apply {
                widgetBuilderMeta.sdkInstance.logger.log {
                    logVideoMetaResult(this)
                }
            }
        } catch (throwable: Throwable) {
            // The catch also swallows the two specific exceptions thrown above, so their messages
            // are logged away and replaced.
            widgetBuilderMeta.sdkInstance.logger.log(1, throwable) { logVideoMetaFailure() }
            throw CouldNotCreateViewException("unable to fetch video dimensions")
        } finally {
            // Released on every path, whether metadata was read or the call threw.
            retriever.release()
        }
    }

    /**
     * Play and pause only drive the player; button visibility follows through the playback
     * listener.
     */
    private fun onPlayClicked(view: View) {
        videoView.start()
    }

    private fun onPauseClicked(view: View) {
        videoView.pause()
    }

    /**
     * Sets the view's mute flag to false, applies it to the player through updateVolume2, then
     * updates the buttons with false.
     */
    private fun onMuteClicked(
        muteImageView: ImageView,
        unmuteImageView: ImageView,
        view: View
    ) {
        videoView.setMute(false)
        updateVolume2()
        updateAudioController(false, muteImageView, unmuteImageView)
    }

    /**
     * Mirror of onMuteClicked: the view is muted, the player volume drops to zero, and the buttons
     * are updated with true.
     */
    private fun onUnmuteClicked(
        muteImageView: ImageView,
        unmuteImageView: ImageView,
        view: View
    ) {
        videoView.setMute(true)
        updateVolume2()
        updateAudioController(true, muteImageView, unmuteImageView)
    }

    /**
     * Copies the view's mute flag onto the captured MediaPlayer: 0 on both channels when muted, 1
     * otherwise.
     */
    private fun updateVolume2() {
        val isMute = videoView.isMute
        widgetBuilderMeta.sdkInstance.logger.log { logVolumeUpdateStart(isMute) }
        if (isMute) {
            mediaPlayer.setVolume(0f, 0f)
        } else {
            mediaPlayer.setVolume(1f, 1f)
        }
        widgetBuilderMeta.sdkInstance.logger.log { logVolumeUpdateDone(isMute) }
    }

    /**
     * Runs when the player is ready: captures the MediaPlayer, applies the current mute flag,
     * passes the controller to showMediaController2 and resizes the player using the display size
     * stored in buildView.
     */
    private fun onPrepared(
        videoController: FrameLayout,
        containerStyle: ContainerStyle,
        inAppDimension: Dimension,
        toExclude: Dimension,
        mediaPlayer: MediaPlayer
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { logPrepared(mediaPlayer) }
        // Scales the video to fill its area, cropping the overflow instead of letting the player
        // letterbox it.
        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        // Must precede updateVolume2, which reads this field.
        this.mediaPlayer = mediaPlayer
        updateVolume2()
        showMediaController2(videoController, true)

        when (getCurrentDisplaySize()) {
            DisplaySize.FULLSCREEN -> {
                val fullscreenDimension = DimensionCalculator.getFullScreenDimension(
                    widgetBuilderMeta.viewCreationMeta, containerStyle
                )
                // Here the size comes from the prepared player's own video width and height rather
                // than from the metadata read earlier.
                videoView.layoutParams.width = fullscreenDimension.width
                videoView.layoutParams.height =
                    mediaPlayer.videoHeight * fullscreenDimension.width / mediaPlayer.videoWidth
                widgetBuilderMeta.sdkInstance.logger.log {
                    logFullscreenDimensions(fullscreenDimension)
                }
            }
            DisplaySize.MINIMISED -> {
                // The width is recomputed from the container style, overwriting the value
                // buildView stored in the shared Dimension.
                inAppDimension.width =
                    DimensionCalculator.getViewDimension(
                        widgetBuilderMeta.viewCreationMeta.deviceDimensions, containerStyle
                    ).width
                // Removes the same width as buildView, and keeps the height computed there
                // from the metadata.
                videoView.layoutParams.width = inAppDimension.width - toExclude.width
                videoView.layoutParams.height = inAppDimension.height
                widgetBuilderMeta.sdkInstance.logger.log {
                    logMinimisedDimensions(inAppDimension)
                }
            }
        }
        // Called last, after the layout sizes have been set.
        videoView.onVideoPrepared()
    }

    private fun onContainerClicked(videoController: FrameLayout, view: View) {
        showMediaController2(videoController, true)
    }

    /**
     * Pausing at the end keeps the player in a paused state, so the playback listener can show the
     * play button again.
     */
    private fun onCompletion(videoController: FrameLayout, mp: MediaPlayer) {
        widgetBuilderMeta.sdkInstance.logger.log { logCompletion() }
        videoView.pause()
        videoView.onVideoCompleted()
        showMediaController2(videoController, false)
    }

    /**
     * Logs the player's error codes and schedules dismissOnError through the task handler instead
     * of running it inside the player callback; returning true reports the error as handled.
     */
    private fun onError(
        primaryContainerLayout: RelativeLayout,
        what: Int, extra: Int
    ): Boolean {
        widgetBuilderMeta.sdkInstance.logger
            .log(1) {
                logError(what, extra)
            }
        widgetBuilderMeta.sdkInstance.taskHandler.submitRunnable { dismissOnError(primaryContainerLayout) }
        return true
    }

    /**
     * Every step runs inside one try, so a failure while getting the view handler, building meta
     * or logging stats is only logged, never rethrown.
     */
    private fun dismissOnError(primaryContainerLayout: RelativeLayout) {
        try {
            widgetBuilderMeta.sdkInstance.logger.log(1) { logHandlingError() }
            // Looks up the view handler for this SDK instance.
            val controller = InAppManager.getController(
                widgetBuilderMeta.sdkInstance
            ).viewHandler
            val inAppMeta = PayloadFactory.buildInAppMeta(
                widgetBuilderMeta.payload,
                widgetBuilderMeta.sdkInstance
            )
            widgetBuilderMeta.sdkInstance.logger.log { logDismiss() }
            controller.B0(widgetBuilderMeta.context, inAppMeta, primaryContainerLayout)
            // The failure is recorded against the payload only after the handler call returns
            // without throwing.
            InAppManager.getStatsLogger(widgetBuilderMeta.sdkInstance)
                .logFailure(widgetBuilderMeta.payload, "IMP_VDO_LOAD_FLR")
        } catch (throwable: Throwable) {
            widgetBuilderMeta.sdkInstance.logger.log(1, throwable) { logOnErrorListener() }
        }
    }

    /**
     * Message builders for the logger; each is called only inside a lambda passed to logger.log.
     */
    private fun logControllerStart(): String {
        return "$logTag2 getVideoController() : Will create video controller"
    }

    private fun logControllerCompleted(): String {
        return "$logTag2 getVideoController() : completed"
    }

    private fun logVolumeUpdateStart(isMute: Boolean): String {
        return "$logTag2 updateVolume(): will try to update the media state to isMute=$isMute"
    }

    private fun logVolumeUpdateDone(isMute: Boolean): String {
        return "$logTag2 updateVolume(): updated media state to isMute=$isMute"
    }

    private fun logWidgetCreateStart(): String {
        return "$logTag2 createView() : Will create video widget: $inAppWidget"
    }

    private fun logWidgetCreated(): String {
        return "$logTag2 createView() : created widget: $inAppWidget"
    }

    private fun logVideoUri(videoUri: Uri): String {
        return "$logTag2 createView(): videoUri: $videoUri"
    }

    private fun logVideoMetaUri(videoUri: Uri): String {
        return "$logTag2 getVideoMeta() : uri: $videoUri"
    }

    private fun logFullScreenDimension(fullScreenDimension: Dimension): String {
        return "$logTag2 createView(): fullScreen dimension: $fullScreenDimension"
    }

    private fun logMinimisedDisplay(): String {
        return "$logTag2 createView(): setting displaySize: minimised"
    }

    private fun logFinalDimension(inAppDimension: Dimension): String {
        return "$logTag2 createView(): final computed dimension: $inAppDimension"
    }

    /**
     * The aspect ratio is width over height as a float, e.g. 1920 / 1080f ≈ 1.78.
     */
    private fun logPrepared(mediaPlayer: MediaPlayer): String {
        return "$logTag2 createView(): onPrepareListener(): currentPosition= ${mediaPlayer.currentPosition}" +
                " videoHeight= ${mediaPlayer.videoHeight} videoWidth=" +
                " ${mediaPlayer.videoWidth} aspectRatio=" +
                " ${mediaPlayer.videoWidth / mediaPlayer.videoHeight.toFloat()}"
    }

    private fun logFullscreenDimensions(fullscreenDimension: Dimension): String {
        return "$logTag2 createView(): onPrepareListener(): fullscreen dimensions: $fullscreenDimension"
    }

    private fun logMinimisedDimensions(inAppDimension: Dimension): String {
        return "$logTag2 createView(): onPrepareListener(): minimised dimensions: $inAppDimension"
    }

    private fun logError(what: Int, extra: Int): String {
        return "$logTag2 createView(): onErrorListener(): error type:$what, extra: $extra"
    }

    private fun logHandlingError(): String {
        return "$logTag2 createView(): onErrorListener(): handling error"
    }

    private fun logDismiss(): String {
        // Includes the campaign id from the payload, the same id used when resolving the video
        // URI.
        return "$logTag2 createView(): onErrorListener(): dismiss ${widgetBuilderMeta.payload.campaignId}"
    }

    private fun logOnErrorListener(): String {
        return "$logTag2 createView(): onErrorListener(): "
    }

    private fun logVideoDimension(videoMeta: VideoMeta): String {
        return "$logTag2 createView(): Video Dimension: ${videoMeta.dimension}"
    }

    private fun logCampaignDimension(inAppDimension: Dimension): String {
        return "$logTag2 createView(): Campaign Dimension: $inAppDimension"
    }

    private fun logVideoMetaResult(videoMeta: VideoMeta): String {
        return "$logTag2 getVideoMeta() : metadata: $videoMeta"
    }

    private fun logVideoMetaFailure(): String {
        return "$logTag2 unable to fetch video dimensions"
    }

    private fun logCompletion(): String {
        return "$logTag2 createView(): setOnCompletion(): "
    }
}
