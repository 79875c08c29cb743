/*
 * Gives apps a small facade over one AnnotationsManager built for the given video view. Each call
 * is forwarded to the manager, and a successful fetch is also stored as the current annotation
 * list.
 */
package com.brightcove.player.interactivity

import android.content.Context
import com.brightcove.player.interactivity.models.Annotation
import com.brightcove.player.interactivity.network.AnnotationsCallback
import com.brightcove.player.view.BaseVideoView

class InteractivityComponent(brightcoveVideoView: BaseVideoView) {
    private val ctx: Context
    private val annotationsManager: AnnotationsManager

    init {
        this.ctx = brightcoveVideoView.context
        this.annotationsManager = AnnotationsManager(ctx, brightcoveVideoView)
    }

    fun disablePrecondition(precondition: String?) {
        annotationsManager.disablePrecondition(precondition)
    }

    fun enablePrecondition(precondition: String?) {
        annotationsManager.enablePrecondition(precondition)
    }

    /**
     * Returns the list that was last set, including null or empty; nothing is fetched here.
     */
    fun getAnnotation(): List<Annotation>? {
        return annotationsManager.annotations
    }

    /**
     * Missing ids fail at once through onError, with no request made. On success the result is set
     * before the caller's onSuccess runs, so getAnnotation already returns it there.
     */
    fun getAnnotations(accountId: String?, videoId: String?, callback: AnnotationsCallback<List<Annotation>>) {
        if (accountId != null && videoId != null) {
            annotationsManager.setInteractivityRequest(
                accountId = accountId,
                videoId = videoId,
                callback = object : AnnotationsCallback<List<Annotation>> {
                    override fun onError(error: Throwable?) {
                        callback.onError(error)
                    }
                    override fun onSuccess(result: List<Annotation>) {
                        setAnnotations(result)
                        callback.onSuccess(result)
                    }
                }
            )
        } else {
            callback.onError(Error("Account or video id can not be null"))
        }
    }

    /**
     * A null or non-empty list rebuilds the overlay and analytics; an empty list only reaches the
     * processor.
     */
    fun setAnnotations(annotations: List<Annotation>?) {
        annotationsManager.annotations = annotations
    }

    fun setAnnotationsListener(annotationsListener: AnnotationsListener) {
        annotationsManager.setAnnotationsListener(annotationsListener)
    }
}
