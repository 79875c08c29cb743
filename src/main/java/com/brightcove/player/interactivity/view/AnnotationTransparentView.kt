/*
 * Builds a clickable hotspot over the video from an annotation's popcorn properties. The
 * constructor sizes and positions it against the video view, paints a translucent gray box with a
 * white border, and wires taps. A tap runs the track jump, then the link, then the tapped
 * callback, and each reports to the listener. The annotation map is used to look up the time for
 * jumps.
 */
package com.brightcove.player.interactivity.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import com.brightcove.player.interactivity.AnnotationActions
import com.brightcove.player.interactivity.models.Annotation
import com.brightcove.player.interactivity.models.Time
import com.brightcove.player.interactivity.util.getAnnotationTime
import com.brightcove.player.interactivity.util.goToLik
import com.brightcove.player.interactivity.util.getCalculateSize
import com.brightcove.player.interactivity.util.getScreenLayoutParams
import com.brightcove.player.interactivity.util.jumpTo
import com.brightcove.player.interactivity.util.logNullValues
import com.brightcove.player.view.BaseVideoView

class AnnotationTransparentView(
    private val context: Context,
    private val annotation: Annotation?,
    private val baseVideoView: BaseVideoView?,
    private val annotationsMap: Map<String, Time>?,
    private val listener: AnnotationViewListener?
) : LinearLayout(context), AnnotationActions, AnnotationView {

    /**
     * With every other argument null, init still assigns a generated id but skips sizing,
     * background and click handling, because there is no popcorn data.
     */
    constructor(context: Context) : this(context, null, null, null, null)

    init {
        initTransparentView(annotation, baseVideoView)
    }

    private fun initTransparentView(annotation: Annotation?, brightcoveVideoView: BaseVideoView?) {
        tag = annotation?.id
        View.generateViewId().also {
            id = it
        }

        annotation?.properties?.popcorn?.let {
            annotation.id?.let { id -> logNullValues(it, AnnotationTransparentView::class.java.simpleName, id) }
            // When no video view is given, both the size and layoutParams end up null.
            val size = brightcoveVideoView?.let { baseVideoView ->
                getCalculateSize(baseVideoView, it.width, it.height)
            }

            layoutParams = brightcoveVideoView?.let { baseVideoView ->
                getScreenLayoutParams(baseVideoView, it.top, it.left, size?.first, size?.second)
            }

            val shape = GradientDrawable()
            // An alpha of 100 out of 255 keeps the box see-through, so the video stays visible
            // behind it.
            shape.setColor(Color.argb(100, 105, 105, 105))
            shape.setStroke(5, Color.argb(100, 255, 255, 255))
            background = shape

            it.onClick?.let { onClick ->
                this.setOnClickListener {
                    // If both actions are set, both run, with the jump first; onTapped is reported
                    // after either, both or neither.
                    onClick.gotoTrack?.let { track -> jumpToVideoTime(track) }
                    onClick.gotoLink?.let { link -> openURL(link) }
                    onTapped()
                }
            }
        }
    }

    override fun getView(): View {
        // Returns a new view built from the same arguments, not this instance.
        return AnnotationTransparentView(context, annotation, baseVideoView, annotationsMap, listener)
    }

    override fun jumpToVideoTime(time: String) {
        val timeJumpTo = getAnnotationTime(time, annotationsMap)

        // The listener is notified even when there is no video view to seek.
        baseVideoView?.let { jumpTo(it, timeJumpTo) }
        annotation?.let { listener?.onJumpToVideoTime(it) }
    }

    override fun onTapped() {
        annotation?.let { listener?.onAnnotationTapped(it) }
    }

    override fun openURL(url: String) {
        goToLik(url, context)
        // Opening a link reports through onOpenURL, not the callback a track jump uses.
        annotation?.let { listener?.onOpenURL(it) }
    }
}
