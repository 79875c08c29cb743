/*
 * Implements a keyboard key button that plays a keyboard-tap haptic on touch down and clicks on
 * touch up. It can also float an uppercase label of its text in the root view's overlay. showLabel
 * reads the key's screen position, and createLabel turns that into bounds above the key. The label
 * stays until clearOverlay runs, and clearOverlay empties the whole root overlay, not only this
 * label.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import unnamed.TextDrawable

class TextKey(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatButton(context, attrs, defStyleAttr) {
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    fun clearOverlay() {
        rootView.overlay.clear()
    }

    fun showLabel() {
        val point = IntArray(2)
        getLocationOnScreen(point)
        val drawable = createLabel(text.toString(), point)
        rootView.overlay.add(drawable)
    }

    /**
     * Centres a drawable of the given width over a key that starts at keyX. For example, a 120 px
     * drawable over an 80 px key at x=100 gives an offset of 20, so the result is 80, and it is
     * never below 0. An 80 px drawable over a 120 px key at 100 gives 120.
     */
    private fun alignX(drawableWidth: Int, keyX: Int): Int {
        val keyWidth = width
        val unalignedOffset = (abs(drawableWidth - keyWidth) / 2f).toInt()
        return if (keyWidth <= drawableWidth) {
            max(0, keyX - unalignedOffset)
        } else {
            keyX + unalignedOffset
        }
    }

    private fun createLabel(text: String, point: IntArray): TextDrawable {
        check(point.size == 2)
        val drawable = TextDrawable(context)
        val txt = text.uppercase(Locale.ROOT)
        drawable.setText(txt)
        drawable.setTextSize(32f)
        val width = this.width
        // The label is twice the key's height plus the key's top and bottom margins. Each margin
        // counts as 0 when the layout params carry no margins.
        val height = 2 * this.height + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            return@let lp.topMargin
        } ?: 0) + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            return@let lp.bottomMargin
        } ?: 0)
        val left = alignX(width, point[0])
        // Lines the label's bottom up with the key's bottom so it grows upward. For example, a 50
        // px key with 8 px margins gives height 116 and top = y - 66, which puts the bottom at y +
        // 50.
        val top = point[1] - (height - this.height)
        drawable.setBounds(left, top, left + width, top + height)
        return drawable
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consuming ACTION_DOWN is what lets ACTION_UP arrive, so every press that lifts clicks.
        // All other actions, such as move or cancel, return false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                return true
            }
            MotionEvent.ACTION_UP -> {
                performClick()
                return true
            }
            else -> return false
        }
    }

    /**
     * Returns true whatever the click listener did.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
