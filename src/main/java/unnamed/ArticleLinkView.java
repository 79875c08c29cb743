/*
 * A float view for an article link whose activation reports the opened article's page number and
 * title to analytics, together with the news feed id passed in at construction.
 */
package unnamed;

import android.content.Context;

/** A link to an article's text view: the host opens it. */
public class ArticleLinkView extends FloatView {
    private final AnalyticsTracker analytics;
    private final String newsFeedId;

    public ArticleLinkView(Context context, LinkFactory.ArticleLink link, AnalyticsTracker analytics, String newsFeedId) {
        super(context, link);
        this.analytics = analytics;
        this.newsFeedId = newsFeedId;
    }

    @Override
    public void activate() {
        Article article = LinkFactory.getInstance().getArticle(((LinkFactory.ArticleLink) getLink()).getArticleId());
        // Nothing is reported when the link's id matches no article or when no tracker was given.
        if (article != null && analytics != null) {
            analytics.onOpenArticleView(newsFeedId, article.getPageNumber(), article.getTitle());
        }
    }
}
