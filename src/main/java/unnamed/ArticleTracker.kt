package unnamed

/**
 * The id of the article on screen ("" when none), which StandardArticleActivity sets while it
 * shows one.
 */
object ArticleTracker {
    @Volatile
    var currentArticleId: String = ""
        private set

    @JvmStatic
    fun setArticleId(id: String) {
        currentArticleId = id
    }
}
