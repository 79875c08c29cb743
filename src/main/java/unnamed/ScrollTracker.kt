package unnamed

import androidx.core.view.ScrollingView
import org.json.JSONObject

/**
 * The app's listener for the stories widgets' events (CalbedexMeSdk.storyState). Each event does nothing
 * unless the app overrides it; a link or a tapped story opens the default way.
 */
open class ScrollTracker {

    open fun onAction(type: String, data: JSONObject) {}

    open fun onError(error: CalbedexError) {}

    open fun onOpenLink(url: String, completion: (LinkAction) -> Unit) {
        completion(LinkAction.OPEN_LINK_BY_DEFAULT)
    }

    /** A widget's page of stories has loaded. */
    open fun onStoriesLoaded(widgetId: Long, stories: List<Story>) {}

    open fun onStoryTapped(story: Story, completion: (StoryAction) -> Unit) {
        completion(StoryAction.OPEN_STORY_BY_DEFAULT)
    }

    open fun onStoryVisible(story: Story, index: Int) {}

    /** The story viewer opened a story. */
    open fun onStoryOpened(story: Story) {}

    /** The story viewer shared a story's link. */
    open fun onStoryShared(story: Story) {}

    open fun onScrollChanged(view: ScrollingView, widgetId: Long, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}
}

/** A widget's failure, as the app's listener gets it: what failed to load. */
class CalbedexError(val cause: Throwable)

/** How a story's link opens: the SDK's own way, or not at all (the app opened it). */
enum class LinkAction { OPEN_LINK_BY_DEFAULT, IGNORE_PRESENTING_LINK }

/** How a tapped story opens. */
enum class StoryAction { OPEN_STORY_BY_DEFAULT }
