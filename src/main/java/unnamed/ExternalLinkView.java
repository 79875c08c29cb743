/*
 * Opens a web link tapped on a page: activate first offers the link's URL to the analytics
 * tracker, which may handle it itself, and otherwise starts the link box activity with the URL
 * under "extra_url".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.activity.LinkBoxActivity;

/** A web link: the host may take it (a video, say); else it opens in the link box. */
public class ExternalLinkView extends FloatView {
    /**
     * May be null, in which case every URL goes straight to the link box.
     */
    private final AnalyticsTracker analytics;
    private final int pageNumber;
    private final String newsFeedId;

    public ExternalLinkView(Context context, LinkFactory.ExternalLink link, AnalyticsTracker analytics, int pageNumber,
                            String newsFeedId) {
        super(context, link);
        this.analytics = analytics;
        this.pageNumber = pageNumber;
        this.newsFeedId = newsFeedId;
    }

    @Override
    public void activate() {
        String url = ((LinkFactory.ExternalLink) getLink()).getUrl();
        // A true return means the tracker took the link, so nothing else opens.
        if (analytics != null && analytics.onOpenWebLink(newsFeedId, pageNumber, url)) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
        context.startActivity(new Intent(context, LinkBoxActivity.class)
                .putExtra("extra_url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
