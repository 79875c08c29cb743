/*
 * An image button that gives a keyboard-tap haptic on touch-down and performs its click on
 * touch-up. It consumes both events, so the normal button press handling never sees them.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Gives haptic feedback when ACTION_DOWN happens and performs the click when ACTION_UP happens.
 */
class BackspaceKey @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * Only ACTION_UP and ACTION_DOWN are handled. Every other action, such as MOVE or CANCEL,
     * returns false and is not consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_UP -> {
                performClick()
                true
            }
            MotionEvent.ACTION_DOWN -> {
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                true
            }
            else -> false
        }
    }

    /**
     * Returns true whether or not super found a click listener to call.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
