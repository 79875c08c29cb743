package unnamed

/**
 * Where a widget's stories were left: the slide last presented of each story, by story id
 * (StorySessionRegistry keeps it in the SDK's preferences).
 */
data class WidgetSlideProgress(val widgetId: Long, val lastPresentedSlides: MutableMap<Long, String>)
