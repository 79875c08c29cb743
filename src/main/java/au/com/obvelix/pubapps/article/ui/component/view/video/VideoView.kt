/*
 * A FrameLayout that shows one article video in a scrolling list. It puts a Brightcove ExoPlayer
 * view into an inflated container and can run an IMA preroll ad before the video. bindData stores
 * the Data and callback, then either binds a Video already cached in the coordinator's State or
 * loads one. Attaching registers scroll and activity-lifecycle listeners, rebuilds the player from
 * cached state and tries to start ads; detaching unregisters them and releases the player.
 * Playback writes position and the playing flag back into Data and reports them through the
 * callback, while ad progress lives in the coordinator-held Ads object.
 */
package au.com.obvelix.pubapps.article.ui.component.view.video

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView

import au.com.obvelix.pubapps.article.ui.component.Component
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver

import com.brightcove.ima.GoogleIMAComponent
import com.brightcove.player.event.Event
import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.brightcove.player.view.BrightcoveVideoView
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.ClientPair
import unnamed.R
import unnamed.activity
import unnamed.activityScope
import unnamed.addActivityLifecycleObserver
import unnamed.removeActivityLifecycleObserver

class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ActivityLifecycleObserver {

    private val network: Network by lazy { Network.create(context) }
    /**
     * Replaced on every bindData call; load completions compare against it by identity so a result
     * for a view that was rebound to other data is dropped.
     */
    private var data: Data? = null
    /**
     * Cleared by releaseVideo, so after a detach nothing is reported until bindData runs again.
     */
    private var callback: ((Data?) -> Unit)? = null
    /**
     * Null until initPlayer runs and again after releaseVideo.
     */
    internal var player: BrightcoveExoPlayerVideoView? = null
        private set
    /**
     * Themed context used to build each player view, so every rebuilt player gets
     * VideoPlayerTheme.
     */
    private val wrapper: ContextThemeWrapper
    /**
     * Set only by setupPreroll when an ad tag URL exists; the playing check and the ad pause
     * handlers read it.
     */
    private var ima: GoogleIMAComponent? = null
    /**
     * Null when the host activity does not implement Coordinator; then there is no state cache, no
     * video loading and no ad state.
     */
    private val coordinator: Coordinator? by lazy { hostActivity as? Coordinator }

    /**
     * Lifecycle callbacks compare the reporting activity against this one, so events from other
     * activities are ignored.
     */
    private val hostActivity: Activity? by lazy { context.activity }

    /**
     * A single instance so removeCallbacks in restart can cancel a start that is still pending.
     */
    private val runnable: Runnable by lazy { newRunnable(this) }
    /**
     * Kept as one instance so the listener added on attach is the same one removed on detach.
     */
    private val scrollListener: ScrollListener by lazy { ScrollListener(this) }
    var provider: AdsTagProvider? = null
    /**
     * Setting it to true schedules the delayed start at once through restart.
     */
    var autoPlay: Boolean = false
        set(value) {
            field = value
            if (value) restart()
        }

    /**
     * True while the list's scroll state is anything but idle; the autoplay runnable reposts
     * itself instead of starting while this holds.
     */
    private var stateActive: Boolean = false

    private val playerContainer: ViewGroup?
    private val playLayout: View?
    private val metadataLayout: View?
    private val placeholder: View?
    private val loadingIcon: View?
    private val articleVideoLayout: View?
    private val loadingText: TextView?
    private val nameText: TextView?
    private val descriptionText: TextView?
    private val adPauseLayout: View?
    private val adPauseButton: View?
    private val adPauseClickable: View?

