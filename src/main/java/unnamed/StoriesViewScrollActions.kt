/*
 * Five accessibility commands share one private extension that smooth-scrolls the stories list
 * sideways by the widget's width times a sign. The two left commands pass -1 and the three right
 * ones pass 1. Each command reports that it handled the action.
 */
package unnamed

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.calbedex.android_sdk.ui.view.StoriesView

/*
 * The accessibility actions of a carousel's arrows (StoriesView.setupAccessibilityButtons): each moves the
 * list by one widget width, as a tap on the arrow does.
 */

class LeftArrowSwipeAction(private val storiesView: StoriesView) : AccessibilityViewCommand {
    /**
     * The arrow and image variants behave the same; only the node they are attached to differs.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        storiesView.scrollByWidth(-1)
}

class LeftImageSwipeAction(private val storiesView: StoriesView) : AccessibilityViewCommand {
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        storiesView.scrollByWidth(-1)
}

class RightArrowSwipeAction(private val storiesView: StoriesView) : AccessibilityViewCommand {
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        storiesView.scrollByWidth(1)
}

class RightImageSwipeAction(private val storiesView: StoriesView) : AccessibilityViewCommand {
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        storiesView.scrollByWidth(1)
}

class RightArrowClickAction(private val storiesView: StoriesView) : AccessibilityViewCommand {
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        storiesView.scrollByWidth(1)
}

/**
 * direction is a sign, not a count. With a width of 1080 px, -1 scrolls the recycler by -1080 on x
 * and 0 on y.
 */
private fun StoriesView.scrollByWidth(direction: Int): Boolean {
    // The distance comes from the StoriesView's width, not the recycler's. A widget with width 0
    // does not move, yet still returns true.
    recycler.smoothScrollBy(direction * width, 0)
    return true
}
