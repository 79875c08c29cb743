/*
 * Shows a text annotation over the video. Construction runs initTextViewValues, which fills in the
 * text, colours, padding, size and position from the popcorn data and wires the click handler. A
 * click seeks, opens a link and reports the tap, in that order. Each of these notifies the
 * listener only when an annotation is present. No width or height is passed to the layout, so the
 * view wraps its text.
 */
package com.brightcove.player.interactivity.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.brightcove.player.interactivity.AnnotationActions
import com.brightcove.player.interactivity.models.Annotation
import com.brightcove.player.interactivity.models.Time
import com.brightcove.player.interactivity.util.getAnnotationTime
import com.brightcove.player.interactivity.util.goToLik
import com.brightcove.player.interactivity.util.getScreenLayoutParams
import com.brightcove.player.interactivity.util.jumpTo
import com.brightcove.player.view.BaseVideoView

internal class AnnotationTextView(
    private val context: Context,
    private val annotation: Annotation?,
    private val baseVideoView: BaseVideoView?,
    private val annotationsMap: Map<String, Time>?,
    private val listener: AnnotationViewListener?
): TextView(context), AnnotationActions, AnnotationView {

    constructor(context: Context) : this(context, null, null, null, null)

    init {
        initTextViewValues(annotation, baseVideoView)
    }

    /**
     * Initializes the values of the views
     *
     * @param annotation Annotation item parsed previously.
     * @param brightcoveVideoView Instance of the Brightcove Video View
     */
    private fun initTextViewValues(annotation: Annotation?, brightcoveVideoView: BaseVideoView?) {
        this.apply {
            tag = annotation?.id
            id = View.generateViewId()
            annotation?.let {
                it.properties?.popcorn?.let { popcorn ->
                    this.text = popcorn.text
                    this.setModeStyle(popcorn.mode)
                    // Padding values are raw pixels and are not scaled by density.
                    this.setPadding(20, 10, 20, 10)
                    // Text size scales with the video view's width, so a 1000px view gives 9.0.
                    // The 10.0 fallback applies only when there is no video view, and a width of 0
                    // gives size 0.
                    this.textSize = (brightcoveVideoView?.width?.times(0.009F)) ?: 10.0F
                    this.layoutParams = brightcoveVideoView?.getScreenLayoutParams(popcorn.top, popcorn.left)
                    popcorn.onClick?.let { onClick ->
                        this.setOnClickListener {
                            onClick.gotoTrack?.let { gotoTrack -> jumpToVideoTime(gotoTrack) }
                            onClick.gotoLink?.let { gotoLink -> openURL(gotoLink) }
                            onTapped()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the styles to the background and the color of text.
     *
     * @param modeStyle Styles to show to user, like black or white
     */
    private fun setModeStyle(modeStyle: String?) {
        // The defaults match the BLACK case. A null or unrecognised mode therefore gets white text
        // on black at alpha 153 of 255, about 60% opaque.
        var backgroundColor = Color.argb(153, 0, 0, 0)
        var textColor = Color.WHITE
        // Calling uppercase makes the match case-insensitive, so "white" and "White" both select
        // the light style.
        when (modeStyle?.uppercase()) {
            "BLACK" -> {
                textColor = Color.WHITE
                backgroundColor = Color.argb(153, 0, 0, 0)
            }
            "WHITE" -> {
                textColor = Color.BLACK
                backgroundColor = Color.argb(153, 255, 255, 255)
            }
        }
        this.setTextColor(textColor)
        this.setBackgroundColor(backgroundColor)
    }

    override fun getView(): View {
        // Builds a new view from the same arguments instead of returning this one, so text, style
        // and click handling are set up again.
        return AnnotationTextView(context, annotation, baseVideoView, annotationsMap, listener)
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
