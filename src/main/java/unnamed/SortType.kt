package unnamed

/**
 * The order of search results: best match first, or newest first.
 */
enum class SortType {
    RELEVANCE,
    MOST_RECENT
}
