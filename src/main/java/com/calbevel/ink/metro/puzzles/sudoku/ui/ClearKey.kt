/*
 * A button with the clear label that reports taps only through keyListener. Each click gives
 * keyboard-tap haptic feedback before the listener runs.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import androidx.appcompat.widget.AppCompatButton
import unnamed.R

class ClearKey @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    var keyListener: KeyListener? = null

    init {
        setText(R.string.key_clear)

        // Registered through super because this class's own setOnClickListener throws. While
        // keyListener is null, clicks do nothing.
        super.setOnClickListener {
            keyListener?.onClear()
        }
    }

    override fun performClick(): Boolean {
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        return super.performClick()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        throw UnsupportedOperationException("use keyListener property")
    }

    interface KeyListener {
        fun onClear()
    }
}
