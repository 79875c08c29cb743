/*
 * Builds one page view per position of the MuPDF core, reusing a recycled page view when one is
 * given, and sizes it from the core's page size. Each view gets the links of the first page it
 * shows. When a position shows two pages, the second page's links are copied with their boxes
 * shifted right by half the view's width, so they land on the right half. The index and the page
 * view take 1-based page numbers, while the core's are 0-based.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.artifex.mupdf.android.SmediaMuPDFCore;
import com.artifex.mupdf.android.SmediaPDFPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's views: one page, or a spread of two, each with the links of its pages from the issue's
 * index (a right page's links moved by the width of the left page).
 */
public class PageAdapter extends BaseAdapter {
    private final Context context;
    private final SmediaMuPDFCore core;
    private final DocumentIndex index;
    private final PageCallback callback;
    private final String newsfeedId;
    private final int currentPage;

    public PageAdapter(Context context, SmediaMuPDFCore core, DocumentIndex index, PageCallback callback,
                       String newsfeedId, int currentPage) {
        this.context = context;
        this.core = core;
        this.index = index;
        this.callback = callback;
        this.newsfeedId = newsfeedId;
        this.currentPage = currentPage;
    }

    @Override
    public int getCount() {
        // The item count is whatever the core reports; each position is a core view position that
        // pagesOfView maps to one or two pages.
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Before the parent is laid out its width is 0, so the screen size is used instead.
        Point parentSize = parent != null && parent.getWidth() > 0
                ? new Point(parent.getWidth(), parent.getHeight())
                : new Point(metrics.widthPixels, metrics.heightPixels);
        int[] pages = core.pagesOfView(position);
        // A recycled view keeps the size, callback and page number it was made with; only its page
        // and size are set again below.
        SmediaPDFPageView pageView = convertView instanceof SmediaPDFPageView
                ? (SmediaPDFPageView) convertView
                : new SmediaPDFPageView(context, core, parentSize, callback, newsfeedId, pages[0] + 1);
        PointF size = core.getPageSize(position);
        pageView.setPageSize(size);
        pageView.setPage(position, size);

        // Copied, so adding the second page's links leaves the list that the index returned
        // unchanged.
        List<PageLink> links = new ArrayList<>(index.getLinks(pages[0] + 1));
        if (pages.length == 2) {
            // Example: for a spread 1200 wide each right-page link moves 600 to the right; with a
            // width of 1201, Math.round turns 600.5 into 601.
            int shift = Math.round(size.x / 2);
            for (PageLink link : index.getLinks(pages[1] + 1)) {
                // Copying the Rect leaves the bounds of the index's own link where they were.
                Rect b = new Rect(link.getBounds());
                b.offset(shift, 0);
                PageLink moved = LinkFactory.getInstance().createLink(link.getType(), b, link.getData());
                links.add(moved);
            }
        }
        pageView.setPageLinks(links);
        return pageView;
    }
}
