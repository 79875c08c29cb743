package unnamed

/**
 * The story viewer's navigation as its pages and keys ask for it: the next or the previous story. The
 * pages get it through StoryPagerAdapter (a weak reference, so a page never holds the viewer).
 */
class StoryTouchEvents(private val fragment: StoryViewerFragment) {
    private var released = false

    fun next() {
        if (!released) fragment.advanceStory()
    }

    fun previous() {
        if (!released) fragment.goBackStory()
    }

    /** The pages switch to accessibility mode only while the viewer still navigates. */
    fun canUseAccessibility(): Boolean = !released

    /** After release (the viewer frees its resources) taps and keys no longer navigate. */
    fun release() {
        released = true
    }
}
