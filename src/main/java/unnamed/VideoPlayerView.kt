package unnamed

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.VideoView
import com.calbedex.android_sdk.ui.view.VideoPlayerListener

/**
 * A story item's video poster: the story's video, muted and looping, under the item's image and
 * clipped to its corner [radius]. It plays once the poster is enabled and the video is ready.
 */
class VideoPlayerView(context: Context) : FrameLayout(context) {
    var isVideoPosterEnabled = false
    var radius = 0f
        set(value) {
            field = value
            invalidateOutline()
        }
    private val videoView = VideoView(context)
    private var listener: VideoPlayerListener? = null
    private var prepared = false

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        clipToOutline = true
        videoView.setOnPreparedListener {
            it.isLooping = true
            it.setVolume(0f, 0f)
            prepared = true
            listener?.onVideoStarted()
        }
    }

    fun isVideoEnabled() = isVideoPosterEnabled

    internal fun setVideoPlayerListener(listener: VideoPlayerListener) {
        this.listener = listener
    }

    /** The downloaded video's file; an empty path (the download failed) leaves the poster image. */
    fun setVideoUrl(path: String) {
        prepared = false
        if (path.isEmpty()) listener?.onVideoReset() else videoView.setVideoPath(path)
    }

    fun canPlay() = isVideoPosterEnabled && prepared

    fun play() {
        videoView.start()
    }

    fun pause() {
        videoView.pause()
    }
}
