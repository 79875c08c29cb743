package unnamed

/**
 * Turns a story that the stories service serves as an ad into the ad page of a widget's story viewer: the
 * story's data, marked as an ad. [language] and [metadata] (StoryMetadata) say in which language and how
 * fully the service gave the story.
 */
class StoryMapper(val widgetId: Long, val language: String, val metadata: String) {
    fun map(story: Story): AdItem = story.data.apply { storyType = AdType.AD }
}

/** How much of a story the stories service gives. */
enum class StoryMetadata(val value: String) {
    ALL("all")
}
