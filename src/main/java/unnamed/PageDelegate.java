package unnamed;

import android.graphics.PointF;

/** What the reader view asks of a page view. */
public interface PageDelegate extends ReleasableView {
    void setPage(int page, PointF size);

    void releaseResources();
}
