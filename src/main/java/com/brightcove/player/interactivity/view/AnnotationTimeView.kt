/*
 * An invisible annotation that seeks the video as soon as it is constructed, provided its popcorn
 * data carries gotoTrack. It draws nothing and ignores taps and links. Its only listener call is
 * onJumpToVideoTime, made during construction.
 */
package com.brightcove.player.interactivity.view

import android.content.Context
import android.view.View

import com.brightcove.player.interactivity.AnnotationActions
import com.brightcove.player.interactivity.models.Annotation
import com.brightcove.player.interactivity.models.Time
import com.brightcove.player.interactivity.util.getAnnotationTime
import com.brightcove.player.interactivity.util.jumpTo
import com.brightcove.player.view.BaseVideoView

internal class AnnotationTimeView(
    private val context: Context,
    private val annotation: Annotation?,
    private val baseVideoView: BaseVideoView?,
    private val annotationsMap: Map<String, Time>?,
    private val listener: AnnotationViewListener?
): View(context), AnnotationActions, AnnotationView {

    constructor(context: Context) : this(context, null, null, null, null)

    val TAG: String = AnnotationTimeView::class.java.simpleName

    init {
        // The seek happens inside init, so every instance built, including each one from getView,
        // seeks the player and notifies the listener again.
        initTimeViewValues(annotation)
    }

    /**
     * Initializes the values of the views
     *
     * @param annotation Annotation item parsed previously.
     */
    private fun initTimeViewValues(annotation: Annotation?) {
        this.apply {
            tag = annotation?.id
            id = View.generateViewId()
            annotation?.let {
                it.properties?.popcorn?.let { popcorn ->
                    popcorn.gotoTrack?.let { gotoTrack ->
                        jumpToVideoTime(gotoTrack)
                    }
                }
            }
        }
    }

    override fun getView(): View {
        return AnnotationTimeView(context, annotation, baseVideoView, annotationsMap, listener)
    }

    override fun jumpToVideoTime(time: String) {
        // This runs from init, after the constructor properties baseVideoView and annotationsMap
        // have been assigned.
        val annotationTime = getAnnotationTime(time, annotationsMap)
        baseVideoView?.jumpTo(annotationTime)
        annotation?.let { listener?.onJumpToVideoTime(it) }
    }

    /**
     * Left empty because this view has no click handling.
     */
    override fun onTapped() {}

    override fun openURL(url: String) {}
}
