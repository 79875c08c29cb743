package unnamed

import com.calbedex.android_sdk.ui.view.StoriesView

/**
 * The stories seen while the app runs: the story viewer records each story it opens, and each
 * stories widget on screen (registered while it is attached) draws it as seen.
 */
object ForegroundTracker {
    val seen = LinkedHashMap<Long, SeenEntity>()
    private val widgets = LinkedHashSet<StoriesView>()

    fun register(widget: StoriesView) {
        widgets += widget
    }

    fun unregister(widget: StoriesView) {
        widgets -= widget
    }

    fun record(widgetId: Long, storyId: Long) {
        record(SeenEntity(storyId, System.currentTimeMillis()))
    }

    fun record(entity: SeenEntity) {
        seen[entity.storyId] = entity
        widgets.forEach { it.updateSeenEntity(entity) }
    }
}
