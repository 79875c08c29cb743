package unnamed

/**
 * The related recommendations appended to an article body: the loaded feed and whether the
 * widget lays it out in three columns (large screens) or two.
 */
data class RecommendationsContent(
    val response: RecommendationsResponse,
    val threeColumns: Boolean,
)
