package com.calbedex.android_sdk.ui.view

import android.view.accessibility.AccessibilityEvent

/**
 * Focus moves only if the item at position has a view holder and is attached. Otherwise nothing
 * happens.
 */
internal class FocusItemRunnable(
    private val storiesView: StoriesView,
    private val position: Int
) : Runnable {

    override fun run() {
        //find the view we want to focus on
        val holder = storiesView.recycler.findViewHolderForAdapterPosition(position)

        if (holder != null) {
            val item = holder.itemView

            //bail out if it's not attached for some reason
            if (!item.isAttachedToWindow) {
                return
            }

            //clear the current focus
            val currentFocus = storiesView.recycler.findFocus()
            // The old focus is cleared first so the item gains focus instead of keeping the old
            // one.
            currentFocus?.clearFocus()

            //focus on the current item
            item.isFocusableInTouchMode = true
            item.requestFocus()
            item.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }
}
