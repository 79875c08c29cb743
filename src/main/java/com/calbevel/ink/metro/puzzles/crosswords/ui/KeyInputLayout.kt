/*
 * Tracks a finger across a table of key views by testing it against cached key rectangles,
 * highlights the key under it, and emits that key's text or a backspace when the finger lifts or
 * the gesture is cancelled. The rectangles are rebuilt after every layout pass, with each key's
 * box shifted by its row's top. All handling is in onInterceptTouchEvent, which never intercepts,
 * so the child views still get their own touch events.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout

/**
 * A layout that dispatches key events to its listener.
 */
class KeyInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        TableLayout(context, attrs) {

    /**
     * Cleared and refilled in onLayout; lookups scan the entries in hash order, so where
     * rectangles overlap, any one of them may win.
     */
    private val keyBounds = HashMap<Rect, View>()
    var listener: Listener? = null
    private var pressedKey: View? = null

    private fun mapKeyBounds() = forEachKey(this) { rowLayout, childView ->
        val rect = Rect()
        childView.getHitRect(rect)
        // Only the row's top is added, so this relies on rows sitting directly in this layout with
        // no left offset.
        rect.offset(0, rowLayout.top)
        keyBounds[rect] = childView
    }

    private fun releasePressedKey() {
        (pressedKey as? TextKey)?.clearOverlay()
    }

    private fun findKeyAt(x: Int, y: Int): View? {
        return keyBounds.entries.firstOrNull { (bounds, _) ->
            bounds.contains(x, y)
        }?.value
    }

    private fun pressKey(childView: View) {
        releasePressedKey()
        (childView as? TextKey)?.showLabel()
        pressedKey = childView
    }

    private fun isOnPressedKey(x: Int, y: Int) =
            keyBounds.entries.firstOrNull { it.value == pressedKey }?.key?.contains(x, y) ?: false

    private fun emitText(key: TextKey) {
        val text = key.text.toString()
        if (text.isNotEmpty()) {
            listener?.onText(text)
        }
    }

    /**
     * Text keys emit only non-empty text, a BackspaceKey calls onBackspace, and any other view
     * emits nothing.
     */
    private fun emitPressedKey() {
        (pressedKey)?.let { fingerUp ->
            (fingerUp as? TextKey)?.let { emitText(it) }
                    ?: (fingerUp as? BackspaceKey)?.run { listener?.onBackspace() }
        }
    }

    private fun forEachKey(viewGroup: ViewGroup, action: (ViewGroup, View) -> Unit) {
        for (i in 0 until viewGroup.childCount) {
            val currentView = viewGroup.getChildAt(i)
            if (currentView is ViewGroup) {
                forEachKey(currentView, action)
            } else {
                action(viewGroup, currentView)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        keyBounds.clear()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                // Staying on the pressed key does not press it again; moving onto empty space
                // keeps the last key pressed, so lifting there still emits it.
                if (!isOnPressedKey(x, y)) {
                    findKeyAt(x, y)?.let { fingerFound ->
                        pressKey(fingerFound)
                    }
                }
                false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Emits on ACTION_CANCEL as well; pressedKey is cleared afterwards, so the next
                // gesture starts with no key pressed.
                releasePressedKey()
                emitPressedKey()
                pressedKey = null
                false
            }
            else -> false
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        keyBounds.clear()
        mapKeyBounds()
    }

    interface Listener {
        fun onBackspace()
        fun onText(text: String)
    }

}
