/*
 * Holds an account id and starts a fresh AnnotationsGetterTask for each request, so results arrive
 * later through the callback rather than as a return value.
 */
package com.brightcove.player.interactivity.network

import androidx.annotation.RestrictTo

import com.brightcove.player.interactivity.models.Annotation

@RestrictTo
class InteractivityAPI constructor(
    private val accountID: String
) {

    fun getAnnotations(
        videoID: String,
        annotationsCallback: AnnotationsCallback<List<Annotation>>
    ) {
        AnnotationsGetterTask(annotationsCallback).getAnnotationByVideoID(accountID, videoID)
    }
}
