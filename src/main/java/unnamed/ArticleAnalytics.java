package unnamed;

public abstract class ArticleAnalytics {
    /**
     * Tracks the given article id under the "article_id" key.
     */
    public static final void trackArticleId(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        // The key is fixed, so a second call records a new value under the same "article_id" key.
        Analytics3.INSTANCE.track("article_id", articleId);
    }
}
