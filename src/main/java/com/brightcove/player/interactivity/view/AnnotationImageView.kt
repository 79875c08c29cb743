/*
 * Shows an image annotation over the video. Construction runs initImageViewValues, which sizes and
 * places the view from the popcorn percentages, loads the image and wires a click handler. A click
 * may seek the video, open a link and report the tap, in that order. Each of these forwards to the
 * listener only when an annotation exists. getView builds a fresh instance from the same arguments
 * rather than returning this one.
 */
package com.brightcove.player.interactivity.view

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.brightcove.player.interactivity.AnnotationActions
import com.brightcove.player.interactivity.models.Annotation
import com.brightcove.player.interactivity.models.Time
import com.brightcove.player.interactivity.util.getAnnotationTime
import com.brightcove.player.interactivity.util.goToLik
import com.brightcove.player.interactivity.util.load
import com.brightcove.player.interactivity.util.getCalculateSize
import com.brightcove.player.interactivity.util.getScreenLayoutParams
import com.brightcove.player.interactivity.util.jumpTo
import com.brightcove.player.interactivity.util.logNullValues
import com.brightcove.player.view.BaseVideoView

internal class AnnotationImageView(
    private val context: Context,
    private val annotation: Annotation?,
    private val baseVideoView: BaseVideoView?,
    private val annotationsMap: Map<String, Time>?,
    private val listener: AnnotationViewListener?
): ImageView(context), AnnotationActions, AnnotationView {

    /**
     * With every argument null, init only assigns a null tag and a generated id, then brings the
     * view to the front.
     */
    constructor(context: Context) : this(context, null, null, null, null)

    init {
        initImageViewValues(annotation, baseVideoView)
    }

    /**
     * Initializes the values of the views
     *
     * @param annotation Annotation item parsed previously.
     * @param brightcoveVideoView Instance of the Brightcove Video View
     */
    private fun initImageViewValues(annotation: Annotation?, brightcoveVideoView: BaseVideoView?) {
        this.apply {
            tag = annotation?.id
            id = View.generateViewId()
            annotation?.let {
                it.properties?.popcorn?.let { popcorn ->
                    it.id?.let { id -> popcorn.logNullValues(AnnotationImageView::class.java.simpleName, id) }
                    // Without a video view both sizes are null, and layoutParams on the next line
                    // is null too.
                    val (width, height) = brightcoveVideoView?.getCalculateSize(popcorn.width, popcorn.height)?: Pair(null, null)
                    // Pixel sizes from getCalculateSize are passed on. A computed 0, as when the
                    // video's measured size is 0, leaves that side WRAP_CONTENT.
                    val layoutParams = brightcoveVideoView?.getScreenLayoutParams(popcorn.top, popcorn.left, width, height)
                    this.layoutParams = layoutParams
                    this.load(popcorn.url)
                    popcorn.onClick?.let { onClick ->
                        this.setOnClickListener {
                            // gotoTrack and gotoLink are independent, so one tap can both seek and
                            // open a link before onTapped runs.
                            onClick.gotoTrack?.let { gotoTrack -> jumpToVideoTime(gotoTrack) }
                            onClick.gotoLink?.let { gotoLink -> openURL(gotoLink) }
                            onTapped()
                        }
                    }
                }
            }
            this.bringToFront()
        }
    }

    override fun getView(): View {
        // Each call repeats init, so the new view sets its layout again, loads the image again and
        // gets a new generated id.
        return AnnotationImageView(context, annotation, baseVideoView, annotationsMap, listener)
    }

    override fun jumpToVideoTime(time: String) {
        val annotationTime = getAnnotationTime(time, annotationsMap)
        baseVideoView?.jumpTo(annotationTime)
        annotation?.let { listener?.onJumpToVideoTime(it) }
    }

    override fun onTapped() {
        annotation?.let { listener?.onAnnotationTapped(it) }
    }

    override fun openURL(url: String) {
        goToLik(url, context)
        annotation?.let { listener?.onOpenURL(it) }
    }
}
