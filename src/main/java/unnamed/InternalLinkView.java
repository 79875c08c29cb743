/*
 * A floating link view whose activation looks up the linked article, records a page zoom if
 * tracking is present, and asks the open PDF reader to zoom to that article.
 */
package unnamed;

import android.content.Context;

import com.activity.PdfActivity;

/** An article box: a tap zooms the reader to the article. */
public class InternalLinkView extends FloatView {
    private final AnalyticsTracker analytics;
    private final String newsFeedId;

    public InternalLinkView(Context context, LinkFactory.InternalLink link, AnalyticsTracker analytics, String newsFeedId) {
        super(context, link);
        this.analytics = analytics;
        this.newsFeedId = newsFeedId;
    }

    @Override
    public void activate() {
        // The link is cast back to InternalLink, the type this class's constructor accepts.
        String articleId = ((LinkFactory.InternalLink) getLink()).getArticleId();
        Article article = LinkFactory.getInstance().getArticle(articleId);
        PdfActivity reader = PdfActivity.getInstance();
        // If either lookup finds nothing, the tap does nothing and no zoom is tracked.
        if (article == null || reader == null) {
            return;
        }
        // With no tracker, the zoom still happens, just unrecorded.
        if (analytics != null) {
            analytics.onPageZoom(newsFeedId, article.getPageNumber(), "article");
        }
        reader.zoomToArticle(article.getPageNumber(), articleId);
    }
}
