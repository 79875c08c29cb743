/*
 * Connects the annotation processor, the on-screen overlay and analytics for one video view. The
 * processor decides when annotations appear or disappear and calls back here. Display is gated by
 * the precondition list and then forwarded to the UI handler, analytics and the app listener.
 * Setting a null or non-empty annotation list rebuilds the UI handler and the analytics object,
 * while PLAY and SEEK_TO events from the emitter feed analytics the whole time.
 */
package com.brightcove.player.interactivity

import android.content.Context
import android.util.Log
import com.brightcove.player.analytics.InteractivityAnalytics
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventType
import com.brightcove.player.event.ListensFor
import com.brightcove.player.interactivity.models.Annotation
import com.brightcove.player.interactivity.models.Project
import com.brightcove.player.interactivity.network.AnnotationsCallback
import com.brightcove.player.interactivity.network.InteractivityAPI
import com.brightcove.player.interactivity.util.getProject
import com.brightcove.player.interactivity.util.isPreconditionEnabled
import com.brightcove.player.interactivity.view.AnnotationViewListener
import com.brightcove.player.view.BaseVideoView

@ListensFor(events = [EventType.PLAY, EventType.SEEK_TO])
class AnnotationsManager(context: Context, brightcoveVideoView: BaseVideoView) {
    private val context: Context
    private val brightcoveVideoView: BaseVideoView
    private var annotationList: List<Annotation>? = null
    private var annotationUIHandler: AnnotationUIHandler? = null
    private val TAG = AnnotationsManager::class.java.simpleName
    private var annotationListener: AnnotationsListener? = null
    private var project: Project? = null
    private var interactivityAnalytics: InteractivityAnalytics? = null
    /**
     * Counts PLAY events; the first PLAY, seen while this is 0, is reported as a play and every
     * later one as a resume.
     */
    private var playCount = 0
    /**
     * Never reset, so only the first annotation set reports a player view, even though later sets
     * create fresh analytics objects.
     */
    private var isPlayerViewSent = false
    /**
     * Names that suppress annotations while present; may hold duplicates and entries that differ
     * only in case.
     */
    private var preconditionList: MutableList<String> = mutableListOf()
    private var annotationProcessor: AnnotationProcessor? = null
    private val annotationViewListener: AnnotationViewListener

    /**
     * Shown only when isPreconditionEnabled returns false for the current list; otherwise nothing
     * is displayed, reported or forwarded.
     */
    private fun displayAnnotation(annotation: Annotation?, displayAnimation: Boolean) {
        if (
            annotation != null &&
            !isPreconditionEnabled(annotation, preconditionList)
        ) {
            annotationUIHandler?.addAnnotation(annotation, annotationViewListener, displayAnimation)
            interactivityAnalytics?.onAnnotationDisplayed(annotation)
            annotationListener?.onAnnotationDisplayed(annotation)
        }
    }

    private fun removeAnnotation(annotation: Annotation?, displayAnimation: Boolean) {
        annotation?.let {
            annotationUIHandler?.removeAnnotation(it, displayAnimation)
            interactivityAnalytics?.onAnnotationRemoved(it)
            annotationListener?.onAnnotationRemoved(it)
        }
    }

    /**
     * Example: the first PLAY, with playCount 0, calls onPlay; the listener then raises the count
     * to 1, and the next PLAY calls onResume. READY_TO_PLAY comes only from the annotations
     * setter, not from the emitter.
     */
    private fun sendVideoAnalytics(event: Event) {
        when(event.type) {
            EventType.PLAY -> {
                if (playCount <= 0) {
                    interactivityAnalytics?.onPlay(event)
                } else {
                    interactivityAnalytics?.onResume(event)
                }
            }
            EventType.SEEK_TO ->
                interactivityAnalytics?.onSeek(event)
            EventType.READY_TO_PLAY ->
                if (!isPlayerViewSent) {
                    interactivityAnalytics?.onPlayerView(event) // This event is sent only a single time
                    isPlayerViewSent = true
                }
        }
    }

    private fun setEventListeners() {
        brightcoveVideoView.eventEmitter.on(EventType.PLAY) { e ->
            sendVideoAnalytics(e)
            // Raised after sendVideoAnalytics, so the first PLAY still sees 0.
            playCount++
        }
        brightcoveVideoView.eventEmitter.on(EventType.SEEK_TO) { e ->
            sendVideoAnalytics(e)
        }
    }

    private fun updateAnnotationsLayout() {
        annotationUIHandler?.updateAnnotationLayoutParams()
    }

