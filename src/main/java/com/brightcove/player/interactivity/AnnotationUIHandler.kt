/*
 * Shows annotation views in an overlay FrameLayout that is created and attached to the video view
 * at construction. Each add builds a view through AnnotationViewFactory, fades it in, inserts it
 * and lifts the control bar above it. Each remove finds the view by the tag equal to its
 * annotation id, fades it out and detaches it. The overlay stays until removeAnnotationLayout, and
 * updateAnnotationLayoutParams resizes it to the video's measured size.
 */
package com.brightcove.player.interactivity

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.brightcove.player.R
import com.brightcove.player.interactivity.models.Annotation
import com.brightcove.player.interactivity.util.fadeIn
import com.brightcove.player.interactivity.util.fadeOut
import com.brightcove.player.interactivity.util.getTimeMap
import com.brightcove.player.interactivity.view.AnnotationViewFactory
import com.brightcove.player.interactivity.view.AnnotationViewListener
import com.brightcove.player.logging.Log
import com.brightcove.player.view.BaseVideoView

class AnnotationUIHandler (private val ctx: Context,
                           private val brightcoveVideoView: BaseVideoView,
                           private val annotationList: List<Annotation>?
                           ) {
    private val TAG = AnnotationUIHandler::class.java.simpleName
    private var annotationLayout: FrameLayout? =  null

    /**
     * Builds the overlay at full parent size with a generated id, so findAnnotationByTag can find
     * it again through the video view; the caption view is repositioned before the overlay is
     * added.
     */
    init {
        annotationLayout = FrameLayout(ctx)
        annotationLayout?.id = View.generateViewId()
        annotationLayout?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        updateCaptionsLayoutParams(brightcoveVideoView)
        brightcoveVideoView.addView(annotationLayout)
    }

    /**
     * Called after every insertion, because the overlay is added after the video view's other
     * children and would otherwise cover the control bar; a missing control bar is skipped.
     */
    private fun bringControlBarViewToTheFront() {
        val controlBarView = brightcoveVideoView.findViewById<View?>(R.id.brightcove_control_bar)
        controlBarView?.bringToFront()
    }

    /**
     * The time map is rebuilt from the whole annotation list on each call; a null from the factory
     * gives a null view, which addAnnotation then skips.
     */
    private fun createAnnotationView(annotation: Annotation, listener: AnnotationViewListener): View? {
        val timeMap = getTimeMap(annotationList)
        val annotationView = AnnotationViewFactory.createAnnotationView(ctx, annotation, brightcoveVideoView, timeMap, listener)
        return annotationView?.view
    }

    private fun findAnnotationByTag(annotationId: String?): View? {
        if (annotationLayout == null) return null

        val layoutId = annotationLayout!!.id
        return brightcoveVideoView.findViewById<ViewGroup>(layoutId).findViewWithTag(annotationId)
    }

    /**
     * Pins the caption view to the bottom at full width and content height; a view that is not a
     * BaseVideoView, or has no caption view, changes nothing.
     */
    private fun updateCaptionsLayoutParams(myCurrentView: View) {
        val brightcoveVideoView = if (myCurrentView is BaseVideoView) myCurrentView else null
        val closedCaptioningView = brightcoveVideoView?.closedCaptioningView

        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        }

        closedCaptioningView?.layoutParams = params
    }

    /**
     * The fade-in starts before the view is attached; the logs below fire only for a null
     * annotation or a null overlay reference.
     */
    fun addAnnotation(annotation: Annotation?, listener: AnnotationViewListener, displayAnimation: Boolean) {
        if (annotation != null) {
            val annotationView = createAnnotationView(annotation, listener)
            annotationView?.fadeIn(displayAnimation =  displayAnimation)
            if (annotationView != null) {
                annotationLayout?.addView(annotationView)
                bringControlBarViewToTheFront()
            }
        }
        annotation ?: Log.e(TAG, "The annotation view cannot be null")
        annotationLayout ?: Log.e(TAG, "The annotation container is null. Make sure the annotation container is still alive in the player view")
    }

    /**
     * The view is detached right after fadeOut starts; an id with no matching view removes
     * nothing.
     */
    fun removeAnnotation(annotation: Annotation?, displayAnimation: Boolean) {
        if (annotation != null){
            val view = findAnnotationByTag(annotation.id)
            view?.fadeOut(displayAnimation = displayAnimation)
            if (view != null && annotationLayout != null) {
                annotationLayout?.removeView(view)
            }
        }
        annotation ?: Log.e(TAG, "The annotation view cannot be null")
        annotationLayout ?: Log.e(TAG, "The annotation container is null. Make sure the annotation container is still alive in the player view")
    }

    /**
     * Detaches the overlay, with the annotation views in it, from the video view.
     */
    fun removeAnnotationLayout() {
        brightcoveVideoView.removeView(annotationLayout)
    }

    /**
     * Sets the overlay to the measured video size, centred: a 1920 by 800 video in a taller view
     * gets a centred 1920 by 800 overlay, so annotations line up with the picture.
     */
    fun updateAnnotationLayoutParams() {
        if (annotationLayout == null) return

        annotationLayout!!.layoutParams = FrameLayout.LayoutParams(
            brightcoveVideoView.measuredVideoWidth,
            brightcoveVideoView.measuredVideoHeight,
            Gravity.CENTER
        )
    }

}