    init {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.layer_video, this, true)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        playerContainer = findViewById(R.id.brightCoveLayout)
        playLayout = findViewById(R.id.videoPlayLayout)
        metadataLayout = findViewById(R.id.metadataLayout)
        placeholder = findViewById(R.id.videoPlaceholder)
        loadingIcon = findViewById(R.id.videoLoadingIcon)
        articleVideoLayout = findViewById(R.id.articleVideoLayout)
        loadingText = findViewById(R.id.videoLoadingText)
        nameText = findViewById(R.id.videoNameText)
        descriptionText = findViewById(R.id.videoDescriptionText)
        adPauseLayout = findViewById(R.id.adPauseLayout)
        adPauseButton = findViewById(R.id.adPauseButton)
        adPauseClickable = findViewById(R.id.adPauseClickableLayout)
        wrapper = ContextThemeWrapper(context, R.style.VideoPlayerTheme)
    }

    /**
     * Mutable so that writes through Data.ads land in the State the coordinator keeps. busy marks
     * a preroll that is set up, position is the last ad playhead, and completed is set on ad end
     * or ad failure. For example, busy=false and completed=false make it available; after
     * adCompleted it is neither busy nor available.
     */
    internal data class Ads(var busy: Boolean = false, var position: Int = 0, var completed: Boolean = false) {
        val isAvailable: Boolean
            get() = !busy && !completed
    }

    /**
     * Looked up by video id in the client's states; holding the Video lets bindData and
     * onAttachedToWindow skip a fetch.
     */
    internal data class State(val video: Video, val ads: Ads = Ads())

    interface Coordinator {
        val client: VideoClient?

        companion object {
            fun from(pair: ClientPair): Coordinator = ClientCoordinator(pair)
        }
    }

    interface Data : Component.Data {
        val videoId: String
        fun hasAds(): Boolean
        fun setPlaying(isPlaying: Boolean)
        /**
         * Playhead taken from progress events and passed to seekTo; zero or less means start from
         * the beginning behind the play overlay.
         */
        var position: Int
    }

    fun interface AdsTagProvider {
        /**
         * Receives the bound video id, or null when no data is bound; a null or blank result
         * disables ads.
         */
        fun adTagUrl(vid: String?): String?
    }

    private val adsTagUrl: String?
        get() = provider?.adTagUrl(data?.videoId)

    /**
     * Also true when a player reference exists but the container no longer holds any
     * BrightcoveExoPlayerVideoView child.
     */
    private val shouldInitPlayer: Boolean
        get() = player == null || playerContainer?.children?.find { it is BrightcoveExoPlayerVideoView } == null

    /**
     * The getter reports real window attachment; the setter only adds or removes the scroll
     * listener on the enclosing RecyclerView, if there is one, and the activity lifecycle
     * observer.
     */
    private var attached: Boolean
        get() = isAttachedToWindow
        set(value) {
            if (value) {
                findRecyclerView()?.addOnScrollListener(scrollListener)
                hostActivity?.addActivityLifecycleObserver(this)
            } else {
                hostActivity?.removeActivityLifecycleObserver(this)
                findRecyclerView()?.removeOnScrollListener(scrollListener)
            }
        }

    /**
     * True if either the main video or the ad player is playing.
     */
    val playing: Boolean
        get() = player?.isPlaying == true || ima?.videoAdPlayer?.isPlaying == true

    /**
     * Cancels any pending start, then reposts it 2000 ms later only when autoplay is on and the
     * view is attached. Every scroll-state change lands here, so playback begins 2 s after the
     * last change.
     */
    private fun restart() {
        removeCallbacks(runnable)
        if (autoPlay && attached) postDelayed(runnable, 2000L)
    }

    private fun View.hide() {
        visibility = INVISIBLE
    }

    private fun View.show() {
        alpha = 1f
        visibility = VISIBLE
    }

    /**
     * Null without a coordinator or a cached state for this id; ad updates are then silently
     * dropped.
     */
    private val Data.ads: Ads?
        get() = coordinator?.findState(videoId)?.ads

    internal fun Coordinator.findState(id: String?): State? =
        id?.let { client?.states?.get(it) as? State }

    /**
     * Ads start only with a player, a connection, a non-blank tag URL and an available Ads state.
     * busy is set before setupPreroll so a later attach does not set up a second preroll while one
     * is active.
     */
    private fun maybeStartAds() {
        val videoView = player?.takeIf {
            val adsTagUrl = adsTagUrl
            network.isConnected() &&
                    !adsTagUrl.isNullOrBlank() &&
                    data?.ads?.isAvailable == true
        }

        videoView?.let {
            data?.ads?.busy = true
            setupPreroll(it, adsTagUrl)
        }
    }

    /**
     * Walks up the parent chain; reaching a parent that is not a View ends the loop with null.
     */
    private fun findRecyclerView(): RecyclerView? {
        var current: View? = this
        while (current != null) {
            if (current is RecyclerView) return current

            current = (current.parent as? View)
        }

        return null
    }

    /**
     * With a null or empty id, or no activity scope, nothing is launched and completion is never
     * invoked, so the loading state stays visible.
     */
    private fun Coordinator.loadVideo(id: String?, scope: CoroutineScope?, completion: (Video?) -> Unit) {
        val videoId = id?.takeIf { it.isNotEmpty() }
        if (videoId != null && scope != null) {
            scope.launch(block = LoadVideo(completion, this, videoId, this@VideoView))
        }
    }

    /**
     * Removes any existing player view first so the container holds at most one, and inserts the
     * new one at index 0 so it draws beneath the overlay siblings. Listeners are attached and the
     * UI is hidden until bindVideo shows it; completion runs synchronously.
     */
    private fun initPlayer(completion: () -> Unit = {}) {
        playerContainer?.findAndRemove(BrightcoveExoPlayerVideoView::class.java)
        player = BrightcoveExoPlayerVideoView(wrapper).also { videoView ->
            playerContainer?.addView(videoView, 0)
            videoView.finishInitialization()
            player = videoView
            setupPlayerListeners()
            hideAllUI()
            completion()
        }
    }

    /**
     * Any non-idle scroll state marks the view active. A playing video is paused; otherwise
     * autoplay is rescheduled. For example, SCROLL_STATE_DRAGGING during playback pauses the
     * video.
     */
    internal fun onPlayState(newState: Int) {
        stateActive = newState != RecyclerView.SCROLL_STATE_IDLE
        when (player?.isPlaying) {
            true -> player?.pause()
            else -> restart()
        }
    }

    /**
     * busy is reset so ads can be set up again on the next attach. pauseAll reports through the
     * callback before it is cleared, and the underlying ExoPlayer is released through the
     * playback's player.
     */
    private fun releaseVideo() {
        player?.let { videoView ->
            data?.ads?.busy = false
            pauseAll()
            videoView.stopPlayback()
            videoView.removeListeners()
            videoView.clear()
            (videoView.playback.player as ExoPlayer?)?.release()
            playerContainer?.findAndRemove(BrightcoveExoPlayerVideoView::class.java)
        }

        player = null
        callback = null
    }

    /**
     * Marks data as not playing and invokes the callback even when nothing was playing.
     */
    fun pauseAll() {
        data?.setPlaying(isPlaying = false)
        val adPlayer = ima?.videoAdPlayer
        if (adPlayer?.isPlaying == true) adPlayer.pause()
        val videoPlayer = player
        if (videoPlayer?.isPlaying == true) videoPlayer.pause()
        callback?.invoke(data)
    }

    /**
     * Offline, it shows the error without building a player. A cached state binds synchronously
     * and ignores completion. Otherwise it shows loading and fetches; when a completion is given,
     * the Video goes to the caller and nothing is bound here. Without one, a result binds only if
     * this view still holds the same Data, and a null result shows the error.
     */
    fun bindData(
        data: Data,
        callback: ((Data?) -> Unit)?,
        completion: ((Video?) -> Unit)?
    ) {
        this.data = data
        this.callback = callback
        if (network.isConnected()) {
            if (shouldInitPlayer) initPlayer()
            // Check if state exists for this videoId
            val existingState = coordinator?.findState(data.videoId)
            if (existingState != null) {
                // Reuse existing video, skip fetching
                bindVideo(data, existingState.video)
                return
            }
            if (player != null) {
                setLoadingState(data.position)
                coordinator?.loadVideo(data.videoId, hostActivity?.activityScope) { result ->
                    if (completion != null) {
                        completion(result)
                    } else if (this.data === data) {
                        result?.let { v -> bindVideo(data, v) } ?: run { showError() }
                    }
                }
            }
        } else {
            showError()
        }
    }

    /**
     * A missing description key yields the text "null", because toString is called on a null
     * value.
     */
    private val Video.customDescription: String
        get() = properties["description"].toString()

    /**
     * A non-Int or negative playhead becomes 0.
     */
    private val Event.playhead: Int
        get() = (properties["playheadPosition"] as? Int)?.takeIf { it >= 0 } ?: 0

    private val String.spanned: Spanned
        get() = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)

    /**
     * Removes only the first matching child.
     */
    private fun ViewGroup.findAndRemove(targetClass: Class<*>) {
        val index = children.indexOfFirst { targetClass.isInstance(it) }
        if (index >= 0) removeViewAt(index)
    }

    /**
     * Null or non-positive positions are skipped, so new videos start from the beginning.
     */
    private fun seekToPosition(data: Data?) {
        val position = data?.position.takeIf { it != null && it > 0 } ?: return
        player?.seekTo(position.toLong())
    }

    /**
     * The still frame is hidden through alpha; the margins keep their start and end values and set
     * top and bottom to 0.
     */
    private fun showError() {
        playLayout?.hide()
        placeholder?.show()
        loadingIcon?.hide()
        player?.stillView?.alpha = 0f
        loadingText?.setText(R.string.error_download_video)
        playerContainer?.setBackgroundColor(ContextCompat.getColor(context, R.color.color_background))
        val videoViewLayout = articleVideoLayout?.layoutParams as? MarginLayoutParams
        if (videoViewLayout != null) {
            val start = (articleVideoLayout?.layoutParams as? MarginLayoutParams)?.marginStart ?: 0
            val end = (articleVideoLayout?.layoutParams as? MarginLayoutParams)?.marginEnd ?: 0
            videoViewLayout.setMargins(start, 0, end, 0)
        }
        articleVideoLayout?.layoutParams = videoViewLayout
    }

    /**
     * INVISIBLE keeps each view's layout space, so the layout does not jump when they are shown
     * again.
     */
    private fun hideAllUI() {
        player?.hide()
        playLayout?.hide()
        metadataLayout?.hide()
    }

    /**
     * removeListeners runs first so repeated setup does not stack handlers. Each progress event
     * overwrites Data.position and marks it as playing.
     */
    private fun setupPlayerListeners() {
        player?.let { videoView ->
            videoView.removeListeners()
            videoView.addListener("videoDurationChanged") { videoView.brightcoveMediaController?.hide() }
            videoView.eventEmitter.on("error") { showError() }
            videoView.eventEmitter.on("didPause") {
                data?.setPlaying(isPlaying = false)
                callback?.invoke(data)
            }
            videoView.eventEmitter.on("progress") { event ->
                data?.setPlaying(isPlaying = true)
                data?.position = event.playhead
                callback?.invoke(data)
            }
            videoView.eventEmitter.on("didPlay") {
                playLayout?.hide()
                placeholder?.hide()
            }
        }

        setupAdPauseButtonClickOverride()
    }

    /**
     * runCatching swallows any exception thrown while binding, and its result is discarded. A
     * positive saved position resumes playback: the still frame and play overlay are hidden and
     * the player seeks. Tapping the overlay starts playback, then seeks.
     */
    private fun bindVideo(data: Data, video: Video) = runCatching {
        nameText?.text = video.name
        descriptionText?.text = video.customDescription.spanned
        player?.add(video)
        if (data.position <= 0) {
            playLayout?.show()
        } else {
            player?.stillView?.alpha = 0f
            playLayout?.hide()
            seekToPosition(this.data)
        }
        playLayout?.setOnClickListener {
            player?.start()
            seekToPosition(this.data)
            playLayout.hide()
            player?.brightcoveMediaController?.show()
            player?.eventEmitter?.emit("activityResumed")
        }
        placeholder?.hide()
        (playerContainer?.layoutParams as? ConstraintLayout.LayoutParams)
            ?.takeIf { it.dimensionRatio != DEFAULT_DIMEN_RATIO }
            ?.apply { dimensionRatio = DEFAULT_DIMEN_RATIO }
        player?.show()
        metadataLayout?.show()
        adPauseLayout?.hide()
    }

    private fun setupAdPauseButtonClickOverride() {
        // Tapping the ad overlay pauses the ad, shows the pause icon for 100 ms, then hides the
        // overlay; the adPaused handler shows the play layout 100 ms later.
        adPauseClickable?.setOnClickListener {
            ima?.videoAdPlayer?.pause()
            adPauseButton?.let {
                it.show() // Show pause icon
                it.postDelayed(
                    {
                        it.hide()
                        adPauseLayout?.hide()
                    },
                    100
                )
            }
        }
    }

    /**
     * Handlers are registered on the player's emitter before the IMA component is built.
     * adsRequestForVideo is answered with one request carrying the URL, and respond hands the
     * event back to the player.
     */
    private fun setupPreroll(videoView: BrightcoveVideoView, adTagUrl: String?) {
        adTagUrl?.takeIf { it.isNotBlank() }?.let { url ->
            val factory = ImaSdkFactory.getInstance()
            videoView.eventEmitter.on("adStarted") {
                data?.ads?.let {
                    val position = it.position
                    // Resumes the ad only from a stored position of at least 2000 ms. For example,
                    // 5000 seeks the ad to 5000, while 1500 lets it start from the beginning.
                    if (position >= TimeUnit.SECONDS.toMillis(2)) ima?.setAdPosition(position)
                }
                adPauseLayout?.show()
                playLayout?.hide()
                placeholder?.hide()
            }
            videoView.eventEmitter.on("adProgress") { event ->
                data?.ads?.let { it.position = event.playhead }
                placeholder?.hide()
            }

            videoView.eventEmitter.on("didFailToPlayAd") {
                data?.ads?.let { it.completed = true; it.busy = false }
                adPauseLayout?.hide()
            }

            videoView.eventEmitter.on("adResumed") {
                adPauseLayout?.show()
                playLayout?.hide()
            }

            videoView.eventEmitter.on("adPaused") {
                playLayout?.postDelayed({ playLayout.show() }, 100)
            }

            videoView.eventEmitter.on("adCompleted") {
                data?.ads?.let { it.completed = true; it.busy = false }
                adPauseLayout?.hide()
            }

            videoView.eventEmitter.on("adsRequestForVideo") { event ->
                val request = factory.createAdsRequest().apply { setAdTagUrl(url) }
                event.properties["adsRequests"] = arrayListOf(request)
                videoView.eventEmitter.respond(event)
            }
            ima = GoogleIMAComponent.Builder(videoView, videoView.eventEmitter)
                .setUseAdRules(true)
                .build()
        }
    }

    /**
     * Only position 0 shows the downloading placeholder; any other position leaves the current
     * view as it is.
     */
    private fun setLoadingState(playPosition: Int) {
        if (playPosition == 0) {
            placeholder?.show()
            loadingText?.setText(R.string.downloading_video)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
    }

    /**
     * Pauses both players and forwards the pause to the player's emitter, but only for the host
     * activity.
     */
    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        if (activity != hostActivity) return
        pauseAll()
        player?.eventEmitter?.emit("activityPaused")
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        if (activity != hostActivity) return
        player?.eventEmitter?.emit("activityStopped")
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        if (activity != hostActivity) return
        // Releasing here sets player to null before the emit line runs.
        releaseVideo()
        player?.eventEmitter?.emit("activityDestroyed")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    /**
     * Rebuilds the player from a cached state when the view returns to a window. Without a cached
     * state no player is created here, and bindData must supply one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // Check if we already have a state with video loaded
        val videoId = data?.videoId
        coordinator?.let { coord ->
            if (network.isConnected() && shouldInitPlayer) {
                val state = coord.findState(videoId)
                state?.video?.let { video ->
                    initPlayer {
                        data?.let { bindVideo(it, video) }
                    }
                }
            }
        }

        maybeStartAds()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters the listeners and fully releases the player; a later attach rebuilds it.
        attached = false
        releaseVideo()
    }

    companion object {
        private const val DEFAULT_DIMEN_RATIO = "16:9"

        /**
         * Rechecks attachment when it runs. While the list is scrolling it reposts itself for
         * another 2 s; otherwise it starts the player.
         */
        private fun newRunnable(videoView: VideoView): Runnable {
            return Runnable {
                if (!videoView.attached) return@Runnable
                if (videoView.stateActive) videoView.restart()
                else videoView.player?.start()
            }
        }
    }
}
