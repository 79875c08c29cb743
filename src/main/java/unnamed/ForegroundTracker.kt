package unnamed

/**
 * The stories seen while the app runs: the story viewer records each story it opens.
 */
object ForegroundTracker {
    val seen = LinkedHashMap<Long, SeenEntity>()

    fun record(widgetId: Long, storyId: Long) {
        record(SeenEntity(storyId, System.currentTimeMillis()))
    }

    fun record(entity: SeenEntity) {
        seen[entity.storyId] = entity
    }
}
