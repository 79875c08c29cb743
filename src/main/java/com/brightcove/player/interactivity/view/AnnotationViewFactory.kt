/*
 * Maps an annotation's type string to the matching view class and passes the same context, video
 * view, time map and listener to each. The private constructor leaves the companion function as
 * the only way in.
 */
package com.brightcove.player.interactivity.view

import android.content.Context
import com.brightcove.player.interactivity.models.Annotation
import com.brightcove.player.interactivity.models.Time
import com.brightcove.player.view.BaseVideoView
import java.util.Locale

/**
 * This class is used to create AnnotationView depending on type.
 *
 */

class AnnotationViewFactory private constructor() {
    companion object {
        fun createAnnotationView(
            context: Context,
            annotation: Annotation?,
            baseVideoView: BaseVideoView?,
            annotationMap: Map<String, Time>?,
            listener: AnnotationViewListener
        ): AnnotationView? {

            // Uppercasing with Locale.ROOT makes the match case-insensitive under any device
            // locale, so "hotlink" selects the transparent view. A null annotation, a null type or
            // an unknown name falls to else and throws.
            return when (annotation?.type?.uppercase(Locale.ROOT)) {
                "ONTIME" -> AnnotationTimeView(
                    context, annotation, baseVideoView, annotationMap, listener)
                "POP" -> AnnotationTextView(
                    context, annotation, baseVideoView, annotationMap, listener)
                "IMAGE" -> AnnotationImageView(
                    context, annotation, baseVideoView, annotationMap, listener)
                "HOTLINK" -> AnnotationTransparentView(
                    context, annotation, baseVideoView, annotationMap, listener)
                else -> throw java.lang.IllegalArgumentException("Invalid Annotation Type")
            }
        }
    }
}
