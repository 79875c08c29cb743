package unnamed

import java.util.Date

/**
 * What the newsstand and its PDF reader report to their host: screens, pages, links, downloads and the
 * reading session.
 */
interface AnalyticsTracker {
    fun onOpenArticleView(editionId: String, pageNumber: Int, title: String)

    /** Returns true when the host handled the link. */
    fun onOpenWebLink(editionId: String, pageNumber: Int, url: String): Boolean

    fun onPageZoom(editionId: String, pageNumber: Int, zoomType: String)

    fun onViewStart(screen: Screen, editionId: String)

    fun onPageView(editionId: String, pageNumber: Int)

    fun onViewed(screen: Screen?, editionId: String?, date: Date?, timestamp: Long)

    fun onDownloadProgress(editionId: String?, action: DownloadAction?, date: Date?, timestamp: Long, error: String?)

    fun onJumpToPage(editionId: String, pageNumber: Int)

    fun onSessionEnd()

    fun onExit()

    fun onSessionStart()

    fun onDownloadStart(editionId: String)

    fun onDeleted(editionId: String?, timestamp: Long)
}
