package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/*
 * The stories widget's style choices, as its configuration (ConfigurationEntity) holds them.
 */

/** Where a story's title text sits. */
enum class TextAlign(val value: Int) {
    LEFT(View.TEXT_ALIGNMENT_TEXT_START),
    CENTER(View.TEXT_ALIGNMENT_CENTER),
    RIGHT(View.TEXT_ALIGNMENT_TEXT_END)
}

/** Where a story's label (live, new) sits: inside the story's image or half outside it. */
enum class LabelPosition { IN, OUT }

/** How a story's title is shown: inline on the image, or below it. */
enum class PresentationMode { INLINE, BELOW, UNDEFINED }

/** Where the widget's title sits. */
enum class HeaderAlign { LEFT, CENTER, RIGHT }

/** How a widget lays out its stories: one scrolling row, or a grid that scrolls along [orientation]. */
enum class WidgetMode(val orientation: Int) {
    CAROUSEL(RecyclerView.HORIZONTAL),
    GRID(RecyclerView.VERTICAL);

    companion object {
        /** The mode named by a style attribute, or null when it names none. */
        fun parse(value: String?): WidgetMode? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}

/** Whether a widget sizes itself from its content (DYNAMIC) or keeps one row of a fixed height. */
enum class WidgetLayout { DYNAMIC, FIXED }

/** The direction in which a widget lists its stories. */
enum class WidgetDirection { LTR, RTL }

/** What opening a story by position gave. */
enum class OpenResult { SUCCESS, NOT_FOUND }

/** Which stories a change of autoplay applies to; [value] is what the viewer's bundle carries. */
enum class AutoplayBehaviour {
    APPLY_CHANGE_FOR_SINGLE_STORY,
    APPLY_CHANGE_FOR_PRESENTED_STORIES;

    val value: String get() = name
}

/** Where a story's links open; [value] is what the viewer's bundle carries. */
enum class UrlPresentationBehaviour {
    EXTERNAL_BROWSER,
    IN_APP_BROWSER;

    val value: String get() = name
}

/** Where a story starts when it is opened again. */
enum class PlaybackOptions {
    ALWAYS_RESUME_STORY_WHERE_STOPPED,
    RESTART_STORIES_WHEN_OPEN,
    RESTART_STORIES_ON_APP_LAUNCH
}

/** The widget's scroll controls beside the carousel. */
enum class ScrollNavigationOptions { VERTICAL_CENTERED_CONTROLS }

/** How a grid widget lays out its collection (StoriesView.setGridCollectionViewBehavior). */
enum class GridCollectionBehaviour

/** Where a widget's list stands: loading a page, shown, or failed. */
enum class LoadState { LOADING, SUCCESS, FAILED }

/** How a story opened by position behaves (CalbedexMeWidgetStoryNavigator.openWidgetStoryByPosition). */
enum class StoryBehaviour
