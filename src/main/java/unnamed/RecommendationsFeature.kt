package unnamed

/**
 * Switch for the article's related recommendations. The app has no remote switch for them: the
 * recommendations network is always asked.
 */
object RecommendationsFeature {
    fun isEnabled(): Boolean = true
}
