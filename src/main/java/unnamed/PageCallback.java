package unnamed;

/**
 * The reader's host: hears which pages were read, refreshes its own view of the issue, and takes the
 * reader's analytics.
 */
public interface PageCallback extends AnalyticsTracker {
    void onPageRead(String newsfeedId, int page);

    void refresh();
}
