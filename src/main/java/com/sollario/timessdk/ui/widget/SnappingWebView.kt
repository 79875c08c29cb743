/*
 * Makes a WebView that detects horizontal swipes for page snapping. When snapping is on and
 * touches are not blocked, it saves scrollX on finger down. On finger up it tells a TouchListener
 * the scroll direction and distance, and the listener may consume the event. A
 * ScaleGestureDetector sees every event first, so a gesture that included a pinch reports
 * direction 0.
 */
package com.sollario.timessdk.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.observablewebview.PSObservableWebView
import kotlin.math.abs

open class SnappingWebView : PSObservableWebView {
    open var shouldSnapToPage = false
    /**
     * Receives the down and up callbacks; when null, every event goes to the base WebView.
     */
    open var touchListener: TouchListener? = null
    /**
     * scrollX at the last ACTION_DOWN; set to 0 after the listener consumes an up event.
     */
    protected open var rawX = 0
    /**
     * Latches once a pinch is seen during a gesture and is cleared only on the next ACTION_UP.
     */
    protected var isScaleGestureEvent = false
    private val scaleGestureDetector: ScaleGestureDetector


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        scaleGestureDetector = ScaleGestureDetector(context, CustomOnScaleGestureListener())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            try {
                // Fed before the checks so isInProgress reflects the current event, even while
                // snapping is off.
                scaleGestureDetector.onTouchEvent(event)
                if (!shouldBlockTouch() && shouldSnapToPage) {
                    if (!isScaleGestureEvent && scaleGestureDetector.isInProgress) {
                        isScaleGestureEvent = true
                    }
                    val newX = scrollX
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        rawX = newX
                        if (touchListener != null) {
                            touchListener!!.motionDown(event)
                        }
                    }
                    if (event.action == MotionEvent.ACTION_UP) {
                        val direction: Int
                        if (isScaleGestureEvent) {
                            isScaleGestureEvent = false
                            direction = 0
                        } else {
                            // Example: rawX 100 and scrollX 340 on release give direction 1 and
                            // movement 240; equal positions give 0.
                            direction = if (newX > rawX) {
                                1
                            } else if (newX < rawX) {
                                -1
                            } else {
                                0
                            }
                        }
                        val movement = abs(scrollX - rawX)
                        // Returning true consumes the release, and the base WebView never sees it.
                        if (touchListener != null && touchListener!!.motionUp(event, direction, movement)) {
                            rawX = 0
                            return true
                        }
                    }
                }
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
            }
        }
        // Null events, unconsumed events and events that threw all end here.
        return super.onTouchEvent(event)
    }

    interface TouchListener {
        fun motionDown(event: MotionEvent?)
        /**
         * deltaX is the absolute scroll distance, so it is never negative; direction carries the
         * sign.
         */
        fun motionUp(event: MotionEvent?, direction: Int, deltaX: Int): Boolean
    }

    /**
     * Adds nothing to the default listener; the detector is read only through isInProgress.
     */
    class CustomOnScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener()
}
