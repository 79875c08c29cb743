package unnamed

import androidx.viewpager2.widget.ViewPager2

/**
 * Follows the story viewer's pager: the selected page becomes the viewer's current page, is reported as
 * viewed, and brings in the next stories when it nears the end.
 */
class StoryPageChangeCallback(private val fragment: StoryViewerFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.currentPage.set(position)
        fragment.onStorySelected(position)
        fragment.maybePrefetch(position)
    }
}