    /**
     * Drops every case-insensitive match, so duplicates go together: disabling "QUIZ" from [quiz,
     * Quiz, intro] leaves [intro]. The list is replaced, not edited in place.
     */
    fun disablePrecondition(precondition: String?) {
        precondition?.let {
            preconditionList = preconditionList
                .asSequence()
                .filterNot { item -> item.equals(it, ignoreCase = true) }
                .toList()
                .toMutableList()
        }
    }

    /**
     * Adds without checking for duplicates or case; one disable call removes all copies.
     */
    fun enablePrecondition(precondition: String?) {
        precondition?.let { preconditionList.add(it) }
    }

    var annotations: List<Annotation>?
        get() = annotationList
        set(annotations) {
            // The list is stored and passed to the processor before the empty check. An empty list
            // therefore still reaches the processor but leaves the previous overlay, project and
            // analytics in place.
            annotationList = annotations
            annotationProcessor?.setAnnotations(annotations)

            if (annotations != null && annotations.isEmpty()) {
                return
            }

            // A null list gives a null project; the handler and analytics below are still rebuilt
            // with it.
            project = annotations?.let { getProject(annotations) }

            // Every non-empty set builds a new handler with a new overlay layout; the previous
            // overlay, with the annotation views it holds, is removed first.
            annotationUIHandler?.removeAnnotationLayout()
            annotationUIHandler = AnnotationUIHandler(
                ctx = context,
                brightcoveVideoView = brightcoveVideoView,
                annotationList = annotations
            )

            // Analytics is replaced before READY_TO_PLAY is sent, so the player view, when it is
            // sent at all, reaches this new instance.
            interactivityAnalytics = InteractivityAnalytics(
                ctx = context,
                project = project,
                brightcoveVideoView = brightcoveVideoView
            )

            // Report the player view once annotations are set
            sendVideoAnalytics(Event(EventType.READY_TO_PLAY))
        }

    fun setAnnotationsListener(annotationsListener: AnnotationsListener) {
        annotationListener = annotationsListener
    }

    /**
     * The inner callback forwards both outcomes unchanged; storing the result is left to the
     * caller.
     */
    fun setInteractivityRequest(
        accountId: String,
        videoId: String,
        callback: AnnotationsCallback<List<Annotation>>
    ) {
        InteractivityAPI(accountId)
            .getAnnotations(videoId, object : AnnotationsCallback<List<Annotation>> {
                override fun onError(error: Throwable?) {
                    callback.onError(error)
                }

                override fun onSuccess(result: List<Annotation>) {
                    callback.onSuccess(result)
                }
            })
    }

    /**
     * Emitter listeners are registered first, so PLAY and SEEK_TO are counted from construction.
     * The analytics calls are skipped until annotations are set, because interactivityAnalytics is
     * null until then.
     */
    init {
        this.context = context
        this.brightcoveVideoView = brightcoveVideoView
        setEventListeners()

        // The processor reports through this listener; each callback goes to the private display,
        // remove or layout method.
        annotationProcessor = AnnotationProcessor(
            ctx = context,
            emitter = brightcoveVideoView.eventEmitter,
            listener = object : AnnotationProcessor.Listener {
                override fun onUpdateAnnotationsLayout() {
                    updateAnnotationsLayout()
                }
                override fun onShouldDisplayAnnotation(annotation: Annotation?, displayAnimation: Boolean) {
                    Log.i(TAG, "onShouldDisplayAnnotation Displaying annotation $annotation")
                    displayAnnotation(annotation, displayAnimation)
                }
                override fun onShouldRemoveAnnotation(
                    annotation: Annotation?, displayAnimation: Boolean
                ) {
                    Log.i(TAG, "onShouldRemoveAnnotation Remove annotation $annotation")
                    removeAnnotation(annotation, displayAnimation)
                }
            }
        )

        // User actions on annotation views go to the app listener first, then to analytics; either
        // one is skipped while null.
        annotationViewListener = object : AnnotationViewListener {
            override fun onAnnotationTapped(annotation: Annotation) {
                annotationListener?.onAnnotationTapped(annotation)
                interactivityAnalytics?.onAnnotationTapped(annotation)
            }
            override fun onJumpToVideoTime(annotation: Annotation) {
                annotationListener?.onJumpToVideoTime(annotation)
                interactivityAnalytics?.onJumpToVideoTime(annotation)
            }
            override fun onOpenURL(annotation: Annotation) {
                annotationListener?.onOpenURL(annotation)
                interactivityAnalytics?.onOpenUrl(annotation)
            }
        }
    }
}
